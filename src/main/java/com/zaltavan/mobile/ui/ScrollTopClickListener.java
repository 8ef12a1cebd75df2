/*
 * Click listener for one entry of the home scroll-top view. It reports the bound BannerItem to the
 * view's item listener, passing a null view, if a listener is set.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

import com.zaltavan.mobile.model.BannerItem;

class ScrollTopClickListener implements View.OnClickListener {
	final HomeScrollTopView view;
	final BannerItem item;
	
	ScrollTopClickListener(HomeScrollTopView view, BannerItem item) {
		this.view = view;
		this.item = item;
	}
	
	public void onClick(View v) {
		if (view.itemClickListener != null) {
			view.itemClickListener.onItemClick(null, item);
		}
	}

}
