/*
 * Opens the link URL of the section's first item through the two-argument openLink with the
 * style's context; no title is passed.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;

class HomeStyle11FirstItemClickListener implements View.OnClickListener {

    final HomeStyle11 style;
    final HomeSection2 section;

    HomeStyle11FirstItemClickListener(HomeStyle11 style, HomeSection2 section) {
        this.style = style;
        this.section = section;
    }

    public void onClick(View v) {
        // The section must hold at least one Product3 item, or get(0) or the cast throws.
        AdapterStyle.openLink(((Product3) this.section.getItems().get(0)).getLinkUrl(), style.getContext());
    }
}
