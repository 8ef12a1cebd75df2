/*
 * Same job as ScrollToBottomRunnable: each run calls fullScroll(FOCUS_DOWN) on
 * ProductScrActivity's scrollView.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class ScrollToBottomTask2 implements Runnable
{

    final ProductScrActivity activity;

    ScrollToBottomTask2( ProductScrActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
