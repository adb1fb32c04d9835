package com.obranor.netbargmerchants.app;

import android.view.View;

/**
 * The result panel's button closes the panel.
 */
class ResultButtonClickListener implements View.OnClickListener {

    private final DealDetailActivity activity;

    ResultButtonClickListener(DealDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resultLayout.setVisibility(View.GONE);
    }
}
