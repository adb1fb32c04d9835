package com.obranor.netbargmerchants.app;

import android.view.View;

class SignInClickListener implements View.OnClickListener {

    private final LoginActivity activity;

    SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
