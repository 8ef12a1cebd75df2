/*
 * Opens the second product's link through AdapterStyle.openLink, also passing its module, title,
 * referrer and SKU id together with the home's context.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ItemClickListener2 implements View.OnClickListener {
    final StyleHome14 home;

    ItemClickListener2(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        AdapterStyle.openLink(home.secondProduct.getLink(), home.context25, home.secondProduct.getModule(), home.secondProduct.getTitle(), home.secondProduct.getReferrer(), home.secondProduct.getSkuId());
    }
}
