/*
 * Fills coupon rows from CouponBatch entries, writing the value, title, content and time into four
 * text views per row. A CouponViewHolder2 kept in the row's tag holds those views, so a recycled
 * row is refilled without searching its layout again.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CouponBatch;

import java.util.ArrayList;

public class CouponAdapter2 extends BaseAdapter {

    private Context context;
    private ArrayList items;

    public CouponAdapter2(Context context, ArrayList items) {
        this.context=context;
        this.items=items;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty and gives zero rows.
        return items == null ? 0 : items.size();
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

        CouponViewHolder2 holder = null;
        if(convertView==null){
            holder = new CouponViewHolder2(this);
            // The holder is created before inflation, but it is only usable once the four views
            // below are assigned.
            convertView=View.inflate(context, R.layout.home_couple_coupon_item, null);
            holder.valueView = (TextView) convertView.findViewById(R.id.home_new_coupon_value);
            holder.titleView = (TextView) convertView.findViewById(R.id.home_couple_item_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.home_couple_item_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.home_couple_item_time);
            convertView.setTag(holder);
        }else{
            holder = (CouponViewHolder2) convertView.getTag();
        }

        // Each item must be a CouponBatch. If getValue returns an int, String.valueOf keeps
        // setText from reading it as a string resource id.
        holder.valueView.setText(String.valueOf(((CouponBatch)items.get(position)).getValue()));
        holder.titleView.setText(((CouponBatch)items.get(position)).getTitle());
        holder.contentView.setText(((CouponBatch)items.get(position)).getContent());
        holder.timeView.setText(((CouponBatch) items.get(position)).getTime());

        return convertView;

    }
}
