/*
 * Opens the second product's link from the HomeStyle8 section through AdapterStyle.openLink,
 * passing its title and the flags true, true.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle8ItemClick1 implements View.OnClickListener {
    final HomeStyle8 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle8ItemClick1(HomeStyle8 homeStyle8, com.zaltavan.mobile
            .model.HomeSection2 group) {
        this.style = homeStyle8;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The fixed index 1 means a list with fewer than two products makes get throw
        // IndexOutOfBoundsException.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts()
                .get(1);
        AdapterStyle.openLink(product3.getLink(),
                style.context, product3.getTitle(), true, true);
    }
}
