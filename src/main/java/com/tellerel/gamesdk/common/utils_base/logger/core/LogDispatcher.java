/*
 * Sends each log call to every registered ConsoleLogAdapter, in the order the adapters were added.
 * The static methods go through a shared Printer whose tag is null, so each adapter falls back to
 * its own format tag; withTag builds a new Printer that passes its tag instead. Nothing is written
 * until addAdapter has been called at least once.
 */
package com.tellerel.gamesdk.common.utils_base.logger.core;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * 日志分发器
 * 把每条日志交给所有已注册的适配器
 * </p>
 */
public final class LogDispatcher {
    /**
     * A copy-on-write list, so adapters can be added on one thread while another thread is
     * iterating the list to log.
     */
    private static final List<ConsoleLogAdapter> adapters = new CopyOnWriteArrayList<>();
    private static final Printer DEFAULT = new Printer(null);

    private LogDispatcher() {
    }

    public static void addAdapter(ConsoleLogAdapter adapter) {
        adapters.add(adapter);
    }

    public static void verbose(String msg) {
        DEFAULT.verbose(msg);
    }

    public static void debug(String msg) {
        DEFAULT.debug(msg);
    }

    public static void info(Object msg) {
        DEFAULT.info(msg);
    }

    public static void warn(String msg) {
        DEFAULT.warn(msg);
    }

    public static void plain(String msg) {
        DEFAULT.plain(msg);
    }

    /**
     * 使用指定tag输出，tag为null时使用默认tag
     */
    public static Printer withTag(String tag) {
        return new Printer(tag);
    }

    public static final class Printer {
        private final String tag;

        private Printer(String tag) {
            this.tag = tag;
        }

        public void verbose(String msg) {
            log(Log.VERBOSE, msg);
        }

        public void debug(String msg) {
            log(Log.DEBUG, msg);
        }

        /**
         * String.valueOf turns a null message into the text "null" and any other object into its
         * toString.
         */
        public void info(Object msg) {
            log(Log.INFO, String.valueOf(msg));
        }

        public void warn(String msg) {
            log(Log.WARN, msg);
        }

        public void plain(String msg) {
            for (ConsoleLogAdapter adapter : adapters) {
                adapter.plain(Log.DEBUG, tag, msg);
            }
        }

        private void log(int priority, String msg) {
            for (ConsoleLogAdapter adapter : adapters) {
                adapter.log(priority, tag, msg);
            }
        }
    }
}
