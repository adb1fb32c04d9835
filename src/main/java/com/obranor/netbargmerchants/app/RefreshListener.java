package com.obranor.netbargmerchants.app;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pulling the list down loads the deals again.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final MainActivity activity;

    RefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadDeals();
    }
}
