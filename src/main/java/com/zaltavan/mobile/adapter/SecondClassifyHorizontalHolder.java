/*
 * Holds the title, image and divider views of one item of SencondClassifyHorizontalAdapter, looked
 * up once from the style19 layout ids when the holder is built.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

/**
 * 样式19的holder
 */
class SecondClassifyHorizontalHolder extends BaseHolder {
	final SencondClassifyHorizontalAdapter adapter;
	public TextView titleText;
	public ImageView imageView;
	TextView dividerText;

	public SecondClassifyHorizontalHolder(SencondClassifyHorizontalAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		// root_layout is not declared here, so it is the field inherited from BaseHolder.
		this.root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
		this.titleText = (TextView) view.findViewById(R.id.style19_title);
		this.imageView = (ImageView) view.findViewById(R.id.style19_item_img);
		this.dividerText = (TextView) view.findViewById(R.id.style19_line);
	}
}
