package com.obranor.netbargmerchants.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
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
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.adapter.DealsAdapter;
import com.obranor.netbargmerchants.adapter.DrawerAdapter;
import com.obranor.netbargmerchants.manager.PushRegistrar;
import com.obranor.netbargmerchants.manager.RequestManager;
import com.obranor.netbargmerchants.manager.SessionManager;
import com.obranor.netbargmerchants.model.DrawerItem;
import com.obranor.netbargmerchants.model.UpdateInfo;
import com.obranor.netbargmerchants.model.UserProfile;
import com.obranor.netbargmerchants.util.AnalyticsApplication;
import com.obranor.netbargmerchants.util.AppPrefs;
import com.obranor.netbargmerchants.util.CouponDatabase;
import com.obranor.netbargmerchants.util.Config;
import com.obranor.netbargmerchants.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The main activity, only set up when logged in. Contains a navigation
 * menu, action bar, deal list view and a coupon scanner.
 *
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Drawer icon resources.
     */
    private static final int[] drawerIcons = new int[]{
            R.drawable.ic_drawer_qrcode,
            R.drawable.ic_drawer_history,
            R.drawable.ic_drawer_info,
            R.drawable.ic_drawer_exit};

    /**
     * Every request this activity queues carries this tag, so onStop cancels the deals, coupon
     * status and update requests together.
     */
    static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Used to detect coupons that were already scanned.
     */
    CouponDatabase duplicateChecker;

    RelativeLayout resultLayout;
    ScrollView resultLayoutContent;
    TextView resultTitle;
    TextView resultStatus;
    TextView resultMessage;
    TextView resultPrice;
    TextView resultUser;
    TextView resultCodePublic;
    TextView resultCodeUnique;
    private Button resultButton;
    View resultProgressBar;

    String publicCode;
    String uniqueCode;


    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private UserProfile user;


    SwipeRefreshLayout swipeRefresh;
    private RecyclerView dealsRecyclerView;
    private RecyclerView.Adapter dealsAdapter;
    LinearLayoutManager layoutManager;
    List deals;
    // Queue used for the network requests.
    private RequestQueue requestQueue;
    /**
     * Stays true until the first load that finds a connection. That choice decides whether the
     * spinner is started through a posted runnable or directly.
     */
    private boolean firstLoad = true;


    /**
     * The retry layout container.
     */
    View retryLayout;
    /**
     * The retry layout message.
     */
    TextView retryMessage;

    /**
     * Shows an update dialog.
     *
     * @param info Update information, as retrieved from the network.
     */
    void showUpdateDialog(final UpdateInfo info) {
        new AlertDialog.Builder(this)
                .setTitle(info.getTitle())
                .setMessage(info.getMessage())
                .setPositiveButton(R.string.dialog_update_positive_button,
                        new UpdateConfirmListener(this, info))
                .setNegativeButton(R.string.dialog_update_negative_button,
                        new UpdateCancelListener(this))
                .create().show();
    }


    /**
     * Adds a scroll listener to the deals recycler view.
     */
    private void setupScrollListener() {
        //Scroll listener is only added on lower versions of Android.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dealsRecyclerView.setOnScrollListener(new ScrollListener(this));
        }
    }

    /**
     * Loads the information for deals and displays them in the list view.
     */
    final void loadDeals() {
        // When offline no request is sent. The retry layout replaces the list only if deals were
        // never loaded (deals is null); otherwise a toast appears and the existing list stays.
        if (NetworkUtil.isNetworkAvailable(this)) {
            retryLayout.setVisibility(View.GONE);
            // The runnable is posted to the view's queue, so it runs after the current pass.
            // firstLoad is cleared at once, so later calls go through setRefreshing directly.
            if (firstLoad) {
                //The initial refresh layout runs only once.
                swipeRefresh.post(new InitialRefreshRunnable(this));
                firstLoad = false;
            } else {
                swipeRefresh.setRefreshing(true);
            }
            final DealsRequest request = new DealsRequest(this,
                    Request.Method.POST,
                    "https://shop.example/mobapp/merchants/index",
                    new DealsResponseListener(this),
                    new DealsErrorListener(this));
            //Make the request using the singleton RequestManager.
            requestQueue = RequestManager.getInstance(getApplicationContext()).getRequestQueue();
            // Tagged with TAG so onStop can cancel it.
            RequestManager.getInstance(this).addToRequestQueue(request, TAG);
        } else {
            swipeRefresh.setRefreshing(false);
            if (deals == null) {
                //The retry mechanism only displays when deals were never loaded.
                retryLayout.setVisibility(View.VISIBLE);
                retryMessage.setText(R.string.retry_connection_error_message);
            } else {
                Toast.makeText(this, R.string.toast_connection_error_message, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Sets the adapter after deals have been successfully loaded.
     */
    final void setupDealsAdapter() {


        // A new adapter wrapping the current deals list replaces any previous one on every call.
        dealsAdapter = new DealsAdapter(this, deals);


        dealsRecyclerView.setAdapter(dealsAdapter);

    }


    /**
     * Offline, this sends nothing and shows nothing. onActivityResult checks connectivity first
     * and shows the toast itself. The panel opens with only the progress bar visible until a
     * listener fills it.
     */
    private void updateCouponStatus() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            //Inform the user on the status of the response.
            resultLayout.setVisibility(View.VISIBLE);
            resultProgressBar.setVisibility(View.VISIBLE);
            resultLayoutContent.setVisibility(View.GONE);
            final StringRequest couponStatusRequest = new CouponStatusRequest(this,
                    Request.Method.POST,
                    "https://shop.example/mobapp/merchants/setCouponStatus",
                    new CouponStatusResponseListener(this),
                    new CouponStatusErrorListener(this));
            //Manually add a retry timeout on the coupon status request.
            couponStatusRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            //Make the request using the singleton RequestManager.
            requestQueue = RequestManager.getInstance(getApplicationContext()).getRequestQueue();
            RequestManager.getInstance(this).addToRequestQueue(couponStatusRequest, TAG);
        }
    }

    /**
     * Checks for an update of the application. If an update is found, shows a dialog.
     */
    private void checkForUpdate() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            final UpdateRequest updateRequest = new UpdateRequest(this,
                    Request.Method.POST,
                    "https://shop.example/mobapp/merchants/update",
                    new UpdateResponseListener(this),
                    new UpdateErrorListener(this)
            );
            //Make the request using the singleton RequestManager.
            requestQueue = RequestManager.getInstance(getApplicationContext()).getRequestQueue();
            RequestManager.getInstance(this).addToRequestQueue(updateRequest, TAG);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A null result leaves the method with nothing to do.
        IntentResult scanResult =
                IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            //This is the instance of the scan result.
            final String contents = scanResult.getContents();

            // A null or empty scan is ignored without a toast.
            if (contents != null && !contents.isEmpty()) {
                //Check if the scanning is valid.
                if (contents.contains("*")) {
                    // The expected format is "public*unique". For example, "AB12*XY34" gives
                    // ["AB12", "XY34"]. split drops trailing empty parts, so "AB12*" gives one
                    // part and fails, and "A*B*C" gives three. "*XY34" gives ["", "XY34"] and
                    // passes.
                    final String[] codes = contents.split("\\*");
                    if (codes.length == 2) {

                        //Check if the coupon is already scanned.
                        duplicateChecker = new CouponDatabase(this);
                        // The duplicate check runs before the connectivity check, so a duplicate
                        // is reported even offline.
                        if (duplicateChecker.isScanned(codes[0], codes[1])) {
                            Toast.makeText(this,
                                    getString(R.string.toast_scan_duplicate),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            if (NetworkUtil.isNetworkAvailable(this)) {
                                // The codes are stored only when a request is about to be sent;
                                // otherwise the previous values remain.
                                publicCode = codes[0];
                                uniqueCode = codes[1];
                                Log.d("mUniqueCode", uniqueCode + "");
                                //Send off the coupon status using an HTTP POST request.
                                updateCouponStatus();
                            } else {
                                Toast.makeText(this,
                                        getString(R.string.toast_connection_error_message),
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        //Coupon was not scanned properly.
                        Toast.makeText(this,
                                getString(R.string.toast_scan_failed),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    //Coupon was not scanned properly.
                    Toast.makeText(this,
                            getString(R.string.toast_scan_failed),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open result panel before it leaves the activity.
        if (resultLayout.getVisibility() == View.VISIBLE) {
            resultLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its drawer indicator in step.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Obtain the shared Tracker instance and send a hit.
        AnalyticsApplication app = (AnalyticsApplication) getApplication();
        app.getTracker(Config.APP_TRACKER).send(new HitBuilders.ScreenViewBuilder().build());

        //Setup drawer layout.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                R.string.drawer_open,
                R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        // The shadow drawable is picked by API level. API 17 and up uses the right-hand shadow,
        // older versions the left-hand one, both at START where the drawer is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_right, Gravity.START);
        } else {
            drawerLayout.setDrawerShadow(R.drawable.drawer_shadow_left, Gravity.START);
        }

        String[] itemTitles = getResources().getStringArray(R.array.navdrawer_title);
        List<DrawerItem> drawerItems = new ArrayList<>();

        // Titles and icons are paired by index. navdrawer_title must not list more entries than
        // drawerIcons (four), or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itemTitles.length; i++) {
            drawerItems.add(new DrawerItem(itemTitles[i], drawerIcons[i]));
        }

        ListView drawerItemListView = (ListView) findViewById(R.id.drawer_item_listview);
        drawerItemListView.setAdapter(new DrawerAdapter(getApplicationContext(), R.layout.drawer_item, drawerItems));
        drawerItemListView.setOnItemClickListener(this);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        //Set the information related to the authenticated user.
        user = SessionManager.getUser(this);

        // Everything below needs a logged-in user. Without one, the list, retry and result views
        // are never looked up and their fields stay null.
        if (user != null) {

            final TextView userName = (TextView) findViewById(R.id.user_profile_name);
            final TextView userEmail = (TextView) findViewById(R.id.user_profile_email);
            userName.setText(user.getName());
            userEmail.setText(user.getEmail());

            //Setup deals loading animation.
            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.deals_refreshLayout);

            //Setup deals recycler view.
            dealsRecyclerView = (RecyclerView) findViewById(R.id.deals_recycler_view);

            dealsRecyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            dealsRecyclerView.setLayoutManager(layoutManager);
            //Setup the scroll listener.
            setupScrollListener();
            //Setup the retry mechanism.
            retryLayout = findViewById(R.id.retry_layout_container);
            retryMessage = (TextView) findViewById(R.id.retry_layout_message);

            //Get results layout views.
            resultLayout = (RelativeLayout) findViewById(R.id.result_layout);
            resultLayoutContent = (ScrollView) findViewById(R.id.result_layout_content);
            resultTitle = (TextView) findViewById(R.id.result_layout_title);
            resultStatus = (TextView) findViewById(R.id.result_layout_status);
            resultMessage = (TextView) findViewById(R.id.result_layout_message);
            resultPrice = (TextView) findViewById(R.id.result_layout_price);
            resultUser = (TextView) findViewById(R.id.result_layout_user);
            resultCodePublic = (TextView) findViewById(R.id.result_layout_code_public);
            resultCodeUnique = (TextView) findViewById(R.id.result_layout_code_unique);
            resultButton = (Button) findViewById(R.id.result_layout_button);
            // The result panel's button is wired once, here.
            resultButton.setOnClickListener(new RetryClickListener(this));
            resultProgressBar = findViewById(R.id.result_layout_progressbar);

            //Setup refresh. Also defines the colors in the spinning disk.
            swipeRefresh.setColorSchemeResources(R.color.app_color,
                    R.color.app_color_accent);
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            //Load the deals for the first time.
            loadDeals();

            // The pending flag is cleared before registering, so registration runs at most once.
            // It is not retried on a later start if it fails.
            if (AppPrefs.isPushRegistrationPending(this)) {
                AppPrefs.setPushRegistrationDone(this);
                //Register the merchant to the push server.
                PushRegistrar pushRegistrar = new PushRegistrar(this);
                pushRegistrar.register(new b.a.a.b_2());
            }

            if (AppPrefs.isUpdateCheckEnabled(this)) {
                //Check for updates automatically upon startup.
                checkForUpdate();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions follow the order of drawerIcons: qrcode, history, info, exit. They must match
        // navdrawer_title.
        switch (position) {
            case 0:
                new IntentIntegrator(this).initiateScan();
                break;
            case 1:
                Intent intent = new Intent(MainActivity.this, HistoryActivity.class);
                startActivity(intent);
                break;
            case 2:
                Intent aboutIntent = new Intent(MainActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case 3:
                // The activity moves to login and finishes only if the session is actually gone
                // afterwards; otherwise it stays here.
                SessionManager.logout(this);
                if (!SessionManager.isLoggedIn(this)) {
                    Toast.makeText(this, R.string.toast_logout_success, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //Pass the events to the navigation drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
        // A coupon status request that onStop cut off is sent again.
        if (resultLayout != null && resultLayout.getVisibility() == View.VISIBLE
                && resultProgressBar.getVisibility() == View.VISIBLE) {
            updateCouponStatus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A coupon status request cut off here is resent by onStart.
        RequestManager.getInstance(this).cancelPendingRequests(TAG);
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * OnClickListener that starts the deals loading again.
     *
     * @param view the clicked view
     */
    public void retry(View view) {
        // It is public and takes a single View so a layout's onClick attribute can bind to it.
        loadDeals();
    }
}
