/*
 * Finds the title, image and num views of one StyleHome3 cell when the holder is created, leaving
 * the image's size to the layout file.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class StyleHome3ViewHolder extends BaseHolder {
    final StyleHome3Adapter adapter;
    public ImageView image;
    public TextView title;
    public TextView num;

    public StyleHome3ViewHolder(StyleHome3Adapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // root_layout is inherited rather than declared here, and it takes the view with the
        // root_layout id.
        root_layout = (LinearLayout) itemView.findViewById(R.id.root_layout);
        title = (TextView) itemView.findViewById(R.id.style16_title);
        image = (ImageView) itemView.findViewById(R.id.style16_item_img);
        num = (TextView) itemView.findViewById(R.id.style16_item_num);
    }
}
