package com.obranor.netbargmerchants.app;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed update check is only logged; it is tried again at the next start.
 */
class UpdateErrorListener implements Response.ErrorListener {

    private final MainActivity activity;

    UpdateErrorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(MainActivity.TAG, "Update check failed", error);
    }
}
