/*
 * Writes messages to the Android log, either prefixed by the LogFormat or exactly as given, and
 * uses the format's tag whenever the caller passes a null tag.
 */
package com.tellerel.gamesdk.common.utils_base.logger.core;

import android.util.Log;

/**
 * <p>
 * 输出到Android日志的适配器
 * 未指定tag时使用格式配置中的tag
 * </p>
 */
public class ConsoleLogAdapter {
    private final LogFormat format;

    public ConsoleLogAdapter(LogFormat format) {
        this.format = format;
    }

    /**
     * 按格式配置输出消息
     */
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag == null ? format.getTag() : tag, format.format(message));
    }

    /**
     * 只输出消息本身
     */
    public void plain(int priority, String tag, String message) {
        Log.println(priority, tag == null ? format.getTag() : tag, message);
    }
}
