package com.obranor.netbargmerchants.app;

import android.view.View;

class ResetButtonClickListener implements View.OnClickListener {

    private final ForgotPasswordActivity activity;

    ResetButtonClickListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendPasswordReset();
    }
}
