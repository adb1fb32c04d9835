package com.obranor.netbargmerchants.app;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obranor.netbargmerchants.R;

/**
 * A failed status request closes the result panel and shows the connection error.
 */
class DealCouponStatusErrorListener implements Response.ErrorListener {

    private final DealDetailActivity activity;

    DealCouponStatusErrorListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.resultLayout.setVisibility(View.GONE);
        activity.showToast(activity.getString(R.string.toast_connection_error_message));
    }
}
