package com.obranor.netbargmerchants.app;

import android.util.Log;

import com.android.volley.Response;
import com.obranor.netbargmerchants.model.UpdateInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Offers the update when the server has a newer version.
 */
class UpdateResponseListener implements Response.Listener<String> {

    private final MainActivity activity;

    UpdateResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("update")) {
                activity.showUpdateDialog(new UpdateInfo(json));
            }
        } catch (JSONException e) {
            Log.w(MainActivity.TAG, "Unreadable update answer", e);
        }
    }
}
