package com.obranor.netbargmerchants.app;

import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's word on the reset, and closes the screen when it was sent.
 */
class ResetPasswordResponseListener implements Response.Listener<String> {

    private final ForgotPasswordActivity activity;

    ResetPasswordResponseListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            activity.progressDialog.dismiss();
            Toast.makeText(activity, json.getString("message"), Toast.LENGTH_LONG).show();
            if (json.getBoolean("success")) {
                activity.finish();
            }
        } catch (JSONException e) {
            new ResetPasswordErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
