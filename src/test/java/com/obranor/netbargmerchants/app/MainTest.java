/*
 * Exercises the main screen after a real sign-in. It covers the deals list and profile name,
 * pull-to-refresh, the offline retry panel, the update prompt, one-time push registration, deals
 * with variants, and the comments screen with its retry. It also covers logging out from the
 * drawer. signedIn and list are shared with the other test classes so that all of them reach the
 * main screen and its two loaded deals in the same way.
 */
package com.obranor.netbargmerchants.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.manager.SessionManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static com.obranor.netbargmerchants.app.MerchantServerRule.open;
import static com.obranor.netbargmerchants.app.MerchantServerRule.signIn;
import static com.obranor.netbargmerchants.app.MerchantServerRule.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Rule
    public MerchantServerRule server = new MerchantServerRule();

    /**
     * Signs in with valid stub credentials, waits until the login screen finishes, then opens the
     * main screen from the intent it started.
     */
    static MainActivity signedIn() throws Exception {
        LoginActivity login = signIn("merchant@deals.example", "secret123");
        waitFor(login::isFinishing);
        return open(MainActivity.class, shadowOf(login).getNextStartedActivity());
    }

    /**
     * Waits until both stub deals are laid out. Callers then click rows by position: 0 is Pizza
     * for two and 1 is the deal with variants.
     */
    static RecyclerView list(MainActivity main) throws Exception {
        RecyclerView deals = (RecyclerView) main.findViewById(R.id.deals_recycler_view);
        waitFor(() -> deals.getChildCount() == 2);
        return deals;
    }

    @Test
    public void showsTheMerchantsDealsAndReloadsOnPull() throws Exception {
        MainActivity main = signedIn();
        RecyclerView deals = list(main);
        assertEquals("Sara Karimi", ((TextView) main.findViewById(R.id.user_profile_name)).getText().toString());
        assertEquals("Pizza for two", ((TextView) deals.getChildAt(0).findViewById(R.id.deal_title)).getText().toString());
        assertEquals("2 coupons sold", ((TextView) deals.getChildAt(1).findViewById(R.id.deal_sold)).getText().toString());

        // The first adapter is kept so the reload can be recognised by a new adapter instance.
        RecyclerView.Adapter first = deals.getAdapter();
        // The refresh listener is a private field, so it is read by reflection and called directly
        // rather than performing a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.swipeRefresh)).onRefresh();
        // The indicator turns on synchronously and turns off only once the new list has arrived.
        assertTrue(main.swipeRefresh.isRefreshing());
        waitFor(() -> deals.getAdapter() != first && !main.swipeRefresh.isRefreshing());
        assertEquals(2, deals.getAdapter().getItemCount());
    }

    @Test
    public void offlineShowsTheRetryPanelWhoseButtonLoads() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Stores a session directly so the main screen opens signed in without going through
        // login.
        SessionManager.login(RuntimeEnvironment.getApplication(), new com.obranor.netbargmerchants.model.UserProfile("7", "Sara Karimi", "merchant@deals.example"));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Without a network the retry panel is visible right after setup, with no waiting.
        MainActivity main = open(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.retryLayout.getVisibility());
        assertEquals(main.getString(R.string.retry_connection_error_message), main.retryMessage.getText().toString());

        // The network is restored before child 1, the retry button, is clicked, so the reload
        // succeeds.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        ((ViewGroup) main.retryLayout).getChildAt(1).performClick();
        list(main);
        assertEquals(View.GONE, main.retryLayout.getVisibility());
    }

    @Test
    public void offersTheNewerVersion() throws Exception {
        MainActivity main = signedIn();
        // The update prompt comes from a server answer, so the test polls until a dialog exists.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version", shadowOf(dialog).getTitle().toString());
        // The positive button starts a view intent for the download link; the looper is idled so
        // the click is handled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://deals.example/app/merchants-1.1.apk", view.getDataString());
    }

    @Test
    public void registersForPushOnce() throws Exception {
        // Signing in opens one main screen and the next line opens a second; a single log entry
        // under b_2 across both means registration ran once.
        signedIn();
        open(MainActivity.class, null);
        assertEquals(1, ShadowLog.getLogsForTag("b_2").size());
        assertTrue(ShadowLog.getLogsForTag("b_2").get(0).msg.endsWith(" 7"));
    }

    @Test
    public void aDealWithVariantsListsThemAndAVariantOpensItsCoupons() throws Exception {
        MainActivity main = signedIn();
        // Row 1 is a deal with variants, so tapping it opens the variants screen instead of the
        // deal detail.
        list(main).getChildAt(1).performClick();
        VariantActivity variants = open(VariantActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView rows = (RecyclerView) variants.findViewById(R.id.variants_recycler_view);
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        // The variant row starts its activity through the application context, so the intent is
        // read from the application's shadow rather than the activity's.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DealDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("id"));
        assertEquals("Spa day - morning", detail.getStringExtra("title"));
    }

    @Test
    public void aDealsCommentsListAndRetryAfterAnError() throws Exception {
        MainActivity main = signedIn();
        // Taps the comments button of the first deal. The URL is then pointed at a dead port
        // before the comments screen is created, so that screen's first load fails.
        list(main).getChildAt(0).findViewById(R.id.deal_comments).performClick();
        String url = System.getProperty("merchant.server");
        System.setProperty("merchant.server", "http://127.0.0.1:1");
        FeedbackActivity feedback = open(FeedbackActivity.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> feedback.retryContainer.getVisibility() == View.VISIBLE);

        System.setProperty("merchant.server", url);
        ((ViewGroup) feedback.retryContainer).getChildAt(1).performClick();
        RecyclerView comments = (RecyclerView) feedback.findViewById(R.id.feedback_recycler_view);
        // The stub data has two comments for this deal.
        waitFor(() -> comments.getChildCount() == 2);
        assertEquals("Comments on Pizza for two", feedback.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void exitLogsOutToTheLoginScreen() throws Exception {
        MainActivity main = signedIn();
        ListView drawer = (ListView) main.findViewById(R.id.drawer_item_listview);
        // The drawer has four items; index 3 is the one that logs out.
        assertEquals(4, drawer.getAdapter().getCount());
        // A null view still reaches the item listener, which receives the position and id.
        drawer.performItemClick(null, 3, 3);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears the stored session as well as returning to the login screen.
        assertFalse(SessionManager.isLoggedIn(main));
    }
}
