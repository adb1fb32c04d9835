package com.obranor.netbargmerchants.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * The app's settings and its version.
 */
public final class AppPrefs {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * The manifest's versionName.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isUpdateCheckEnabled(Context context) {
        return prefs(context).getBoolean("update_check", true);
    }

    public static boolean isPushRegistrationPending(Context context) {
        return prefs(context).getBoolean("push_pending", true);
    }

    public static void setPushRegistrationDone(Context context) {
        prefs(context).edit().putBoolean("push_pending", false).apply();
    }
}
