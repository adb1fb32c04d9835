package com.obranor.netbargmerchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.netbargmerchants.R;
import com.obranor.netbargmerchants.model.DrawerItem;

import java.util.List;

/**
 * The navigation drawer's rows: an icon and a title each.
 */
public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    private final int resource;

    public DrawerAdapter(Context context, int resource, List<DrawerItem> items) {
        super(context, resource, items);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        DrawerItem item = getItem(position);
        ((ImageView) view.findViewById(R.id.drawer_item_icon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.drawer_item_title)).setText(item.getTitle());
        return view;
    }
}
