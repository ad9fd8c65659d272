package com.tellerel.gamesdk.common.utils_base.log;

import com.tellerel.gamesdk.common.utils_base.logger.core.ConsoleLogAdapter;
import com.tellerel.gamesdk.common.utils_base.logger.core.LogDispatcher;
import com.tellerel.gamesdk.common.utils_base.logger.core.LogFormat;

/**
 * <p>
 * 日志处理工具类
 * 提供统一的日志输出接口
 * </p>
 */
public class LogUtil {
    /**
     * 日志 TAG 标识
     */
    public static final String TAG = "SYSDK";
    /**
     * 是否启用调试模式（仅调试模式下输出 IfEnabled 系列日志）
     */
    public static boolean debugEnabled = false;

    static {
        // 初始化日志配置
        LogFormat config = LogFormat.newBuilder()
                .methodCount(5)
                .methodOffset(2)
                .showThreadInfo(false)
                .tag(TAG)
                .build();

        // 注册日志输出适配器
        LogDispatcher.addAdapter(new ConsoleLogAdapter(config));
    }

    /**
     * 设置调试模式状态
     *
     * @param enabled true-启用调试模式，false-禁用调试模式
     */
    public static void setDebugEnabled(boolean enabled) {
        // A plain static field with no synchronization. Set it before logging starts on other
        // threads, or they may still read the old value.
        debugEnabled = enabled;
    }

    private LogUtil() {
    } // 防止实例化

    /**
     * 输出详细日志（Verbose级别）
     *
     * @param msg 日志消息
     */
    public static void logVerbose(Object msg) {
        // String.valueOf turns a null msg into "null", so this overload always logs something.
        logVerbose(null, String.valueOf(msg));
    }

    /**
     * 输出详细日志（Verbose级别）
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logVerbose(String tag, Object msg) {
        // A null tag uses the dispatcher's default tag, which the static block sets to TAG.
        if (tag == null) LogDispatcher.verbose(String.valueOf(msg));
        else LogDispatcher.withTag(tag).verbose(String.valueOf(msg));
    }

    /**
     * 输出信息日志（Info级别）
     *
     * @param msg 日志消息
     */
    public static void logInfo(Object msg) {
        logInfo(null, msg);
    }

    /**
     * 输出信息日志（Info级别）
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logInfo(String tag, Object msg) {
        // Info passes msg through as an Object, while the other levels convert it with
        // String.valueOf first.
        if (tag == null) LogDispatcher.info(msg);
        else LogDispatcher.withTag(tag).info(msg);
    }

    /**
     * 输出警告日志（Warn级别）
     *
     * @param msg 日志消息
     */
    public static void logWarn(Object msg) {
        logWarn(null, String.valueOf(msg));
    }

    /**
     * 输出警告日志（Warn级别）
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logWarn(String tag, Object msg) {
        if (tag == null) LogDispatcher.warn(String.valueOf(msg));
        else LogDispatcher.withTag(tag).warn(String.valueOf(msg));
    }

    /**
     * 输出调试日志（Debug级别）
     *
     * @param msg 日志消息
     */
    public static void logDebug(Object msg) {
        logDebug(null, String.valueOf(msg));
    }

    /**
     * 输出调试日志（Debug级别）
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logDebug(String tag, Object msg) {
        if (tag == null) LogDispatcher.debug(String.valueOf(msg));
        else LogDispatcher.withTag(tag).debug(String.valueOf(msg));
    }

    /**
     * 输出纯文本日志
     *
     * @param msg 日志消息
     */
    public static void logPlain(String msg) {
        logPlain(null, msg);
    }

    /**
     * 输出纯文本日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logPlain(String tag, String msg) {
        // Plain takes a String and passes it through without conversion.
        if (tag == null) LogDispatcher.plain(msg);
        else LogDispatcher.withTag(tag).plain(msg);
    }

    // ========== 以下方法仅在调试模式启用时输出日志 ==========

    /**
     * 仅在调试模式下输出详细日志
     *
     * @param msg 日志消息
     */
    public static void logVerboseIfEnabled(Object msg) {
        // Unlike the unconditional methods, the IfEnabled variants drop a null msg instead of
        // logging "null". The inner overload repeats this check, so both guards apply.
        if (debugEnabled && msg != null) {
            logVerboseIfEnabled(null, String.valueOf(msg));
        }
    }

    /**
     * 仅在调试模式下输出详细日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logVerboseIfEnabled(String tag, Object msg) {
        if (debugEnabled && msg != null) {
            if (tag == null) LogDispatcher.verbose(String.valueOf(msg));
            else LogDispatcher.withTag(tag).verbose(String.valueOf(msg));
        }
    }

    /**
     * 仅在调试模式下输出信息日志
     *
     * @param msg 日志消息
     */
    public static void logInfoIfEnabled(Object msg) {
        if (debugEnabled && msg != null) {
            logInfoIfEnabled(null, msg);
        }
    }

    /**
     * 仅在调试模式下输出信息日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logInfoIfEnabled(String tag, Object msg) {
        if (debugEnabled && msg != null) {
            if (tag == null) LogDispatcher.info(msg);
            else LogDispatcher.withTag(tag).info(msg);
        }
    }

    /**
     * 仅在调试模式下输出警告日志
     *
     * @param msg 日志消息
     */
    public static void logWarnIfEnabled(Object msg) {
        if (debugEnabled && msg != null) {
            logWarnIfEnabled(null, String.valueOf(msg));
        }
    }

    /**
     * 仅在调试模式下输出警告日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logWarnIfEnabled(String tag, Object msg) {
        if (debugEnabled && msg != null) {
            if (tag == null) LogDispatcher.warn(String.valueOf(msg));
            else LogDispatcher.withTag(tag).warn(String.valueOf(msg));
        }
    }

    /**
     * 仅在调试模式下输出调试日志
     *
     * @param msg 日志消息
     */
    public static void logDebugIfEnabled(Object msg) {
        if (debugEnabled && msg != null) {
            logDebugIfEnabled(null, String.valueOf(msg));
        }
    }

    /**
     * 仅在调试模式下输出调试日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logDebugIfEnabled(String tag, Object msg) {
        if (debugEnabled && msg != null) {
            if (tag == null) LogDispatcher.debug(String.valueOf(msg));
            else LogDispatcher.withTag(tag).debug(String.valueOf(msg));
        }
    }

    /**
     * 仅在调试模式下输出纯文本日志
     *
     * @param msg 日志消息
     */
    public static void logPlainIfEnabled(String msg) {
        if (debugEnabled && msg != null) {
            logPlainIfEnabled(null, msg);
        }
    }

    /**
     * 仅在调试模式下输出纯文本日志
     *
     * @param tag 日志标签
     * @param msg 日志消息
     */
    public static void logPlainIfEnabled(String tag, String msg) {
        if (debugEnabled && msg != null) {
            if (tag == null) LogDispatcher.plain(msg);
            else LogDispatcher.withTag(tag).plain(msg);
        }
    }
}
