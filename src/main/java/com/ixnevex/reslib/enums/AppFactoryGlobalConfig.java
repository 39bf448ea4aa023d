package com.ixnevex.reslib.enums;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * The app's configured values. Those read with a Context live in the app settings (the "app_config"
 * SharedPreferences, e.g. "noContent", "language_code", "font_family"); OtherConfig holds the
 * server's other values in memory.
 */
public class AppFactoryGlobalConfig {
    public static SharedPreferences getSettings(Context context) {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    public static ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        return new ServerAppConfigInfo(getSettings(context).getString("noContent", null));
    }

    /** Shown while a list image loads and when it fails: plain light gray. */
    public static Drawable getDefaultImageLoadDrawable() {
        return new ColorDrawable(0xFFDDDDDD);
    }

    public static class ServerAppConfigInfo {
        private final String noContent;

        ServerAppConfigInfo(String noContent) {
            this.noContent = noContent;
        }

        /** URL of the no-content image, or null when the server configures none. */
        public String getNoContent() {
            return noContent;
        }

        public static class OtherConfig {
            /** 1: playing needs a signed-in user. */
            public static int login_play = 0;
            public static String vms_cdn_key = "0123456789abcdef";
            public static String vms_cdn_iv = "fedcba9876543210";
        }
    }
}
