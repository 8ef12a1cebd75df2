/*
 * Handles a click on one HomeStyle5 item by first logging a Baidu Mobile Statistics event labelled
 * with the item title and a count of 1.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.baidu.mobstat.StatService;

class HomeStyle5ItemClick implements View.OnClickListener {
    final HomeStyle5 style;
    final com.zaltavan.mobile.model.Product3 item;

    HomeStyle5ItemClick(HomeStyle5 style, com.zaltavan.mobile.model.Product3 item) {
        this.style = style;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        StatService.onEvent(style.context, "1002", item
                .getTitle(), 1);
        // The link is opened after the event is logged, with the title and the flags true then
        // false.
        AdapterStyle.openLink(item.getLink(),
                style.context, item.getTitle(), true, false);
    }
}
