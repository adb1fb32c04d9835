package com.obranor.netbargmerchants.util;

import android.util.Patterns;

public final class Validator {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A password has at least six characters.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6;
    }
}
