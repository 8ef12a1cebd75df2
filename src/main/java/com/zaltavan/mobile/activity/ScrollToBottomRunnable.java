/*
 * Each time it runs, scrolls ProductScrActivity's scrollView fully down with
 * fullScroll(FOCUS_DOWN).
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ScrollToBottomRunnable implements java.lang.Runnable
{

    final ProductScrActivity activity;

    ScrollToBottomRunnable( ProductScrActivity productScrActivity )
    {
        super();
        this.activity = productScrActivity;
    }

    @Override
    public void run() {
    activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
