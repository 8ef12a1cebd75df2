/*
 * Handles taps on a HomeStyle19 recycler list by reading the Product3 at the tapped position from
 * the section. When the product has a usable link, the tap records click info and then opens the
 * link with source "m".
 */
package com.zaltavan.mobile.style;

import com.zaltavan.mobile.model.Product3;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

class HomeStyle19ItemClick implements BaseRecyclerAdapter.OnRecyclerViewListener {
    final HomeStyle19 style;

    HomeStyle19ItemClick(HomeStyle19 homeStyle19) {
        style = homeStyle19;
    }

    @Override
    public void onItemClick(int position) {
        Product3 mProduct3 = (Product3) style.section.getProducts
                ().get(position);
        // A link counts as usable only if it is non-null, not blank after trimming, and not the
        // literal text "null"; any other link makes the tap a no-op.
        if (mProduct3.getLink() != null && !"".equals(mProduct3.getLink().trim()) && !("null")
                .equals(mProduct3.getLink())) {

            style.setClickInfo("m", "jifengou", null);
            AdapterStyle.openLinkFrom(mProduct3.getLink(), style.context, "m");
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }
}
