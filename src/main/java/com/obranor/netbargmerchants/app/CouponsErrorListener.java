package com.obranor.netbargmerchants.app;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obranor.netbargmerchants.R;

/**
 * A failed load shows the retry panel.
 */
class CouponsErrorListener implements Response.ErrorListener {

    private final DealDetailActivity activity;

    CouponsErrorListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.retryProgress.setVisibility(View.GONE);
        activity.retryContainer.setVisibility(View.VISIBLE);
        activity.retryMessage.setText(R.string.retry_connection_error_message);
    }
}
