/*
 * Touch listener that toggles the fragment's enableFooter flag when a vertical drag passes 80
 * pixels, at most once per gesture, and returns false so the view still handles every touch.
 */
package com.zaltavan.mobile.fragment;

import android.view.MotionEvent;
import android.view.View;

public class HomeTouchListener implements View.OnTouchListener {
    final HomeNewFirstPageFragment fragment;

    public HomeTouchListener(HomeNewFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The starting vertical position goes into lastTouchX and the horizontal one into
                // touchSlop; moves compare the current vertical position against lastTouchX.
                fragment.lastTouchX = ev.getY();
                fragment.touchSlop = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.lastTouchY = ev.getY();
                if (fragment.enableFooter) {
                    // A drag up of more than 80 turns enableFooter off and a drag down turns it
                    // on; clearing showCoupon blocks further toggles until ACTION_UP sets it
                    // again.
                    if (fragment.lastTouchX - fragment.lastTouchY > 80 && fragment.showCoupon && fragment.enableBack) {
                        fragment.enableFooter = false;
                        fragment.showCoupon = false;
                    }
                } else {
                    if (fragment.lastTouchY - fragment.lastTouchX > 80 && fragment.showCoupon && fragment.enableBack) {
                        fragment.enableFooter = true;
                        fragment.showCoupon = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                fragment.showCoupon = true;
                break;
            default:
                break;
        }
        return false;
    }
}
