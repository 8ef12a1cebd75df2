/*
 * Shows each Coupon2 in the list as one row whose text joins the coupon's discount text,
 * threshold, status, valid-to date and usage rule. The row's icon, text colour and second image
 * depend on whether the coupon is enabled. Rows are recycled through a holder kept in the view's
 * tag.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * 收货地址list适配器
 */
public class AddressAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list, so the adapter reads that
     * list itself. Every element must be a Coupon2, or the cast in getView fails.
     */
    private ArrayList items = new ArrayList();
    private Context context;

    public AddressAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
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
        // The id is just the position, so a row's id changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder2 item;
        // A new row is inflated and its three views are looked up once; a recycled row gets the
        // same holder back from its tag.
        if (convertView == null) {
            item = new ItemViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.addr_item, null);
            item.imageView = (ImageView) convertView.findViewById(R.id.addr_img);
            item.textView = (TextView) convertView.findViewById(R.id.addr_conent);
            item.secondImageView = (ImageView) convertView.findViewById(R.id.addr_img_select);
            convertView.setTag(item);
        } else {
            item = (ItemViewHolder2) convertView.getTag();
        }
        Coupon2 c = (Coupon2) items.get(position);
        StringBuilder sb = new StringBuilder();
        // Each of the five fields is appended only when it is non-empty, with no separator, so
        // discount text "10" followed by threshold "100" gives "10100".
        if (!StringUtils.isEmpty(c.getDiscountText())) {
            sb.append(c.getDiscountText());
        } else {
            sb.append("");
        }
        if (!StringUtils.isEmpty(c.getThreshold())) {
            sb.append(c.getThreshold());
        } else {
            sb.append("");
        }
        if (!StringUtils.isEmpty(c.getStatus())) {
            sb.append(c.getStatus());
        } else {
            sb.append("");
        }
        if (!StringUtils.isEmpty(c.getValidTo())) {
            sb.append(c.getValidTo());
        } else {
            sb.append("");
        }
        if (!StringUtils.isEmpty(c.getUsageRule())) {
            sb.append(c.getUsageRule());
        } else {
            sb.append("");
        }
        item.textView.setText(sb.toString());
        // Both branches set all three views, because a recycled row may still carry the other
        // state's icon, colour and visibility.
        if (c.getEnabled()) {
            item.imageView.setBackgroundResource(R.drawable.addr_img);
            item.textView.setTextColor(context.getResources().getColor(R.color.detial_main_color));
            item.secondImageView.setVisibility(View.VISIBLE);
        } else {
            item.imageView.setBackgroundResource(R.drawable.addr_img_g);
            item.textView.setTextColor(context.getResources().getColor(R.color.black));
            item.secondImageView.setVisibility(View.GONE);
        }
        return convertView;
    }

}
