/*
 * Holds the divider, selection image and name views of one brand row, so BrandPopAdapter looks
 * them up only once.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class BrandViewHolder {
    final BrandPopAdapter adapter;
    public BrandViewHolder(BrandPopAdapter adapter){
        this.adapter=adapter;
    }
    ImageView dividerView;
    ImageView selectView;
    TextView brandName;
}
