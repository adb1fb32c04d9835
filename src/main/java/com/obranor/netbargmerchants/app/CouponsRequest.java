package com.obranor.netbargmerchants.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the coupons of the shown deal.
 */
class CouponsRequest extends StringRequest {

    private final DealDetailActivity activity;

    CouponsRequest(DealDetailActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("id", activity.dealId);
        return params;
    }
}
