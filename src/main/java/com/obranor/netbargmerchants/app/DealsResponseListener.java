package com.obranor.netbargmerchants.app;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.obranor.netbargmerchants.model.Deal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the loaded deals in the list.
 */
class DealsResponseListener implements Response.Listener<String> {

    private final MainActivity activity;

    DealsResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONArray array = new JSONObject(response).getJSONArray("deals");
            List<Deal> deals = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                deals.add(new Deal(array.getJSONObject(i)));
            }
            activity.swipeRefresh.setRefreshing(false);
            activity.deals = deals;
            activity.setupDealsAdapter();
        } catch (JSONException e) {
            new DealsErrorListener(activity).onErrorResponse(new ParseError(e));
        }
    }
}
