/*
 * Switches the product detail screen between two header layouts when the position reported by
 * OnPositionChangedListener changes. It writes visibility, listMode and drawables directly onto
 * shared ProductDetailActivity views.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;

/**
 * Position 1 shows the tag header, back-to-top button and list cart (list mode 1). Any other position
 * hides them and sets listMode to 2.
 */
class ProductDetailExpandListener implements com.zaltavan.mobile.ui.OnPositionChangedListener {
	final ProductDetailActivity activity;

	ProductDetailExpandListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onPositionChanged(int i) {
		// Only position 1 takes this branch; every other value, including 0 and negatives, falls
		// to the else branch.
		if (i == 1) {
			activity.tagAllLayout.setVisibility(View.VISIBLE);
			activity.listMode = 1;

			activity.detailListCartView.setVisibility(View.VISIBLE);
			// 0xfff8f8f8 is an opaque light gray in Android's ARGB format.
			activity.topLayout.setBackgroundColor(0xfff8f8f8);

			activity.backToTopView.setVisibility(View.VISIBLE);

			activity.backImageView.setBackgroundResource(R.drawable.back_no_bg);
			activity.shareImageView
					.setBackgroundResource(R.drawable.share_no_bg_selector);

			// The pop image and the up arrow drawable change together with the hint text below, so
			// the header icons and label stay in step.
			activity.selectPopView.setBackgroundResource(R.drawable.pop_img_2);
			activity.upImageView
					.setBackgroundResource(R.drawable.prod_detail_down_recmmend);

			activity.upTextView.setText(activity.getString(R.string.xiala));
		} else {
			activity.tagAllLayout.setVisibility(View.GONE);
			activity.backToTopView.setVisibility(View.GONE);
			activity.listMode = 2;
			activity.detailListCartView.setVisibility(View.GONE);
			// 0xf8f8f8 has a zero alpha byte, so this sets the same gray fully transparent.
			activity.topLayout.setBackgroundColor(0xf8f8f8);

			activity.backImageView.setBackgroundResource(R.drawable.detail_back);
			activity.shareImageView
					.setBackgroundResource(R.drawable.product_detail_share_selector);
			activity.selectPopView.setBackgroundResource(R.drawable.pop_img);
			activity.upImageView.setBackgroundResource(R.drawable.up);

			activity.upTextView.setText(activity.getString(R.string.shangla));
		}
	}
}
