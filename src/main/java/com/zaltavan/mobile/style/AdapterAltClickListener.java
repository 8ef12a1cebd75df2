/*
 * Click handler that opens the link for StyleHome5's first product by passing its target type,
 * target value, module, source page and SKU id to AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class AdapterAltClickListener implements View.OnClickListener {

	final StyleHome5 home;
	
	AdapterAltClickListener(StyleHome5 home) {
		this.home = home;
	}

	@Override
	public void onClick(View view) {

		AdapterStyle.openLink(home.firstProduct.getTargetType(),
				home.context,
				home.firstProduct.getTargetValue(),
				home.firstProduct.getModule(),
				home.firstProduct.getSourcePage(),
				home.firstProduct.getSkuId());
		}
	}
