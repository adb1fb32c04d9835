package com.obranor.netbargmerchants.app;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obranor.netbargmerchants.model.Coupon;
import com.obranor.netbargmerchants.util.CouponDatabase;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's word on a scanned coupon in the result panel.
 */
class CouponStatusResponseListener implements Response.Listener<String> {

    private final MainActivity activity;

    CouponStatusResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            showResult(activity, response, activity.resultProgressBar, activity.resultLayoutContent, activity.resultMessage,
                    activity.resultTitle, activity.resultStatus, activity.resultPrice, activity.resultUser,
                    activity.resultCodePublic, activity.resultCodeUnique);
        } catch (JSONException e) {
            new CouponStatusErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }

    /**
     * Fills the panel with the server's message and the coupon it sends, and saves a coupon that
     * the server marked used, so a second scan of it is a duplicate.
     */
    static void showResult(Context context, String response, View progress, View content, TextView message, TextView title,
                           TextView status, TextView price, TextView user, TextView codePublic, TextView codeUnique)
            throws JSONException {
        JSONObject json = new JSONObject(response);
        JSONObject data = json.optJSONObject("coupon");
        Coupon coupon = data == null ? new Coupon(new JSONObject()) : new Coupon(data);
        if (json.getBoolean("success")) {
            new CouponDatabase(context).addCoupon(coupon);
        }
        message.setText(json.getString("message"));
        title.setText(coupon.getTitle());
        status.setText(coupon.getStatus());
        price.setText(coupon.getPrice());
        user.setText(coupon.getUser());
        codePublic.setText(coupon.getPublicCode());
        codeUnique.setText(coupon.getUniqueCode());
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
    }
}
