/*
 * Handles taps on recycler rows by looking up the tapped Product3 in homeModule by position and
 * opening its link with source "m", after recording click info. Long presses are left unhandled.
 */
package com.zaltavan.mobile.style;

import com.zaltavan.mobile.model.Product3;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

class HomeStyle14ItemClickListener implements BaseRecyclerAdapter.OnRecyclerViewListener {

    final HomeStyle14 style;

    HomeStyle14ItemClickListener(HomeStyle14 style) {
        this.style = style;
    }

    public void onItemClick(int position) {
        Product3 product = (Product3) style.homeModule.getItems().get(position);
        // Links that are null, blank after trimming, or the literal text "null" are ignored, so
        // such a tap neither records click info nor opens anything.
        if (product.getLinkUrl() != null && !"".equals(product.getLinkUrl().trim()) && !"null".equals(product.getLinkUrl())) {
            style.setClickInfo("m", "miaosha", null);
            AdapterStyle.openLinkFrom(product.getLinkUrl(), this.style.context4, "m");
        }
    }

    public boolean onItemLongClick(int position) {
        return false;
    }
}
