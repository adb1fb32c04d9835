package com.obranor.netbargmerchants.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the entered email and password.
 */
class LoginRequest extends StringRequest {

    private final LoginActivity activity;

    LoginRequest(LoginActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("email", activity.email);
        params.put("password", activity.password);
        return params;
    }
}
