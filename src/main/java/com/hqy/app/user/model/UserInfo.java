/*
 * Keeps the signed-in user's id and token in the private "user_info" SharedPreferences.
 * getUserInfo reads a fresh snapshot on every call, and signIn writes both values together. A
 * missing entry reads as "", so isLogin stays false until signIn is called with a non-blank id.
 */
package com.hqy.app.user.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user, kept in SharedPreferences; userid is "" when nobody is signed in.
 */
public class UserInfo {
    private static final String PREFS = "user_info";
    private String userid;
    private String cmsAccessToken;

    private static SharedPreferences prefs(Context context) {
        // The application context is used so the same preferences file is reached whatever context
        // is passed in.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static UserInfo getUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        UserInfo info = new UserInfo();
        info.userid = sp.getString("userid", "");
        info.cmsAccessToken = sp.getString("cmsAccessToken", "");
        return info;
    }

    public static boolean isLogin(Context context) {
        return getUserInfo(context).isLogin();
    }

    /** Signs the given user in; an empty or null id signs out. */
    public static void signIn(Context context, String userId) {
        // The id is trimmed, so a blank id such as "  " signs out just as null does.
        String id = userId == null ? "" : userId.trim();
        prefs(context).edit().putString("userid", id)
                .putString("cmsAccessToken", id.isEmpty() ? "" : "token-" + id).apply();
    }

    public boolean isLogin() {
        return !userid.isEmpty();
    }

    public String getUserid() {
        return userid;
    }

    public String getCmsAccessToken() {
        return cmsAccessToken;
    }
}
