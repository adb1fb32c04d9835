/*
 * Shows coupons matching a search: onCreate reads the query from an ACTION_SEARCH intent and a
 * Coupon array from the intent's "bundle" extra, gives both to a FilteredCouponAdapter, and then
 * shows either the result list or a no-result view depending on the adapter's item count. The
 * query is also shown in the action bar title. The up button returns to the parent activity, and
 * onStart and onStop report this screen's visible period to Google Analytics.
 */
package com.obranor.netbargmerchants.app;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.adapter.FilteredCouponAdapter;
import com.obranor.netbargmerchants.model.Coupon;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.Config;

import java.util.Arrays;
import java.util.List;

/**
 * An activity for displaying search results.
 *
 */
public class SearchActivity extends BaseActivity {

    private RecyclerView resultsRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private FilteredCouponAdapter filteredAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        //Setup recycler view.
        resultsRecyclerView = (RecyclerView) findViewById(R.id.filtered_coupon_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        resultsRecyclerView.setLayoutManager(layoutManager);
        final View noResultView = findViewById(R.id.search_no_result);

        // Obtain the shared Tracker instance and send a hit.
        AnalyticsApplication app = (AnalyticsApplication) getApplication();
        app.getTracker(Config.APP_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());

        //Check the intent.
        final Intent intent = getIntent();
        // Only a search intent fills the screen; for any other action the list gets no adapter and
        // the title keeps its default.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            //Get the user input as intent extra.
            final String query = intent.getStringExtra(SearchManager.QUERY);
            //Set the query as title.
            actionBar.setTitle(
                    getString(R.string.title_activity_search) +
                            "\"" + query + "\"");
            // Without the "bundle" extra nothing is bound, and neither the list nor the no-result
            // view changes visibility.
            final Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                final Parcelable[] parcels = bundle.getParcelableArray("data");
                // Arrays.copyOf with Coupon[].class needs every parcel to be a Coupon, or it
                // throws ArrayStoreException; a missing "data" entry leaves parcels null, and
                // reading its length throws.
                List coupons = Arrays.asList(
                        Arrays.copyOf(parcels, parcels.length, Coupon[].class));
                filteredAdapter = new FilteredCouponAdapter(this, coupons);
                resultsRecyclerView.setAdapter(filteredAdapter);
                // The item count is read only after filter(query), so the visibility choice below
                // follows the filtered result rather than the full list.
                filteredAdapter.filter(query);
                // A count of 0 after filtering hides the list and shows the no-result view; any
                // positive count does the reverse.
                if (filteredAdapter.getItemCount() == 0) {
                    resultsRecyclerView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                } else {
                    resultsRecyclerView.setVisibility(View.VISIBLE);
                    noResultView.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected;
        // Only the home (up) item is handled here; every other item returns false without reaching
        // the superclass handler.
        switch (item.getItemId()){
            case android.R.id.home:
                //Handle the home button.
                NavUtils.navigateUpFromSameTask(this);
                isSelected = true;
                break;
            default:
                isSelected = false;
                break;
        }
        return isSelected;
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
