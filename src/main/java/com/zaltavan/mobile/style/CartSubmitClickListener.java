/*
 * Opens the current StyleHome13 product's link URL through AdapterStyle.openLink, passing the
 * context with its title, id, name and SKU id.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class CartSubmitClickListener implements View.OnClickListener {
	final StyleHome13 home;

	CartSubmitClickListener(StyleHome13 home) {
		this.home = home;
	}

	public void onClick(View view) {
		AdapterStyle.openLink(home.currentProduct.getLinkUrl(), home.context24, home.currentProduct.getTitle(), home.currentProduct.getId(), home.currentProduct.getName(), home.currentProduct.getSkuId());
	}
}
