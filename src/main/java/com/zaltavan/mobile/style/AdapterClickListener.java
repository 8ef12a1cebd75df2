/*
 * Click handler that opens the link for StyleHome5's fifth product by handing its target type,
 * value, module, source page and SKU id to AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class AdapterClickListener implements View.OnClickListener {

	final StyleHome5 home;
	
	AdapterClickListener(StyleHome5 home) {
		this.home = home;
	}

	@Override
	public void onClick(View view) {

		AdapterStyle.openLink(home.fifthProduct.getTargetType(),
				home.context,
				home.fifthProduct.getTargetValue(),
				home.fifthProduct.getModule(),
				home.fifthProduct.getSourcePage(),
				home.fifthProduct.getSkuId());
	}
}
