package com.ixnevex.model.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixnevex.newsmodule.R;

public class DefaultBgUtil {
    /** The app's tint colour (colour resource app_tint). */
    public static int getTintColor(Context context) {
        return ContextCompat.getColor(context, R.color.app_tint);
    }
}
