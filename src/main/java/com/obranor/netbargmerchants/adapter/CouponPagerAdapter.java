package com.obranor.netbargmerchants.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.model.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * A deal's coupons in four pages: one for each status and, last, all of them. The tab strip runs
 * right to left, so the last page is the first tab.
 */
public class CouponPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The status each page shows, as the server names it; null shows every coupon.
     */
    private static final String[] STATUSES = {"expired", "used", "unused", null};

    private final String[] titles;
    private final List<Coupon> coupons;

    public CouponPagerAdapter(Context context, FragmentManager fragmentManager, List<Coupon> coupons) {
        super(fragmentManager);
        this.titles = context.getResources().getStringArray(R.array.coupon_tabs);
        this.coupons = coupons;
    }

    @Override
    public Fragment getItem(int position) {
        ArrayList<Coupon> page = new ArrayList<>();
        for (Coupon coupon : coupons) {
            if (STATUSES[position] == null || STATUSES[position].equals(coupon.getStatus())) {
                page.add(coupon);
            }
        }
        return CouponListFragment.newInstance(page);
    }

    @Override
    public int getCount() {
        return STATUSES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
