/*
 * Wraps Android logging for the SDK: error and info messages reach Logcat only while the public
 * static logIsOpen flag is true.
 */
package com.beldelin.sns.net_engine.toolutils;

import android.util.Log;

/**
 * SDK的日志输出, 只在调试模式下输出
 */
public final class DebugLog {

    private DebugLog() {
    }

    public static final String TAG = "BeldelinSNS";

    /** 是否输出日志, 调试模式下打开 */
    public static boolean logIsOpen = false;

    public static void e(String tag, String msg) {
        if (logIsOpen) {
            // String.valueOf logs a null msg as the text null instead of passing null on to Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (logIsOpen) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
