/*
 * Opens the link of the section's item at index 4 through openLink, with the style's context3, the
 * item's title and the flag true.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;

class HomeStyle12Item4ClickListener implements View.OnClickListener {

    final HomeStyle12 style;
    final HomeSection2 section;

    HomeStyle12Item4ClickListener(HomeStyle12 style, HomeSection2 section) {
        this.style = style;
        this.section = section;
    }

    public void onClick(View v) {
        // Both reads index the list at tap time, so it must hold at least five Product3 items, or
        // get(4) or the cast throws.
        AdapterStyle.openLink(((Product3) this.section.getItems().get(4)).getLinkUrl(), this.style.context3, ((Product3) this.section.getItems().get(4)).getTitle(), true);
    }
}
