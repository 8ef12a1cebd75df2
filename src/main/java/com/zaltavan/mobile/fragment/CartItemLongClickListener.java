/*
 * Opens the edit dialog for a product row on a long press. It always returns true, which consumes
 * the event, so no ordinary item click follows.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Product2;

class CartItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CartFragment fragment;

    CartItemLongClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        int headerViewsCount = this.fragment.pinnedList.getHeaderViewsCount();
        if (i != 0) {
            // Converts the list position to a displayItems index by subtracting the header count;
            // with one header, position 3 maps to index 2.
            headerViewsCount = i - headerViewsCount;
            if (this.fragment.displayItems.get(headerViewsCount) instanceof Product2) {
                this.fragment.showEditDialog((Product2) this.fragment.displayItems.get(headerViewsCount));
            }
        }
        return true;
    }
}
