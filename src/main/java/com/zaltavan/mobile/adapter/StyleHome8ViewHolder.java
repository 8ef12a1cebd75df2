/*
 * Looks up the views of one StyleHome8 cell once and gives its image the adapter's itemWidth by
 * itemHeight, centred in its FrameLayout parent, so every cell's image has the same box.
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

class StyleHome8ViewHolder extends BaseHolder {
    final StyleHome8Adapter adapter;
    public ImageView image;
    public TextView jiaPrice;
    public TextView last;
    public ImageView lastImage;
    public TextView points;
    public TextView price;
    public TextView sale;
    public TextView title;

    public StyleHome8ViewHolder(StyleHome8Adapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // root_layout is an inherited field, filled from the root_layout id.
        this.root_layout = ((LinearLayout) itemView.findViewById(R.id.root_layout));
        this.title = ((TextView) itemView.findViewById(R.id.style_home8_title));
        this.sale = ((TextView) itemView.findViewById(R.id.style_home8_sale));
        this.points = ((TextView) itemView.findViewById(R.id.style_home8_jf));
        this.jiaPrice = ((TextView) itemView.findViewById(R.id.style_home8_jia));
        this.price = ((TextView) itemView.findViewById(R.id.style_home8_price));
        this.image = ((ImageView) itemView.findViewById(R.id.style_home8_item_img));
        this.last = ((TextView) itemView.findViewById(R.id.style_home8_item_last));
        this.lastImage = ((ImageView) itemView.findViewById(R.id.style_home8_item_last_img));
        // New FrameLayout params replace what the layout file set. The float sizes are truncated,
        // e.g. 320.8 by 180.4 gives 320 by 180, and they are read only here, so the adapter must
        // have them before holders are made.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams((int) this.adapter.itemWidth, (int) this.adapter.itemHeight);
        mParams.gravity = Gravity.CENTER;
        this.image.setLayoutParams(mParams);
    }
}
