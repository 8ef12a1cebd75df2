/*
 * Opens the link of the section's second item through the style's context2, passing the item's
 * title and the flags true and false.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;

class HomeStyle10SecondItemClickListener implements View.OnClickListener {

    final HomeStyle10 style;
    final HomeSection2 section;

    HomeStyle10SecondItemClickListener(HomeStyle10 style, HomeSection2 section) {
        this.style = style;
        this.section = section;
    }

    public void onClick(View v) {
        // The list is read at tap time and must hold at least two Product3 items, or get(1) or the
        // cast throws.
        Product3 product3 = (Product3) this.section.getItems().get(1);
        AdapterStyle.openLink(product3.getLinkUrl(), this.style.context2, product3.getTitle(), true, false);
    }
}
