/*
 * Looks up the views of one brand recommendation cell once, when the holder is created, and gives
 * its image the adapter's item width and height so every cell's image matches.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class BrandRecommendViewHolder extends BaseHolder {
    final BrandRecommendAdapter adapter;
    public RelativeLayout container;
    public TextView groupDes;
    public ImageView image;
    public TextView originalPrice;
    public TextView price;
    public TextView sale;
    public TextView status;
    public TextView title;

    public BrandRecommendViewHolder(BrandRecommendAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // An id absent from this item view leaves its field null, because findViewById returns
        // null for it.
        this.container = ((RelativeLayout) itemView.findViewById(R.id.root_layout));
        this.title = ((TextView) itemView.findViewById(R.id.brand_title));
        this.sale = ((TextView) itemView.findViewById(R.id.prod_save));
        this.status = ((TextView) itemView.findViewById(R.id.prod_status));
        this.image = ((ImageView) itemView.findViewById(R.id.brand_img));
        this.price = ((TextView) itemView.findViewById(R.id.prod_price));
        this.originalPrice = ((TextView) itemView.findViewById(R.id.prod_cankao_price));
        this.groupDes = ((TextView) itemView.findViewById(R.id.group_des));
        // New RelativeLayout params replace any margins or rules set in the layout file. The float
        // sizes are truncated, e.g. 240.9 becomes 240, and they are read only here, so later size
        // changes reach only new holders.
        this.image.setLayoutParams(new RelativeLayout.LayoutParams((int) this.adapter.itemWidth, (int) this.adapter.itemHeight));
    }
}
