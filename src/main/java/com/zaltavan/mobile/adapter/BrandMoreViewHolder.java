/*
 * Holds the more cell of the brand recommendation list and sizes its image from the adapter's item
 * size when the holder is created, so that size must already be set.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.util.recyclerView.BaseHolder;

class BrandMoreViewHolder extends BaseHolder {
    final BrandRecommendAdapter adapter;
    public RelativeLayout container;
    public ImageView moreImage;

    public BrandMoreViewHolder(BrandRecommendAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.container = ((RelativeLayout) itemView.findViewById(R.id.root_layout));
        this.moreImage = ((ImageView) itemView.findViewById(R.id.brand_more));
        // The image is 20 px narrower and 40 px taller than an item, with truncation: a 200.7 by
        // 300.2 item gives a 180 by 340 image.
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams((int) (this.adapter.itemWidth - 20.0F), (int) this.adapter.itemHeight + 40);
        // 25 dp converted to pixels by hand and truncated, e.g. 75 px at density 3.
        mParams.topMargin = ((int) (25.0F * ZaltaVanApp.density));
        this.moreImage.setLayoutParams(mParams);
    }
}
