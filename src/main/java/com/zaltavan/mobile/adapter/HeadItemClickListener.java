/*
 * Handles a click on one item of ProductSecondHeadAdapter by passing that item's title to
 * HomeStyle.openLink; a null title does nothing.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.style.HomeStyle;

class HeadItemClickListener implements View.OnClickListener {
    final ProductSecondHeadAdapter adapter;
    final int position;

    HeadItemClickListener(final ProductSecondHeadAdapter adapter, final int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Taking position modulo the list size maps positions past the end back onto the list. For
        // example, position 7 with 3 banners uses index 1.
        if (null != ((FilterOption) adapter.banners.get(position % adapter.banners.size())).getTitle())
            HomeStyle.openLink(((FilterOption) adapter.banners.get(position % adapter.banners.size())).getTitle(), adapter.context);
    }
}
