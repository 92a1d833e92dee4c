/*
 * Logs an error-level message, writing a null message as "null".
 */
package com.gamesdk.common.utils;

import android.util.Log;

public final class DebugUtil {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
