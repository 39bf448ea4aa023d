/*
 * Shows short toasts from either a string or a string resource. A null context makes both calls do
 * nothing.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    public static void show(Context context, int resId) {
        if (context != null) show(context, context.getString(resId));
    }

    public static void show(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
