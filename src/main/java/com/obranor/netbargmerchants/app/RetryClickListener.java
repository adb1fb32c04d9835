package com.obranor.netbargmerchants.app;

import android.view.View;

/**
 * The result panel's button closes the panel and loads the deals again.
 */
class RetryClickListener implements View.OnClickListener {

    private final MainActivity activity;

    RetryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultLayout.setVisibility(View.GONE);
        activity.loadDeals();
    }
}
