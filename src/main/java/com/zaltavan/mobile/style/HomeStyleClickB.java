/*
 * Opens the second product's link in StyleHome36 by passing its link, title, id, name and SKU to
 * AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyleClickB implements View.OnClickListener {
    final StyleHome36 home;

    HomeStyleClickB(StyleHome36 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        AdapterStyle.openLink(home.secondProduct.getLinkUrl(), home.context, home.secondProduct.getTitle(), home.secondProduct.getId(),
                home.secondProduct.getName(), home.secondProduct.getSkuId());
    }
}
