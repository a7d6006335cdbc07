package com.logger.util;

import android.util.Log;

/**
 * The app's log helper, over android.util.Log. The one-argument forms take any object and log it
 * under the calling class's simple name; the (tag, objects...) forms log the objects joined by
 * spaces under the given tag (with no objects, the tag itself is the message, as for the
 * one-argument forms). v/d/i/w/e are the usual levels; log, logMessage and logObjects log
 * at debug level, info/debug/error are the named levels.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void v(Object msg) {
        Log.v(callerTag(), String.valueOf(msg));
    }

    public static void v(String tag, Object... objects) {
        if (objects != null && objects.length == 0) {
            Log.v(callerTag(), String.valueOf(tag));
            return;
        }
        Log.v(tag, join(objects));
    }

    public static void d(Object msg) {
        Log.d(callerTag(), String.valueOf(msg));
    }

    public static void d(String tag, Object... objects) {
        if (objects != null && objects.length == 0) {
            Log.d(callerTag(), String.valueOf(tag));
            return;
        }
        Log.d(tag, join(objects));
    }

    public static void i(Object msg) {
        Log.i(callerTag(), String.valueOf(msg));
    }

    public static void i(String tag, Object... objects) {
        if (objects != null && objects.length == 0) {
            Log.i(callerTag(), String.valueOf(tag));
            return;
        }
        Log.i(tag, join(objects));
    }

    public static void w(Object msg) {
        Log.w(callerTag(), String.valueOf(msg));
    }

    public static void w(String tag, Object... objects) {
        if (objects != null && objects.length == 0) {
            Log.w(callerTag(), String.valueOf(tag));
            return;
        }
        Log.w(tag, join(objects));
    }

    /**
     * A Throwable is logged with its stack trace.
     */
    public static void e(Object msg) {
        if (msg instanceof Throwable) {
            Log.e(callerTag(), String.valueOf(msg), (Throwable) msg);
        } else {
            Log.e(callerTag(), String.valueOf(msg));
        }
    }

    public static void e(String tag, Object... objects) {
        if (objects != null && objects.length == 0) {
            Log.e(callerTag(), String.valueOf(tag));
            return;
        }
        Log.e(tag, join(objects));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logObjects(String tag, Object... objects) {
        Log.d(tag, join(objects));
    }

    private static String join(Object... objects) {
        if (objects == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            builder.append(objects[i]);
        }
        return builder.toString();
    }

    /**
     * Simple name of the class that called the public method (two frames above this one).
     */
    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "LogUtils";
        }
        String className = trace[2].getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        int inner = className.indexOf('$');
        return inner > 0 ? className.substring(0, inner) : className;
    }
}
