/*
 * Routes log calls to android.util.Log at a chosen priority, with the tag "className/methodName".
 * isLoggable gates every call: in debuggable builds every level is written, and otherwise VERBOSE
 * and DEBUG are dropped. The two log overloads differ only in passing a Throwable along.
 */
package com.alvevo.malumalu.app.axuliar;

import android.util.Log;

import com.alvevo.malumalu.app.LegaTalkApplication;

@Deprecated
public class LogManager {
    /**
     * Levels are compared numerically in isLoggable, so the order of these values matters.
     */
    public static final int VERBOSE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;
    public static final int WTF = 5;

    public static void log(int logLevel, String className, String methodName, String message) {
        if (isLoggable(logLevel)) {
            String tag = generateTag(className, methodName);
            // Codes outside 0 to 5 match no case and are dropped without output.
            switch (logLevel) {
                case VERBOSE:
                    Log.v(tag, message);
                    break;
                case DEBUG:
                    Log.d(tag, message);
                    break;
                case INFO:
                    Log.i(tag, message);
                    break;
                case WARN:
                    Log.w(tag, message);
                    break;
                case ERROR:
                    Log.e(tag, message);
                    break;
                case WTF:
                    Log.w(tag, message);
                    break;
            }
        }
    }

    public static void log(int logLevel, String className, String methodName, String message, Throwable tr) {
        if (isLoggable(logLevel)) {
            String tag = generateTag(className, methodName);
            switch (logLevel) {
                case VERBOSE:
                    Log.v(tag, message, tr);
                    break;
                case DEBUG:
                    Log.d(tag, message, tr);
                    break;
                case INFO:
                    Log.i(tag, message, tr);
                    break;
                case WARN:
                    Log.w(tag, message, tr);
                    break;
                case ERROR:
                    Log.e(tag, message, tr);
                    break;
                case WTF:
                    Log.w(tag, message, tr);
                    break;
            }
        }
    }

    private static boolean isLoggable(int logLevel) {
        // In a non-debuggable build, DEBUG (1) is not greater than 1 and is dropped, while INFO
        // (2) passes.
        return LegaTalkApplication.isDebuggable() || logLevel > DEBUG;
    }

    private static String generateTag(String className, String methodName) {
        // For example, className "Feed" and methodName "load" give the tag "Feed/load".
        return String.format("%s/%s", className, methodName);
    }
}
