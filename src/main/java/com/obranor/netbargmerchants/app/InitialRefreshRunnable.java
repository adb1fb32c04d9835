package com.obranor.netbargmerchants.app;

/**
 * Starts the refresh spinner once the layout has been laid out.
 */
class InitialRefreshRunnable implements Runnable {

    private final MainActivity activity;

    InitialRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
    }
}
