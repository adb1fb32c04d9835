/*
 * Checks the deal detail screen against the stub server: coupons split into four status tabs, the
 * retry panel after a failed request, and search handing off to the search screen. Tests reach the
 * screen through a real sign-in and a tap on the first deal. Alternatively they start it directly
 * with id and title extras. Answers arrive asynchronously, so every check of loaded data first
 * polls with waitFor.
 */
package com.obranor.netbargmerchants.app;

import android.app.SearchManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obranor.netbargmerchants.app.MerchantServerRule.open;
import static com.obranor.netbargmerchants.app.MerchantServerRule.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DealDetailTest {

    @Rule
    public MerchantServerRule server = new MerchantServerRule();

    /**
     * Signs in, taps the first row of the deals list and opens the activity that the tap started.
     * In the stub data that row is the deal titled Pizza for two.
     */
    private static DealDetailActivity pizza() throws Exception {
        MainActivity main = MainTest.signedIn();
        MainTest.list(main).getChildAt(0).performClick();
        return open(DealDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /**
     * Reads a tab's coupon count from the arguments of the fragment the adapter creates for that
     * page, so the page need not be on screen. The list must be stored under the key "coupons".
     */
    private static int count(ViewPager pager, int page) {
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        return fragment.getArguments().getParcelableArrayList("coupons").size();
    }

    @Test
    public void aDealsCouponsInFourTabsByStatus() throws Exception {
        DealDetailActivity detail = pizza();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals("Pizza for two", detail.getSupportActionBar().getTitle().toString());
        // The pager opens on the last tab, index 3, which is the All tab checked below.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(detail.searchMenuItem.isVisible());
        // Counts for tabs 0 to 3 in order; the last, 4, equals 1+1+2, so All holds every coupon.
        assertEquals("1 1 2 4", count(pager, 0) + " " + count(pager, 1) + " " + count(pager, 2) + " " + count(pager, 3));

        ViewGroup strip = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("All", ((TextView) strip.getChildAt(3)).getText().toString());
        // Clicking the first child of the strip must move the pager from page 3 to page 0.
        strip.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRequestErrorShowsTheRetryPanelWhoseButtonLoads() throws Exception {
        String url = System.getProperty("merchant.server");
        MainActivity main = MainTest.signedIn();
        // Nothing listens on local port 1, so the first load fails. The real URL is saved first so
        // it can be restored.
        System.setProperty("merchant.server", "http://127.0.0.1:1");
        DealDetailActivity detail = open(DealDetailActivity.class, new Intent().putExtra("id", "101").putExtra("title", "Pizza for two"));
        waitFor(() -> detail.retryContainer.getVisibility() == View.VISIBLE);

        // The property is restored before the click so the retry reaches the stub server; child 1
        // of the retry panel is its button.
        System.setProperty("merchant.server", url);
        ((ViewGroup) detail.retryContainer).getChildAt(1).performClick();
        waitFor(() -> ((ViewPager) detail.findViewById(R.id.pager)).getAdapter() != null);
        assertEquals(View.GONE, detail.retryContainer.getVisibility());
    }

    @Test
    public void searchListsTheMatchingCouponsOnly() throws Exception {
        DealDetailActivity detail = pizza();
        // Search works on the loaded coupons, so the test waits for them first.
        waitFor(() -> detail.coupons != null);
        for (String query : new String[]{"mina", "nobody"}) {
            // The search intent is fired from the detail screen, and the activity it starts is
            // opened as SearchActivity.
            detail.startActivity(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query));
            SearchActivity search = open(SearchActivity.class, shadowOf(detail).getNextStartedActivity());
            RecyclerView results = (RecyclerView) search.findViewById(R.id.filtered_coupon_recycler_view);
            assertEquals("Search results for \"" + query + "\"", search.getSupportActionBar().getTitle().toString());
            // "mina" matches one coupon's buyer; "nobody" matches none, which shows the no-result
            // view.
            assertEquals(query.equals("mina") ? 1 : 0, results.getAdapter().getItemCount());
            assertEquals(query.equals("mina") ? View.GONE : View.VISIBLE, search.findViewById(R.id.search_no_result).getVisibility());
        }
    }
}
