/*
 * Opens the first product's link through AdapterStyle.openLink, also passing its module, title,
 * referrer and SKU id together with the home's context.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ItemClickListener1 implements View.OnClickListener {
    final StyleHome14 home;

    ItemClickListener1(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        AdapterStyle.openLink(home.firstProduct.getLink(), home.context25, home.firstProduct.getModule(), home.firstProduct.getTitle(), home.firstProduct.getReferrer(), home.firstProduct.getSkuId());
    }
}
