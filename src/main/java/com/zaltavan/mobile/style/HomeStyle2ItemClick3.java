/*
 * Opens the link of the fourth product in the bound section through AdapterStyle.openLink when the
 * view is clicked.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle2ItemClick3 implements View.OnClickListener {
    final HomeStyle2 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle2ItemClick3(HomeStyle2 style, com.zaltavan.mobile.model
            .HomeSection2 group) {
        this.style = style;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Index 3 is fixed, so the section must hold at least four products, otherwise get throws.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts()
                .get(3);
        AdapterStyle.openLink(product3.getLink(),
                style.context);
    }
}
