package com.obranor.netbargmerchants.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obranor.netbargmerchants.util.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's version to learn whether a newer one is out.
 */
class UpdateRequest extends StringRequest {

    private final MainActivity activity;

    UpdateRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("version", AppPrefs.getVersion(activity));
        return params;
    }
}
