/*
 * Writes to logcat only when the application object exists and reports debug mode; otherwise error
 * and debug do nothing.
 */
package com.zenrolia.android.worker.func.util;

import android.util.Log;

import com.zenrolia.android.worker.func.app.Baomu51ApplicationCustomer;

/**
 * 日志：只在应用debug开关打开时输出
 */
public class LogUtil {

    public static boolean isDebug() {
        Baomu51ApplicationCustomer app = Baomu51ApplicationCustomer.getInstance();
        return app != null && app.isDebug();
    }

    public static void error(String tag, String msg) {
        if (isDebug()) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
