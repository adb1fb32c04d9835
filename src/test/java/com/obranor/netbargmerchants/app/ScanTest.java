/*
 * Scans coupons by handing a scanner result to the main or deal detail screen, then checks the
 * result panel, duplicate detection and the history. A scan text is a public code and a unique
 * code joined by one asterisk; texts with none or with two asterisks fail at once with a toast.
 * Only a coupon that this scan marks as used is recorded. Scanning a recorded pair again is
 * refused immediately with a duplicate toast.
 */
package com.obranor.netbargmerchants.app;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obranor.netbargmerchants.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.netbargmerchants.app.MerchantServerRule.handBack;
import static com.obranor.netbargmerchants.app.MerchantServerRule.open;
import static com.obranor.netbargmerchants.app.MerchantServerRule.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Rule
    public MerchantServerRule server = new MerchantServerRule();

    /**
     * Clicks a drawer row by position: 0 starts a scan and 1 opens the history.
     */
    private static void drawer(MainActivity main, int item) {
        ((ListView) main.findViewById(R.id.drawer_item_listview)).performItemClick(null, item, item);
    }

    private static void scan(MainActivity main, String contents) {
        drawer(main, 0);
        handBack(main, contents);
    }

    /**
     * Returns the history screen's no-result view, which is hidden once at least one coupon is
     * recorded.
     */
    private static View history(MainActivity main) throws Exception {
        drawer(main, 1);
        return open(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).findViewById(R.id.history_no_result);
    }

    @Test
    public void anUnusedCouponIsMarkedUsedAndKeptInTheHistory() throws Exception {
        MainActivity main = MainTest.signedIn();
        scan(main, "AB12*XY34");
        // The panel appears at once, while its content waits for the server's answer.
        assertEquals(View.VISIBLE, main.resultLayout.getVisibility());
        waitFor(() -> main.resultLayoutContent.getVisibility() == View.VISIBLE);
        assertEquals("Coupon marked as used", main.resultMessage.getText().toString());
        // Panel fields in order: title, status, buyer, then the two codes from the scan.
        assertEquals("Pizza for two used Ali Rezaei AB12 XY34", main.resultTitle.getText() + " " + main.resultStatus.getText()
                + " " + main.resultUser.getText() + " " + main.resultCodePublic.getText() + " " + main.resultCodeUnique.getText());
        // Back closes the panel rather than leaving the screen.
        main.onBackPressed();
        assertEquals(View.GONE, main.resultLayout.getVisibility());

        scan(main, "AB12*XY34");
        // The duplicate toast is checked without waiting, so it is shown at once.
        assertEquals(main.getString(R.string.toast_scan_duplicate), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, history(main).getVisibility());
    }

    @Test
    public void usedUnknownAndUnreadableCouponsStayOutOfTheHistory() throws Exception {
        MainActivity main = MainTest.signedIn();
        // This pair is already used in the stub data, so nothing is recorded.
        scan(main, "CD56*ZW78");
        waitFor(() -> "Coupon already used".equals(main.resultMessage.getText().toString()));
        // Closing the panel here also starts a refresh of the deals list.
        main.findViewById(R.id.result_layout_button).performClick();
        assertEquals(View.GONE, main.resultLayout.getVisibility());
        assertTrue(main.swipeRefresh.isRefreshing());

        scan(main, "ZZ99*ZZ99");
        waitFor(() -> "Coupon not found".equals(main.resultMessage.getText().toString()));
        // The toast is reset before each text so each case is checked on its own.
        for (String unreadable : new String[]{"AB12", "A*B*C"}) {
            ShadowToast.reset();
            scan(main, unreadable);
            assertEquals(main.getString(R.string.toast_scan_failed), ShadowToast.getTextOfLatestToast());
        }
        // Nothing in this test was recorded, so the history shows its empty view.
        assertEquals(View.VISIBLE, history(main).getVisibility());
    }

    @Test
    public void aRequestErrorClosesThePanel() throws Exception {
        MainActivity main = MainTest.signedIn();
        // With a dead port the request fails, the panel closes and the connection error toast is
        // shown.
        System.setProperty("merchant.server", "http://127.0.0.1:1");
        scan(main, "AB12*XY34");
        waitFor(() -> main.resultLayout.getVisibility() == View.GONE);
        assertEquals(main.getString(R.string.toast_connection_error_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCouponScannedOnADealsScreen() throws Exception {
        MainActivity main = MainTest.signedIn();
        // Main is signed in first; the detail screen is then opened directly with deal id 101.
        DealDetailActivity detail = open(DealDetailActivity.class,
                new Intent().putExtra("id", "101").putExtra("title", "Pizza for two"));
        // The detail screen's own scan action runs the same scan flow and fills its own result
        // panel.
        shadowOf(detail).clickMenuItem(R.id.action_scan);
        handBack(detail, "MN44*PT55");
        waitFor(() -> "Coupon marked as used".equals(detail.resultMessage.getText().toString()));
        assertEquals("Neda Hosseini", detail.resultUser.getText().toString());
        detail.findViewById(R.id.result_layout_button).performClick();
        assertEquals(View.GONE, detail.resultLayout.getVisibility());

        shadowOf(detail).clickMenuItem(R.id.action_scan);
        // Scanning the same pair again on this screen is refused at once as a duplicate.
        handBack(detail, "MN44*PT55");
        assertEquals(main.getString(R.string.toast_scan_duplicate), ShadowToast.getTextOfLatestToast());
    }
}
