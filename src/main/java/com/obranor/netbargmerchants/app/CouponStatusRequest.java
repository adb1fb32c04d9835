package com.obranor.netbargmerchants.app;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.obranor.netbargmerchants.manager.SessionManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a scanned coupon's codes, with the merchant, to mark the coupon used.
 */
class CouponStatusRequest extends StringRequest {

    private final MainActivity activity;

    CouponStatusRequest(MainActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        return params(activity, activity.publicCode, activity.uniqueCode);
    }

    static Map<String, String> params(Context context, String publicCode, String uniqueCode) {
        Map<String, String> params = new HashMap<>();
        params.put("public", publicCode);
        params.put("unique", uniqueCode);
        params.put("merchant", SessionManager.getUser(context).getId());
        return params;
    }
}
