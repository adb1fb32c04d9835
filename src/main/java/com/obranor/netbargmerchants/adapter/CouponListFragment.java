package com.obranor.netbargmerchants.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.model.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of CouponPagerAdapter: a list of coupons.
 */
public class CouponListFragment extends Fragment {

    static CouponListFragment newInstance(ArrayList<Coupon> coupons) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("coupons", coupons);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_coupons, container, false);
        List<Coupon> coupons = getArguments().getParcelableArrayList("coupons");
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new CouponAdapter(getActivity(), coupons));
        return list;
    }
}
