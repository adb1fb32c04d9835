package com.obranor.netbargmerchants.app;

import android.content.Intent;
import android.view.View;

/**
 * The "forgot password" link opens the reset screen.
 */
class ForgotLinkClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    ForgotLinkClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ForgotPasswordActivity.class));
    }
}
