package com.obranor.netbargmerchants.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.model.Coupon;

import java.util.List;

/**
 * Coupon rows: both codes, the buyer, the price and the status.
 */
public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    List<Coupon> coupons;

    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Coupon coupon = coupons.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.coupon_code_public)).setText(coupon.getPublicCode());
        ((TextView) view.findViewById(R.id.coupon_code_unique)).setText(coupon.getUniqueCode());
        ((TextView) view.findViewById(R.id.coupon_user)).setText(coupon.getUser());
        ((TextView) view.findViewById(R.id.coupon_price)).setText(coupon.getPrice());
        ((TextView) view.findViewById(R.id.coupon_status)).setText(coupon.getStatus());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }
}
