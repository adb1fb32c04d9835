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
import com.obranor.netbargmerchants.app.FeedbackActivity;
import com.obranor.netbargmerchants.app.VariantActivity;
import com.obranor.netbargmerchants.model.Deal;

import java.util.List;

/**
 * Deal rows: the title, the price and the coupons sold, and a button to the deal's comments. A
 * tap on a deal with several variants lists them; on any other deal it opens its coupons.
 */
public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<Deal> deals;

    public DealsAdapter(Context context, List<Deal> deals) {
        this.context = context;
        this.deals = deals;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_deal, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Deal deal = deals.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.deal_title)).setText(deal.getTitle());
        ((TextView) view.findViewById(R.id.deal_price)).setText(deal.getPrice());
        ((TextView) view.findViewById(R.id.deal_sold)).setText(context.getString(R.string.deal_sold, deal.getSold()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deal.getVariants().length > 1) {
                    context.startActivity(new Intent(context, VariantActivity.class).putExtra("deals", deal.getVariants()));
                } else {
                    context.startActivity(dealIntent(DealDetailActivity.class, deal));
                }
            }
        });
        view.findViewById(R.id.deal_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(dealIntent(FeedbackActivity.class, deal));
            }
        });
    }

    private Intent dealIntent(Class<?> screen, Deal deal) {
        return new Intent(context, screen).putExtra("id", deal.getId()).putExtra("title", deal.getTitle());
    }

    @Override
    public int getItemCount() {
        return deals.size();
    }
}
