/*
 * Opens the third product's link through AdapterStyle.openLink, also passing its module, title,
 * referrer and SKU id together with the home's context.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class ItemClickListener3 implements View.OnClickListener {
    final StyleHome14 home;

    ItemClickListener3(StyleHome14 styleHome14) {
        home = styleHome14;
    }

    @Override
    public void onClick(View view) {
        AdapterStyle.openLink(home.thirdProduct.getLink(), home.context25, home.thirdProduct.getModule(), home.thirdProduct.getTitle(), home.thirdProduct.getReferrer(), home.thirdProduct.getSkuId());
    }
}
