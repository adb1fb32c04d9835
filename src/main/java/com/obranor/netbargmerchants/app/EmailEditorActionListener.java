package com.obranor.netbargmerchants.app;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's action on the email field sends the reset.
 */
class EmailEditorActionListener implements TextView.OnEditorActionListener {

    private final ForgotPasswordActivity activity;

    EmailEditorActionListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
            activity.sendPasswordReset();
            return true;
        }
        return false;
    }
}
