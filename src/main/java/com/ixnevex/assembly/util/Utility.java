package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class Utility {
    /** Whether the app's language code setting ("language_code" in the app settings) equals code. */
    public static boolean checkLanguageCodeEquals(String code, Context context) {
        return code.equals(AppFactoryGlobalConfig.getSettings(context).getString("language_code", ""));
    }

    public static <T extends View> T findViewById(View view, int id) {
        return view == null ? null : view.findViewById(id);
    }

    public static Drawable tintDrawable(int color, Drawable drawable) {
        if (drawable == null) return null;
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The colour with the alpha of transParent (see getTransParent). */
    public static int mergeColor(int color, int transParent) {
        return (color & 0x00FFFFFF) | (transParent & 0xFF000000);
    }

    /** A colour of the given opacity (0..1), e.g. 0.15f gives 0x26000000. */
    public static int getTransParent(float alpha) {
        return Math.round(alpha * 255) << 24;
    }
}
