package com.obranor.netbargmerchants.app;

import android.content.DialogInterface;

import com.obranor.netbargmerchants.manager.RequestManager;

/**
 * Cancelling the waiting dialog cancels the reset request.
 */
class ResetCancelListener implements DialogInterface.OnCancelListener {

    private final ForgotPasswordActivity activity;

    ResetCancelListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RequestManager.getInstance(activity).cancelPendingRequests(ForgotPasswordActivity.TAG);
    }
}
