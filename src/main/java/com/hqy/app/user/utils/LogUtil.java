/*
 * Forwards a message to android.util.Log at warning level under the given tag.
 */
package com.hqy.app.user.utils;

import android.util.Log;

public class LogUtil {
    public static void logw(String tag, String msg) {
        Log.w(tag, msg);
    }
}
