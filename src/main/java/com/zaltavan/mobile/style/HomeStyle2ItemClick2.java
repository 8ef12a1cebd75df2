/*
 * Opens the link of the third product in the bound section through AdapterStyle.openLink when the
 * view is clicked.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle2ItemClick2 implements View.OnClickListener {
    final HomeStyle2 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle2ItemClick2(HomeStyle2 style, com.zaltavan.mobile.model
            .HomeSection2 group) {
        this.style = style;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // Index 2 is fixed, so the section must hold at least three products, otherwise get
        // throws.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts()
                .get(2);
        AdapterStyle.openLink(product3.getLink(),
                style.context);
    }
}
