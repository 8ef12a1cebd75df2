/*
 * Opens the second product slot's link through AdapterStyle.openLink, passing its title, module,
 * target type and SKU with the link and context.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class SecondItemShareListener implements View.OnClickListener {
	final StyleHome12 home;

	SecondItemShareListener(StyleHome12 aHome) {
		home = aHome;
	}

	@Override
	public void onClick(View v) {
		// 第二个item
		AdapterStyle.openLink(home.secondProduct.getLink(), home.context, home.secondProduct.getTitle(), home.secondProduct.getModule(), home.secondProduct.getTargetType(), home.secondProduct.getSkuId());
		
	}
}
