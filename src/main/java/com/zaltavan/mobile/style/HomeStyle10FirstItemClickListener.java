/*
 * Opens the link of the section's first item through the style's context2, passing the item's
 * title and the flags true and false.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;

class HomeStyle10FirstItemClickListener implements View.OnClickListener {

    final HomeStyle10 style;
    final HomeSection2 section;

    HomeStyle10FirstItemClickListener(HomeStyle10 style, HomeSection2 section) {
        this.style = style;
        this.section = section;
    }

    public void onClick(View v) {
        // The list is read at tap time: an empty list throws IndexOutOfBoundsException, and an
        // item that is not a Product3 throws ClassCastException.
        Product3 product3 = (Product3) this.section.getItems().get(0);
        AdapterStyle.openLink(product3.getLinkUrl(), this.style.context2, product3.getTitle(), true, false);
    }
}
