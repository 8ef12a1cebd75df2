/*
 * Caches the views of one countdown-sale row for a RecyclerView holder and sizes the row's product
 * image from dimensions held by the owning CountdownAdapter.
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

class CountdownHolder extends BaseHolder {

	final CountdownAdapter owner;
	public TextView title, sale, price, lastText;
	public ImageView image, lastImage;

	public CountdownHolder(CountdownAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		root_layout = (LinearLayout) itemView.findViewById(R.id.root_layout);
		title = (TextView) itemView.findViewById(R.id.style14_title);
		sale = (TextView) itemView.findViewById(R.id.style14_sale);
		price = (TextView) itemView.findViewById(R.id.style14_price);
		image = (ImageView) itemView.findViewById(R.id.style14_item_img);
		lastText = (TextView) itemView.findViewById(R.id.style14_item_last);
		lastImage = (ImageView) itemView.findViewById(R.id.style14_item_last_img);
		// Width comes from owner.itemWidth and height from owner.itemSpacing, both truncated to
		// int, with the image centred; FrameLayout params fit an image whose parent is a
		// FrameLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) owner.itemWidth,
				(int) owner.itemSpacing);
		params.gravity = Gravity.CENTER;
		image.setLayoutParams(params);
	}
}
