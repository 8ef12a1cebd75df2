/*
 * Opens the second product's link from the HomeStyle3 section through HomeStyle.openLink, using
 * the style's context, when clicked.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HomeStyle3ItemClick1 implements View.OnClickListener {
    final HomeStyle3 style;
    final com.zaltavan.mobile.model.HomeSection2 group;

    HomeStyle3ItemClick1(HomeStyle3 homeStyle3, com.zaltavan.mobile
            .model.HomeSection2 group) {
        this.style = homeStyle3;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // The fixed index 1 means a list with fewer than two products makes get throw
        // IndexOutOfBoundsException.
        com.zaltavan.mobile.model.Product3 product3 = (com.zaltavan.mobile.model.Product3) group.getProducts().get(
                1);
        HomeStyle.openLink(
                product3.getLink(), style.context);
    }
}
