/*
 * Starts the sign-in screen from any kind of Context.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.stubs.SignInActivity;

public class LoginUtils {
    /** Opens the sign-in screen. */
    public static void invokeLogin(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
