package com.obranor.netbargmerchants.app;

import android.support.v7.widget.RecyclerView;

/**
 * Lets the list be pulled down to refresh only while its first row shows whole.
 */
class ScrollListener extends RecyclerView.OnScrollListener {

    private final MainActivity activity;

    ScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.swipeRefresh.setEnabled(activity.layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
    }
}
