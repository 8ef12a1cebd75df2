/*
 * Holds the title, sales, price, image and trailing views of one Style19Adapter item, looked up
 * once when the holder is built. The item image is sized from the adapter's itemWidth and
 * itemHeight.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

/**
 * 样式19的holder
 */
class Style19Holder extends BaseHolder {
    final Style19Adapter adapter;
    public TextView titleText, saleText, jfText, jiaText, priceText;
    public ImageView imageView;
    public TextView lastText;
    public ImageView lastImage;
    
    public Style19Holder(Style19Adapter adapter, View view) {
    	super(view);
    	this.adapter = adapter;
    	// root_layout is not declared here, so it is the field inherited from BaseHolder.
    	this.root_layout = (LinearLayout)view.findViewById(R.id.root_layout);
    	this.titleText = (TextView)view.findViewById(R.id.style19_title);
    	this.saleText = (TextView)view.findViewById(R.id.style19_sale);
    	this.jfText = (TextView)view.findViewById(R.id.style19_jf);
    	this.jiaText = (TextView)view.findViewById(R.id.style19_jia);
    	this.priceText = (TextView)view.findViewById(R.id.style19_price);
    	imageView = (ImageView)view.findViewById(R.id.style19_item_img);
    	lastText = (TextView)view.findViewById(R.id.style19_item_last);
    	lastImage = (ImageView)view.findViewById(R.id.style19_item_last_img);
        // itemWidth and itemHeight are read when the holder is created, so the adapter must set
        // them before building any holder. Values are truncated to int, and the image is centred
        // in its FrameLayout.
        FrameLayout.LayoutParams angleparam = new FrameLayout.LayoutParams(
        		(int)adapter.itemWidth, (int)adapter.itemHeight);
        angleparam.gravity = android.view.Gravity.CENTER_HORIZONTAL
                | android.view.Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(angleparam);
    }
}
