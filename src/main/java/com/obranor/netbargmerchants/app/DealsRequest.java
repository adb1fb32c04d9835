package com.obranor.netbargmerchants.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obranor.netbargmerchants.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the signed-in merchant's deals.
 */
class DealsRequest extends StringRequest {

    private final MainActivity activity;

    DealsRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("merchant", SessionManager.getUser(activity).getId());
        return params;
    }
}
