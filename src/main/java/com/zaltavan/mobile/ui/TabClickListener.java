/*
 * Click listener for one tab that moves the strip's pager to that tab's fixed position.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class TabClickListener implements View.OnClickListener {

	final PagerSlidingTabStrip tabStrip;
	final int position;

	TabClickListener(PagerSlidingTabStrip tabstrip, int positon) {
		super();
		this.tabStrip = tabstrip;
		this.position = positon;
	}

	@Override
	public void onClick(View v) {
		tabStrip.pager.setCurrentItem(position);
	}
}
