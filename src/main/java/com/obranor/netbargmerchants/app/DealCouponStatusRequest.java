package com.obranor.netbargmerchants.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Sends a coupon scanned on a deal's screen to mark it used.
 */
class DealCouponStatusRequest extends StringRequest {

    private final DealDetailActivity activity;

    DealCouponStatusRequest(DealDetailActivity activity, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    @Override
    protected Map<String, String> getParams() {
        return CouponStatusRequest.params(activity, activity.scannedCouponId, activity.scannedCouponCode);
    }
}
