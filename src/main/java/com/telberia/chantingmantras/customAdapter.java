/*
 * Adapts a list of mantraRowItem to a ListView. getCount and getItem read the list passed in, not
 * a copy, so changes to that list show on the next redraw. getView fills a mantra_row layout,
 * reusing a recycled row when the list passes one.
 */
package com.telberia.chantingmantras;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each mantraRowItem of MantraList as one row with its name over its description.
 */
public class customAdapter extends BaseAdapter {

    Context context;
    List<mantraRowItem> rowItems;

    customAdapter(Context context, List<mantraRowItem> rowItems) {
        this.context = context;
        this.rowItems = rowItems;
    }

    @Override
    public int getCount() {
        return rowItems.size();
    }

    @Override
    public Object getItem(int position) {
        return rowItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a row only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching lets the list apply its layout
            // parameters and add the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.mantra_row, parent, false);
        }
        mantraRowItem item = rowItems.get(position);
        ((TextView) convertView.findViewById(R.id.row_name)).setText(item.getmantra_name());
        ((TextView) convertView.findViewById(R.id.row_desc)).setText(item.getMantra_desc());
        return convertView;
    }
}
