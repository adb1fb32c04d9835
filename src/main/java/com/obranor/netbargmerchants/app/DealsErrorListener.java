package com.obranor.netbargmerchants.app;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obranor.netbargmerchants.R;

/**
 * A failed load shows the retry panel while no deals were ever loaded, and a toast after that.
 */
class DealsErrorListener implements Response.ErrorListener {

    private final MainActivity activity;

    DealsErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.swipeRefresh.setRefreshing(false);
        if (activity.deals == null) {
            activity.retryLayout.setVisibility(View.VISIBLE);
            activity.retryMessage.setText(R.string.retry_connection_error_message);
        } else {
            Toast.makeText(activity, R.string.toast_connection_error_message, Toast.LENGTH_SHORT).show();
        }
    }
}
