package com.obranor.netbargmerchants.app;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obranor.netbargmerchants.R;

class ResetPasswordErrorListener implements Response.ErrorListener {

    private final ForgotPasswordActivity activity;

    ResetPasswordErrorListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, R.string.toast_connection_error_message, Toast.LENGTH_LONG).show();
    }
}
