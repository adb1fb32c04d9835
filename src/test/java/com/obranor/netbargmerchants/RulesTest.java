/*
 * Checks three rules without the stub server: the email and password checks, duplicate detection
 * in the coupon database, and coupon search. Duplicate detection is keyed on the exact ordered
 * pair of codes. Search matches either code or the buyer as a case-insensitive substring but never
 * the title. Each test builds its own database or adapter from the shared sample coupon.
 */
package com.obranor.netbargmerchants;

import com.obranor.netbargmerchants.adapter.FilteredCouponAdapter;
import com.obranor.netbargmerchants.model.Coupon;
import com.obranor.netbargmerchants.util.CouponDatabase;
import com.obranor.netbargmerchants.util.Validator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The title "Pizza", buyer "Mina" and code pair AB12/XY34 are the values the tests below
     * query.
     */
    private final Coupon coupon = new Coupon("Pizza", "used", "10", "Mina", "AB12", "XY34");

    @Test
    public void validator() {
        assertTrue(Validator.isValidEmail("a@b.co"));
        assertFalse(Validator.isValidEmail("a@b"));
        // Length boundary: six digits pass and five fail.
        assertTrue(Validator.isValidPassword("123456"));
        assertFalse(Validator.isValidPassword("12345"));
    }

    @Test
    public void aScanIsADuplicateOnlyForTheSamePair() {
        CouponDatabase database = new CouponDatabase(RuntimeEnvironment.getApplication());
        database.addCoupon(coupon);
        assertTrue(database.isScanned("AB12", "XY34"));
        // The same two codes in swapped order do not match, so the order within the pair matters.
        assertFalse(database.isScanned("XY34", "AB12"));
        assertFalse(database.isScanned("AB12", "XY35"));
    }

    @Test
    public void searchMatchesCodesAndBuyerButNotTheTitle() {
        FilteredCouponAdapter adapter = new FilteredCouponAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(coupon));
        for (String query : new String[]{"xy3", "ab12", "MINA"}) {
            adapter.filter(query);
            assertEquals(query, 1, adapter.getItemCount());
        }
        // "pizza" appears only in the title, so it matches nothing.
        adapter.filter("pizza");
        assertEquals(0, adapter.getItemCount());
    }
}
