/*
 * Opens the third product's link in StyleHome36 by passing its link, title, id, name and SKU to
 * AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyleClickE implements View.OnClickListener {
    final StyleHome36 home;

    HomeStyleClickE(StyleHome36 home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        AdapterStyle.openLink(home.thirdProduct.getLinkUrl(), home.context, home.thirdProduct.getTitle(), home.thirdProduct.getId(),
                home.thirdProduct.getName(), home.thirdProduct.getSkuId());
    }
}
