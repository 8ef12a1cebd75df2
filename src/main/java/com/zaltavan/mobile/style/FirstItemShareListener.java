/*
 * Opens the first product slot's link through AdapterStyle.openLink, passing its title, module,
 * target type and SKU with it.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class FirstItemShareListener implements View.OnClickListener {
	final StyleHome12 home;

	FirstItemShareListener(StyleHome12 aHome) {
		home = aHome;
	}

	@Override
	public void onClick(View v) {
		// 第一个item
		AdapterStyle.openLink(home.firstProduct.getLink(), home.context, home.firstProduct.getTitle(), home.firstProduct.getModule(), home.firstProduct.getTargetType(), home.firstProduct.getSkuId());
		
	}
}
