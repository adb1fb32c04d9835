/*
 * Lists the coupons stored in the local CouponDatabase. onCreate reports a screen view, reads
 * every stored coupon once through getAllCoupons, and shows them through a CouponAdapter in a
 * vertical RecyclerView, or shows the no-result view instead when the adapter has no items. The
 * list is read only in onCreate, so it reflects the database as it was when the activity was
 * created. onStart and onStop report activity start and stop to analytics.
 */
package com.obranor.netbargmerchants.app;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.adapter.CouponAdapter;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.CouponDatabase;
import com.obranor.netbargmerchants.util.Config;

import java.util.List;

public class HistoryActivity extends BaseActivity {
	
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private CouponDatabase couponDatabase;
	private List coupons;
    private RecyclerView.Adapter couponAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker tracker = application.getTracker(Config.APP_TRACKER);
        // No screen name is set here before the hit is sent.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		recyclerView = (RecyclerView) findViewById(R.id.coupons_recycler_view);
		// Fixed size lets RecyclerView skip relayout of itself when adapter contents change.
		recyclerView.setHasFixedSize(true);
		
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

        View emptyView = findViewById(R.id.history_no_result);

		couponDatabase = new CouponDatabase(HistoryActivity.this);
		// A single read at creation. Nothing reloads it later in this activity.
		coupons = couponDatabase.getAllCoupons();
		couponAdapter = new CouponAdapter(HistoryActivity.this, coupons);
		recyclerView.setAdapter(couponAdapter);

        // When the adapter's getItemCount() returns 0, the no-result view replaces the list.
        if (couponAdapter.getItemCount() == 0) {
            // Exactly one of the list and the empty view is visible in each branch.
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
	}
	
    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }
}
