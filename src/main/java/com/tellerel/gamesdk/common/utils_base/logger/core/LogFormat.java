/*
 * Builds the text ConsoleLogAdapter writes: an optional thread line, then up to methodCount caller
 * frames, then the message. Logging frames are skipped by finding the last stack frame whose class
 * is in this package. build() copies the Builder's settings into an instance whose fields are
 * final.
 */
package com.tellerel.gamesdk.common.utils_base.logger.core;

/**
 * <p>
 * 日志格式配置
 * 按配置在消息前加上线程名和调用方法
 * </p>
 */
public class LogFormat {
    /**
     * The trailing dot stops a package that merely starts with the same name from matching.
     */
    private static final String LOGGER_PACKAGE = LogFormat.class.getPackage().getName() + ".";
    private final int methodCount;
    private final int methodOffset;
    private final boolean showThreadInfo;
    private final String tag;

    private LogFormat(Builder builder) {
        this.methodCount = builder.methodCount;
        this.methodOffset = builder.methodOffset;
        this.showThreadInfo = builder.showThreadInfo;
        this.tag = builder.tag;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTag() {
        return tag;
    }

    /**
     * 格式化消息：线程名（showThreadInfo时）、最多methodCount个调用方法（跳过日志自身的帧后再跳过
     * methodOffset个），最后是消息本身
     */
    public String format(String message) {
        StringBuilder builder = new StringBuilder();
        if (showThreadInfo) {
            builder.append("Thread: ").append(Thread.currentThread().getName()).append('\n');
        }
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int start = 0;
        // The last match wins, so start becomes the first frame after the logger. For example,
        // frames [getStackTrace, format, log, Printer.log, Printer.debug, LogDispatcher.debug,
        // caller] give start 6. With no match, start stays 0.
        for (int i = 0; i < trace.length; i++) {
            if (trace[i].getClassName().startsWith(LOGGER_PACKAGE)) {
                start = i + 1;
            }
        }
        start += methodOffset;
        // With the default count of 2 and start 6, this prints frames 6 and 7, or fewer if the
        // stack ends first. Nested classes keep their $ part after the last dot.
        for (int i = start; i < trace.length && i < start + methodCount; i++) {
            StackTraceElement element = trace[i];
            String className = element.getClassName();
            builder.append(className.substring(className.lastIndexOf('.') + 1))
                    .append('.').append(element.getMethodName())
                    .append(" (").append(element.getFileName()).append(':')
                    .append(element.getLineNumber()).append(")\n");
        }
        return builder.append(message).toString();
    }

    public static class Builder {
        private int methodCount = 2;
        private int methodOffset = 0;
        private boolean showThreadInfo = true;
        private String tag;

        public Builder methodCount(int methodCount) {
            this.methodCount = methodCount;
            return this;
        }

        public Builder methodOffset(int methodOffset) {
            this.methodOffset = methodOffset;
            return this;
        }

        public Builder showThreadInfo(boolean showThreadInfo) {
            this.showThreadInfo = showThreadInfo;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public LogFormat build() {
            return new LogFormat(this);
        }
    }
}
