/*
 * Flips page.enableFooter when a vertical drag exceeds 80 pixels, only while page.showCoupon is
 * set. page.enableBack allows one flip per gesture and is restored on ACTION_UP.
 */
package com.zaltavan.mobile.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

/**
 * 根据手指上下拖动的方向切换 enableFooter 状态
 */
public class HomeTouchListener2 implements OnTouchListener{

    final HomeNewFragmentPage page;

    public HomeTouchListener2(HomeNewFragmentPage page){
        this.page = page;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                page.lastTouchY = event.getY();
                page.lastTouchX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                page.enableBack = true;
                break;

            case MotionEvent.ACTION_MOVE:
                // touchSlop holds the current Y. From a down at 500, a move to 410 gives 90 > 80,
                // so an enabled footer is turned off.
                page.touchSlop = event.getY();

                if(page.enableFooter){
                    if(page.lastTouchY - page.touchSlop > 80 && page.enableBack && page.showCoupon){
                        page.enableFooter = false;
                        page.enableBack = false;
                    }
                }else{
                    if(page.touchSlop-page.lastTouchY > 80 && page.enableBack && page.showCoupon){
                        page.enableFooter = true;
                        page.enableBack = false;
                    }
                }
                break;
        }
        // Always false, so the touched view still receives and handles the event.
        return false;
    }
}
