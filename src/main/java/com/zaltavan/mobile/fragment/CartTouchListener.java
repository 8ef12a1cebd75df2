/*
 * Turns vertical drags on a cart view into showing or hiding the cart layout. Touch-down records
 * the start point and each move compares the current Y with it. Touch-up re-arms shopFlag, so one
 * gesture toggles the cart at most once. It always returns false, which leaves the event to the
 * view's normal handling.
 */
package com.zaltavan.mobile.fragment;

import android.view.MotionEvent;
import android.view.View;

class CartTouchListener implements View.OnTouchListener {
    final CartFragment fragment;

    CartTouchListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A drag of more than 100 px down shows the cart, and up hides it.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.fragment.touchDownY = motionEvent.getY();
                this.fragment.touchDownX = motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                this.fragment.shopFlag = true;
                break;
            case MotionEvent.ACTION_MOVE:
                this.fragment.touchLastY = motionEvent.getY();
                if (!this.fragment.cartShown) {
                    // Also needs shopFlag and firstLoadFlag. From a start Y of 200, a move to 320
                    // (delta 120) shows the cart, while a move to 290 (delta 90) does not.
                    if (this.fragment.touchLastY - this.fragment.touchDownY > 100.0f && this.fragment.shopFlag && this.fragment.firstLoadFlag) {
                        this.fragment.shopFlag = false;
                        this.fragment.showCartLayout();
                        break;
                    }
                } else if (this.fragment.touchDownY - this.fragment.touchLastY > 100.0f && this.fragment.shopFlag && this.fragment.firstLoadFlag) {
                    this.fragment.shopFlag = false;
                    this.fragment.hideCartLayout();
                    break;
                }
                break;
        }
        return false;
    }
}
