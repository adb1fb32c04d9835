package com.obranor.netbargmerchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.app.DealDetailActivity;
import com.obranor.netbargmerchants.model.Variant;

/**
 * Variant rows of a deal; a tap opens the variant's coupons.
 */
public class VariantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Variant[] variants;

    public VariantAdapter(Context context, Variant[] variants) {
        this.context = context;
        this.variants = variants;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_variant, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Variant variant = variants[position];
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.variant_title)).setText(variant.getTitle());
        ((TextView) view.findViewById(R.id.variant_price)).setText(variant.getPrice());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the application's, so the screen starts in a new task.
                context.startActivity(new Intent(context, DealDetailActivity.class)
                        .putExtra("id", variant.getId()).putExtra("title", variant.getTitle())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public int getItemCount() {
        return variants.length;
    }
}
