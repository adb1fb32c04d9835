package com.obranor.netbargmerchants.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to send a password reset to an email address.
 */
class ResetPasswordRequest extends StringRequest {

    private final String email;

    ResetPasswordRequest(ForgotPasswordActivity activity, int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener, String email) {
        super(method, url, listener, errorListener);
        this.email = email;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        return params;
    }
}
