/*
 * Feeds a list view with one row per element of a caller-supplied list, showing each element's
 * phone text in the row's name view. Rows are reused: a fresh row is inflated once, and its
 * AddressSelectViewHolder is kept in the view's tag for later binds.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.RecordEntry;

import java.util.ArrayList;

public class AddressSelectAdapter extends BaseAdapter {
    private ArrayList items = new ArrayList();
    private Context context;

    /**
     * Keeps the caller's list itself in place of the default empty one. It must not be null, since
     * getCount reads its size.
     */
    public AddressSelectAdapter(Context view, ArrayList dataList) {
        this.context = view;
        this.items = dataList;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AddressSelectViewHolder holder = null;
        if (null == convertView) {
            holder = new AddressSelectViewHolder(AddressSelectAdapter.this);
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.address_select_item, null);
            holder.nameView = ((TextView) convertView.findViewById(R.id.address_select_name));
            convertView.setTag(holder);
        } else {
            holder = (AddressSelectViewHolder) convertView.getTag();
        }
        // Each element must be a RecordEntry, or this cast throws ClassCastException.
        holder.nameView.setText(((RecordEntry) items.get(position)).getPhone());
        return convertView;
    }
}
