/*
 * Recycler holder for one style-16 item. The constructor looks up the title, image and count views
 * once from the item's view and also assigns root_layout, a field inherited from BaseHolder. The
 * fields are public so code outside the class can fill them when an item is bound.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class Style16ViewHolder extends BaseHolder {
    final HomeStyle16Adapter adapter;
    public ImageView imageView;
    public TextView titleView;
    public TextView numView;

    public Style16ViewHolder(HomeStyle16Adapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        root_layout = (LinearLayout) view.findViewById(R.id.root_layout);

        titleView = (TextView) view.findViewById(R.id.style16_title);
        imageView = (ImageView) view.findViewById(R.id.style16_item_img);
        numView = (TextView) view.findViewById(R.id.style16_item_num);
    }
}
