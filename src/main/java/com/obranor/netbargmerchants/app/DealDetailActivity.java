/*
 * Shows one deal's coupons in a tabbed pager and lets a merchant scan a coupon to set its status.
 * onCreate reads the deal id and title from the intent, reports a screen view and calls
 * loadCoupons, which posts a request tagged TAG. showCoupons builds the pager from the coupons
 * field. A scan goes through IntentIntegrator, and onActivityResult splits the scanned text into
 * an id and a code, rejects codes already in CouponDatabase, and calls setCouponStatus, which
 * shows the result overlay with a progress view while its request runs. onStop cancels everything
 * tagged TAG, onStart resends a status request the overlay was still waiting on, and startActivity
 * attaches the loaded coupons to search intents.
 */
package com.obranor.netbargmerchants.app;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.adapter.CouponPagerAdapter;
import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.model.Coupon;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.CouponDatabase;
import com.obranor.netbargmerchants.util.NetworkUtil;
import com.obranor.netbargmerchants.util.Config;
import com.obranor.netbargmerchants.widget.SlidingTabLayout;

import java.util.List;

public class DealDetailActivity extends BaseActivity {

    private static final String TAG = DealDetailActivity.class.getSimpleName();
    private SearchView searchView;
    private ViewPager pager;
    private CouponPagerAdapter couponAdapter;
    private SlidingTabLayout slidingTabs;

    /**
     * The retry box appears when loadCoupons finds no network, and it is hidden while a load is in
     * flight.
     */
    View retryContainer;
    TextView retryMessage;
    View retryProgress;

    /**
     * Kept so the search item's visibility can follow whether coupons existed when the menu was
     * built.
     */
    MenuItem searchMenuItem;

    /**
     * resultLayout being visible means a scan result is shown or still pending. Back press hides
     * it, and onStart checks it to decide whether to resend.
     */
    RelativeLayout resultLayout;
    ScrollView resultContent;
    View resultProgress;
    TextView resultTitle;
    TextView resultStatus;
    TextView resultMessage;
    TextView resultUser;
    TextView resultPrice;
    TextView resultCodePublic;
    TextView resultCodeUnique;
    private Button resultButton;

    CouponDatabase couponDatabase;

    /**
     * dealId comes from the "id" extra. The scanned pair holds the two halves of the last accepted
     * scan and is set just before setCouponStatus runs.
     */
    String dealId, scannedCouponId, scannedCouponCode;
    private String title;

    /**
     * Stays null until filled. The null checks in onCreateOptionsMenu and startActivity depend on
     * that, and startActivity's toArray into a Coupon[] needs every element to be a Coupon.
     */
    List coupons;

    /**
     * Assigned on each request, but requests are added through RequestManager rather than through
     * this field.
     */
    private RequestQueue requestQueue;

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The View parameter lets this serve as a click handler. It only reruns loadCoupons.
     */
    public void retry(View view) {
        loadCoupons();
    }

