package com.obranor.netbargmerchants.app;

import android.content.DialogInterface;

import com.obranor.netbargmerchants.manager.RequestManager;

/**
 * Cancelling the waiting dialog cancels the login request.
 */
class LoginCancelListener implements DialogInterface.OnCancelListener {

    private final LoginActivity activity;

    LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance(activity).cancelPendingRequests(LoginActivity.TAG);
    }
}
