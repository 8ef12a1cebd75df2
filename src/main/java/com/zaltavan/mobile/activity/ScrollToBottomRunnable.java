package com.zaltavan.mobile.activity;

import android.view.View;

/**
 * Scrolls activity.scrollView fully to the bottom when run.
 */
class ScrollToBottomRunnable implements java.lang.Runnable
{

    final ProductScrActivity activity;

    ScrollToBottomRunnable( ProductScrActivity productscractivity )
    {
        super();
        this.activity = productscractivity;
    }

    @Override
    public void run() {
    activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
