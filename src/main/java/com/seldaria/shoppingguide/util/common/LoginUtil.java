// Sign-in stand-in: the signed-in user is a plain stored id, set by UserLoginActivity.
package com.seldaria.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginUtil {
    private static final String PREFS = "login";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Goes through the application context, so a caller's activity or service context reaches the
     * same private preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        // Only a missing id means signed out; an empty string still counts as signed in.
        return getUserId(context) != null;
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(KEY_USER_ID, null);
    }

    public static void login(Context context, String userId) {
        // apply writes to disk in the background, but the in-memory value is visible to the next
        // getUserId at once.
        prefs(context).edit().putString(KEY_USER_ID, userId).apply();
    }
}
