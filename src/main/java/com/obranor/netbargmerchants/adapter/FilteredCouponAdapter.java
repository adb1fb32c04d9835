package com.obranor.netbargmerchants.adapter;

import android.content.Context;

import com.obranor.netbargmerchants.model.Coupon;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Coupon rows narrowed to those that match a search.
 */
public class FilteredCouponAdapter extends CouponAdapter {

    private final List<Coupon> allCoupons;

    public FilteredCouponAdapter(Context context, List<Coupon> coupons) {
        super(context, coupons);
        allCoupons = coupons;
    }

    /**
     * Keeps the coupons whose public code, unique code or buyer contains the query, ignoring case.
     */
    public void filter(String query) {
        String needle = query.toLowerCase(Locale.getDefault());
        List<Coupon> matches = new ArrayList<>();
        for (Coupon coupon : allCoupons) {
            for (String field : new String[]{coupon.getPublicCode(), coupon.getUniqueCode(), coupon.getUser()}) {
                if (field != null && field.toLowerCase(Locale.getDefault()).contains(needle)) {
                    matches.add(coupon);
                    break;
                }
            }
        }
        coupons = matches;
        notifyDataSetChanged();
    }
}
