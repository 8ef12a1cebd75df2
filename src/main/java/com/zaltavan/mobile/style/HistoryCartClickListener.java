/*
 * Add-to-cart click handler for a HistoryStyle row that reads the style's item and adapter fields
 * on every click, so it always acts on whatever item the style holds at that moment. It has the
 * same two branches as CartAddClickListener, but uses getProgress and getStatus for the comparison
 * and getPageSize as the key.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class HistoryCartClickListener implements View.OnClickListener {
    final HistoryStyle    style;
    
    HistoryCartClickListener(HistoryStyle style) {
       this.style = style;
    }

    @Override
    public void onClick(View v) {
        // add action
        if (Integer.valueOf(style.item.getProgress()).intValue() > style.item
                .getStatus()) {

            // Taken when getProgress, parsed as an integer, exceeds getStatus; the location sent
            // with op 1 is the button's window position moved up by its height.
            int[] location = new int[2];
            v.getLocationInWindow(location);

            // the animation output position is end in the
            // top of current view
            location[1] -= v.getHeight();
            if (style.adapter != null) {
                style.adapter.onCartAction(style.item.getPageSize(), location, style.item,
                        1);
            }
        } else {
            // Op 2 without a location once getStatus has reached getProgress; both branches are
            // skipped when adapter is null.
            if (style.adapter != null) {
                style.adapter.onCartAction(
                        style.item.getPageSize(),
                        null, 
                        style.item,
                        2);
            }
        }
    }
}
