package com.obranor.netbargmerchants.app;

import com.android.volley.ParseError;
import com.android.volley.Response;

import org.json.JSONException;

/**
 * Shows the server's word on a coupon scanned on a deal's screen.
 */
class DealCouponStatusResponseListener implements Response.Listener<String> {

    private final DealDetailActivity activity;

    DealCouponStatusResponseListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            CouponStatusResponseListener.showResult(activity, response, activity.resultProgress, activity.resultContent,
                    activity.resultMessage, activity.resultTitle, activity.resultStatus, activity.resultPrice,
                    activity.resultUser, activity.resultCodePublic, activity.resultCodeUnique);
        } catch (JSONException e) {
            new DealCouponStatusErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
