/*
 * Opens the third product's link from the HomeStyle6 section through AdapterStyle.openLink, using
 * the style's context, when clicked.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle6ItemClick2 implements View.OnClickListener {
    final HomeStyle6 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle6ItemClick2(HomeStyle6 homeStyle6, com.zaltavan.mobile
            .model.HomeSection2 group) {
        this.style = homeStyle6;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The fixed index 2 means a list with fewer than three products makes get throw
        // IndexOutOfBoundsException.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts()
                .get(2);
        AdapterStyle.openLink(product3.getLink(),
                style.context);
    }
}
