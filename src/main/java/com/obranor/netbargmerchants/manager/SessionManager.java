package com.obranor.netbargmerchants.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.obranor.netbargmerchants.model.UserProfile;

/**
 * Keeps the signed-in merchant's profile.
 */
public final class SessionManager {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void login(Context context, UserProfile user) {
        prefs(context).edit().putString("id", user.getId()).putString("name", user.getName())
                .putString("email", user.getEmail()).apply();
    }

    public static boolean isLoggedIn(Context context) {
        return prefs(context).contains("id");
    }

    /**
     * The signed-in merchant, or null.
     */
    public static UserProfile getUser(Context context) {
        SharedPreferences prefs = prefs(context);
        if (!isLoggedIn(context)) {
            return null;
        }
        return new UserProfile(prefs.getString("id", null), prefs.getString("name", null), prefs.getString("email", null));
    }

    public static void logout(Context context) {
        prefs(context).edit().clear().apply();
    }
}
