/*
 * Application subclass that lazily builds one Google Analytics tracker per key from the
 * app_tracker XML resource and caches it for later calls.
 */
package com.obranor.netbargmerchants.util;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.obranor.netbargmerchants.R;

import java.util.HashMap;

public class AnalyticsApplication extends Application {

	HashMap trackers = new HashMap();

	/**
	 * Synchronized so that two concurrent first calls cannot both miss the map and create two
	 * trackers.
	 */
	synchronized public Tracker getTracker(Config config) {
		if (!trackers.containsKey(config)) {

			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(R.xml.app_tracker);
			trackers.put(config, t);

		}
		return (Tracker) trackers.get(config);
	}


}
