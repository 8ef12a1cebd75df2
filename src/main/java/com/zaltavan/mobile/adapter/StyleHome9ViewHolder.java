/*
 * Looks up the title, sale, price, status, savings and last views of one StyleHome9 cell once, and
 * fixes its image to the adapter's item size, centred in its FrameLayout parent.
 */
package com.zaltavan.mobile.adapter;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class StyleHome9ViewHolder extends BaseHolder {
    final StyleHome9Adapter adapter;
    public TextView descStatus;
    public ImageView image;
    public TextView last;
    public ImageView lastImage;
    public TextView price;
    public TextView sale;
    public TextView shengTitle;
    public TextView title;

    public StyleHome9ViewHolder(StyleHome9Adapter adapter, View paramView) {
        super(paramView);
        this.adapter = adapter;
        // root_layout is inherited, not declared here.
        this.root_layout = ((LinearLayout) paramView.findViewById(R.id.root_layout));
        this.title = ((TextView) paramView.findViewById(R.id.style9_title));
        this.sale = ((TextView) paramView.findViewById(R.id.style9_sale));
        this.price = ((TextView) paramView.findViewById(R.id.style9_price));
        this.image = ((ImageView) paramView.findViewById(R.id.style9_item_img));
        this.last = ((TextView) paramView.findViewById(R.id.style9_item_last));
        this.shengTitle = ((TextView) paramView.findViewById(R.id.style_home9_title_sheng));
        this.descStatus = ((TextView) paramView.findViewById(R.id.style_home9_desc_status));
        this.lastImage = ((ImageView) paramView.findViewById(R.id.style9_item_last_img));
        // Replacing the params drops any margins set in the layout file. Sizes are truncated, so
        // 240.6 by 135.9 becomes 240 by 135; because they are read only at creation, later changes
        // to itemWidth or itemHeight reach only new holders.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) this.adapter.itemWidth, (int) this.adapter.itemHeight);
        mParams.gravity = Gravity.CENTER;
        this.image.setLayoutParams(mParams);
    }
}
