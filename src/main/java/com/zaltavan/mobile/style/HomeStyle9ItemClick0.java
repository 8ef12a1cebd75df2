/*
 * Opens the first product's link from the HomeStyle9 section through HomeStyle.openLink, using the
 * style's context, when clicked.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle9ItemClick0 implements View.OnClickListener {
    final HomeStyle9 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle9ItemClick0(HomeStyle9 homeStyle9, com.zaltavan.mobile
            .model.HomeSection2 group) {
        this.style = homeStyle9;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The fixed index 0 means an empty product list makes get throw IndexOutOfBoundsException.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts()
                .get(0);
        HomeStyle.openLink(product3.getLink(),
                style.context);
    }
}
