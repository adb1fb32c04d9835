package com.obranor.netbargmerchants.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.cc;
import android.view.View;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.a.CouponAdapter;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.CouponDatabase;
import com.obranor.netbargmerchants.util.TrackerName;

import java.util.List;

/**
 * Lists coupons saved in the local CouponDatabase. No network is used.
 */
public class HistoryActivity extends BaseActivity {
	
	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private CouponDatabase couponDatabase;
	private List coupons;
    private cc couponAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        com.google.android.gms.analytics.l tracker = application.getTracker(TrackerName.APP_TRACKER);
        tracker.a(new com.google.android.gms.analytics.g().a());
		
		recyclerView = (RecyclerView) findViewById(R.id.coupons_recycler_view);
		recyclerView.setHasFixedSize(true);
		
		layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);

        View emptyView = findViewById(R.id.history_no_result);

		couponDatabase = new CouponDatabase(HistoryActivity.this);
		// Coupons are read once at creation, so coupons saved later appear only when the screen is
		// created again.
		coupons = couponDatabase.getAllCoupons();
		couponAdapter = new CouponAdapter(HistoryActivity.this, coupons);
		recyclerView.setAdapter(couponAdapter);

        // When the adapter's a() returns 0, the no-result view replaces the list.
        if (couponAdapter.a() == 0) {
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
        com.google.android.gms.analytics.c.a((Context) this).a(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.google.android.gms.analytics.c.a((Context) this).c(this);
    }
}
