/*
 * Reports a tap on a favourites item to the adapter. It uses mode 1 with a screen position when
 * the cart count is above the item's limit, and mode 2 with no position otherwise.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class FavQuantityClickListener implements View.OnClickListener{
    final FavStyle curr;

    FavQuantityClickListener(FavStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    // Equal values take mode 2; only a count strictly above the limit takes mode 1.
    if(Integer.valueOf(curr.item.getCartCount()) > curr.item.getLimit()){
        int[] location = new int[2];
        // The view's window position is moved up by its own height. For example, a top y of 800
        // with a height of 60 gives 740.
        v.getLocationInWindow(location);
        location[1] -= v.getHeight();
        if (curr.adapter != null)
            curr.adapter.onSelected(curr.item.getProductId(), location, curr.item, 1);
    } else {
        if (curr.adapter != null)
            curr.adapter.onSelected(curr.item.getProductId(), null, curr.item , 2);
    }
}}
