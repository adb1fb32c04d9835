package com.obranor.netbargmerchants.app;

import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obranor.netbargmerchants.model.Coupon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loaded coupons in the pager and offers the search.
 */
class CouponsResponseListener implements Response.Listener<String> {

    private final DealDetailActivity activity;

    CouponsResponseListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("coupons");
            List<Coupon> coupons = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                coupons.add(new Coupon(array.getJSONObject(i)));
            }
            activity.retryProgress.setVisibility(View.GONE);
            activity.coupons = coupons;
            activity.showCoupons();
            if (activity.searchMenuItem != null) {
                activity.searchMenuItem.setVisible(true);
            }
        } catch (JSONException e) {
            new CouponsErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