    /**
     * When offline, it shows the retry box with the connection message and leaves the pager alone.
     * When online, it hides the pager (INVISIBLE keeps its space), hides the retry box, shows
     * progress, and queues a POST under TAG so that onStop can cancel it.
     */
    private void loadCoupons() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            retryContainer.setVisibility(View.VISIBLE);
            retryMessage.setText(getString(R.string.retry_connection_error_message));
        } else {
            pager.setVisibility(View.INVISIBLE);
            retryContainer.setVisibility(View.GONE);
            retryProgress.setVisibility(View.VISIBLE);

            CouponsRequest request = new CouponsRequest(DealDetailActivity.this,
                    Request.Method.POST,
                    "https://deals.example/mobapp/merchants/getUserCoupons",
                    new CouponsResponseListener(this),
                    new CouponsErrorListener(this));

            requestQueue = RequestManager.getInstance(this.getApplicationContext()).getRequestQueue();
            RequestManager.getInstance(this).addToRequestQueue(request, TAG);
        }
    }

    /**
     * Builds a fresh adapter on every call. setCurrentItem(3) selects the fourth page, and
     * ViewPager clamps the index to the last page when there are fewer than four.
     */
    final void showCoupons() {
        pager.setVisibility(View.VISIBLE);

        couponAdapter = new CouponPagerAdapter(this, getSupportFragmentManager(), coupons);
        pager.setAdapter(couponAdapter);

        slidingTabs.setViewPager(pager);

        pager.setCurrentItem(3);
    }

    /**
     * Online, the overlay opens showing only its progress view, with the content hidden until the
     * response arrives. Offline, only a toast appears and the overlay is not touched.
     */
    private void setCouponStatus() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            resultLayout.setVisibility(View.VISIBLE);
            resultProgress.setVisibility(View.VISIBLE);
            resultContent.setVisibility(View.GONE);

            StringRequest request = new DealCouponStatusRequest(DealDetailActivity.this,
                    Request.Method.POST,
                    "https://deals.example/mobapp/merchants/setCouponStatus",
                    new DealCouponStatusResponseListener(this),
                    new DealCouponStatusErrorListener(this));

            // The timeout is 10000 ms with one retry and a multiplier of 1.0. Volley grows the
            // timeout by timeout × multiplier, so the retry waits 20000 ms, about 30 s in the
            // worst case.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));

            requestQueue = RequestManager.getInstance(this.getApplicationContext()).getRequestQueue();
            RequestManager.getInstance(this).addToRequestQueue(request, TAG);
        } else {
            showToast(getString(R.string.toast_connection_error_message));
        }
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// parseActivityResult returns null for results that are not from the scanner, so other
		// activity results are ignored here.
		IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
		if (scanResult != null) {
            String scanContent = scanResult.getContents();

            // Expects "id*code". For example, "A7*991" splits on the escaped regex star into
            // ["A7","991"] and is accepted. "A*B*C" gives three parts, and "A7*" gives one because
            // split drops trailing empty strings, so both show the scan-failed toast.
            if (scanContent != null && scanContent.contains("*")) {
                String scanSeparatedContent[] = scanContent.split("\\*");
                if (scanSeparatedContent.length == 2) {
                    couponDatabase = new CouponDatabase(DealDetailActivity.this);

                    // The duplicate check against the local database runs before any network use,
                    // so a repeat scan never reaches the server.
                    if (couponDatabase.isScanned(scanSeparatedContent[0], scanSeparatedContent[1])) {
                        showToast(getString(R.string.toast_scan_duplicate));
                    } else {
                        // The scanned fields are set only when the request can actually go out.
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            scannedCouponId = scanSeparatedContent[0];
                            scannedCouponCode = scanSeparatedContent[1];
                            setCouponStatus();
                        } else {
                            showToast(getString(R.string.toast_connection_error_message));
                        }
                    }
                } else {
                    showToast(getString(R.string.toast_scan_failed));
                }
            } else {
                showToast(getString(R.string.toast_scan_failed));
            }
		}
	}

    /**
     * Order of checks: an open search view collapses first, then a visible result overlay closes,
     * and only then does the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }

        if (resultLayout.getVisibility() == View.VISIBLE) {
            resultLayout.setVisibility(View.GONE);
            return;
        }

        super.onBackPressed();
    }

    /**
     * loadCoupons touches only the pager and retry views, which are found above it. The result
     * views are looked up afterwards.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_deal_detail);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        // Zero elevation removes the action bar's shadow above the sliding tabs.
        actionBar.setElevation(0.0F);

        pager = (ViewPager) findViewById(R.id.pager);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.sliding_tabs);

        retryContainer = findViewById(R.id.retry_layout_container);
        retryMessage = (TextView) findViewById(R.id.retry_layout_message);
        retryProgress = findViewById(R.id.retry_layout_progressbar);

        Intent intent = getIntent();
        dealId = intent.getStringExtra("id");
        title = intent.getStringExtra("title");

        actionBar.setTitle(title);

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker tracker = application.getTracker(Config.APP_TRACKER);
        // The deal title becomes the analytics screen name.
        tracker.setScreenName(title);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        loadCoupons();

        resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
        resultContent = (ScrollView) findViewById(R.id.result_layout_content);
        resultTitle = (TextView) findViewById(R.id.result_layout_title);
        resultStatus = (TextView) findViewById(R.id.result_layout_status);
        resultMessage = (TextView) findViewById(R.id.result_layout_message);
        resultPrice = (TextView) findViewById(R.id.result_layout_price);
        resultUser = (TextView) findViewById(R.id.result_layout_user);
        resultCodePublic = (TextView) findViewById(R.id.result_layout_code_public);
        resultCodeUnique = (TextView) findViewById(R.id.result_layout_code_unique);
        resultButton = (Button) findViewById(R.id.result_layout_button);

        resultButton.setOnClickListener(new ResultButtonClickListener(this));

        resultProgress = findViewById(R.id.result_layout_progressbar);
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_deal_detail, menu);

        searchMenuItem = menu.findItem(R.id.action_search);
        // Search is offered only if coupons were already loaded when the menu was built.
        searchMenuItem.setVisible(coupons != null);

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;

		switch (item.getItemId()) {
        case android.R.id.home:
			NavUtils.navigateUpFromSameTask(DealDetailActivity.this);
			break;
		case R.id.action_scan:
			// The scan result comes back through onActivityResult.
			new IntentIntegrator(DealDetailActivity.this).initiateScan();
			break;
		case R.id.action_sync:
            loadCoupons();
            // falls through: a sync is reported as not handled
		default:
            handled = false;
		}

		return handled;
	}

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // A coupon status request that onStop cut off is sent again.
        if (resultLayout != null && resultLayout.getVisibility() == View.VISIBLE
                && resultProgress.getVisibility() == View.VISIBLE) {
            setCouponStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any coupon or status request still pending under TAG; onStart resends the status.
        RequestManager.getInstance(this).cancelPendingRequests(TAG);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Intercepts the search intent that the SearchView launches. When coupons are loaded, it
     * copies them into a Coupon[] under "data" inside a Bundle stored as the "bundle" extra. The
     * array is sized exactly, so toArray fills it in place.
     */
    @Override
    public void startActivity(final Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction()) && coupons != null) {
            Bundle bundle = new Bundle();
            Coupon[] data = new Coupon[coupons.size()];

            bundle.putParcelableArray("data", (Coupon[]) coupons.toArray(data));
            intent.putExtra("bundle", bundle);
        }
        super.startActivity(intent);
    }
}
