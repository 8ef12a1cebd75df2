/*
 * Moves a HomeStyle1 pager forward one page per message, wrapping from the last page back to the
 * first, then queues the next message on the style's autoScrollHandler after scrollDelay, so one
 * initial message keeps the cycle running.
 */
package com.zaltavan.mobile.style;

import android.os.Handler;
import android.os.Message;

class HomeSwitchHandler extends Handler {
    final HomeStyle1 style;
    int              lastPosition = -1;

    HomeSwitchHandler(HomeStyle1 styleTmp) {
        style = styleTmp;
    }

    @Override
    public void handleMessage(Message msg) {
        // The page only changes while autoScrollEnabled is false; the next message is still queued
        // in either case.
        if(!style.autoScrollEnabled){
            // On the last page, e.g. item 4 of 5, the indicator returns to 0.
            if (style.viewPager.getCurrentItem() == style.pagerAdapter.getCount() - 1) {
                style.pageIndicator.setCurrentItem(0);
            } else {
                style.pageIndicator
                .setCurrentItem(style.viewPager.getCurrentItem() + 1);
            }    
        }
        style.autoScrollHandler.sendEmptyMessageDelayed(0,
                style.scrollDelay);
        super.handleMessage(msg);
    }
}
