/*
 * Runnable that scrolls tagScroll to its right end with fullScroll(FOCUS_RIGHT), bringing the last
 * tag into view.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ScrollToBottomTask implements Runnable{
    final ProductDetailActivity activity;

    ScrollToBottomTask(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tagScroll.fullScroll(View.FOCUS_RIGHT);
    }
}
