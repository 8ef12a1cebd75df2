/*
 * Opens the first product's link from the HomeStyle8 section through AdapterStyle.openLink,
 * passing its title and the flags true, true.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle8ItemClick0 implements View.OnClickListener {
    final HomeStyle8 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle8ItemClick0(HomeStyle8 homeStyle8, com.zaltavan.mobile
            .model.HomeSection2 group) {
        this.style = homeStyle8;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The fixed index 0 means an empty product list makes get throw IndexOutOfBoundsException.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts()
                .get(0);
        AdapterStyle.openLink(product3.getLink(),
                style.context, product3.getTitle(), true, true);
    }
}
