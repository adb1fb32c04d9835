package com.obranor.netbargmerchants.app;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obranor.netbargmerchants.R;

/**
 * A failed status request closes the result panel and shows the connection error.
 */
class CouponStatusErrorListener implements Response.ErrorListener {

    private final MainActivity activity;

    CouponStatusErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.resultLayout.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.toast_connection_error_message, Toast.LENGTH_LONG).show();
    }
}
