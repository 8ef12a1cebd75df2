/*
 * Drives a once-per-second countdown for a home style. Each message 0 may refresh the hour,
 * minute, second and date texts, and then schedules the next message 0 one second later through
 * the style's timerHandler.
 */
package com.zaltavan.mobile.style;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;

class StyleHome9RefreshHandler extends Handler{
    final StyleHome9 curr;

    StyleHome9RefreshHandler(StyleHome9 curr) {
        this.curr = curr;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // The texts update only when the item list is non-empty and the app's isForeground
                // flag is false. The rescheduling below happens either way.
                if((curr.currentItem.getItems() != null) && !curr.currentItem.getItems().isEmpty()
                        && (!ZaltaVanApp.getInstance().isForeground)){
                    curr.updateCountdown(curr.hourText, curr.minuteText, curr.secondText, curr.dateText,
                            curr.currentItem, ZaltaVanApp.getInstance());
                }
                // refresh again in one second
                curr.timerHandler.sendEmptyMessageDelayed(0, 1000L);
                break;
            default:
                break;
        }
    }
}
