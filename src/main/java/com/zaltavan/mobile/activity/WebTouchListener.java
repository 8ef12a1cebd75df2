/*
 * Passes every touch on the web view to ExchangeScoreActivity's gestureDetector before the view
 * handles it.
 */
package com.zaltavan.mobile.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the detail web view's touches to the page's gesture detector (a fling near the end loads
 * more rich text); the web view still scrolls as usual.
 */
class WebTouchListener implements View.OnTouchListener {
    final ExchangeScoreActivity activity;

    WebTouchListener(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the web view still gets it.
        return false;
    }
}
