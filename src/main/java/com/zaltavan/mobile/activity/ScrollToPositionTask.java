/*
 * Runnable that moves classifyScroll through scrollTo to x equal to classifyScrollX, with y fixed
 * at 500.
 */
package com.zaltavan.mobile.activity;

class ScrollToPositionTask implements Runnable{
    final ProductDetailActivity activity;

    ScrollToPositionTask(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.classifyScroll.scrollTo(activity.classifyScrollX, 500);
    }
}
