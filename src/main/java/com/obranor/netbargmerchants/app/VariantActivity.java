/*
 * Lists the variants of one deal: onCreate takes the "deals" Parcelable array from the launching
 * intent's extras, converts it to a Variant array and binds it through a VariantAdapter to a
 * vertical RecyclerView. Screen views and the start and stop of the activity are reported to
 * Google Analytics, and menu selections go to the superclass.
 */
package com.obranor.netbargmerchants.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.adapter.VariantAdapter;
import com.obranor.netbargmerchants.model.Variant;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.Config;

import java.util.Arrays;

/**
 * This activity is used to display the variants of a deal.
 *
 */
public class VariantActivity extends BaseActivity {
    private RecyclerView variantsRecyclerView;
    private RecyclerView.Adapter variantsAdapter;
    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_variant);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Obtain the shared Tracker instance and send a hit.
        AnalyticsApplication app = (AnalyticsApplication) getApplication();
        app.getTracker(Config.APP_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());


        final Intent intent = getIntent();
        // With no intent or no extras the recycler view never gets a layout manager or adapter, so
        // the screen stays empty.
        if (intent != null) {
            final Bundle args = intent.getExtras();
            if (args != null) {
                //Setup recycler view.
                variantsRecyclerView = (RecyclerView) findViewById(R.id.variants_recycler_view);
                // Fixed size tells the RecyclerView that adapter content changes don't resize it,
                // so it can skip re-measuring itself on updates.
                variantsRecyclerView.setHasFixedSize(true);
                layoutManager = new LinearLayoutManager(this);
                variantsRecyclerView.setLayoutManager(layoutManager);
                final Parcelable[] parcels = args.getParcelableArray("deals");
                // Each element must be a Variant, or Arrays.copyOf throws ArrayStoreException; a
                // missing "deals" entry leaves parcels null, and reading its length throws.
                final Variant[] deals = Arrays.copyOf(parcels, parcels.length, Variant[].class);
                variantsAdapter = new VariantAdapter(getApplicationContext(), deals);
                variantsRecyclerView.setAdapter(variantsAdapter);
            }
        }

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_variant, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        // Every menu item, including up, is handled by the superclass.
        return super.onOptionsItemSelected(item);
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
