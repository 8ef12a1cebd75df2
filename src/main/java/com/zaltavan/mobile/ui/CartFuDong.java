/*
 * A floating view, meant to be added through WindowManager, that the user drags and taps to open
 * MobileCartActivity. onTouchEvent measures finger positions as distances from the screen's right
 * and bottom edges and moves the window on each ACTION_MOVE by updating its
 * WindowManager.LayoutParams. On ACTION_UP it treats a shift under 5 px on both axes as a tap. The
 * view must have been added by WindowManager with those params, or the cast on move fails.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MobileCartActivity;

public class CartFuDong extends LinearLayout {
    // 定义浮动窗口布局  
    private WindowManager.LayoutParams layoutParams;
    // 记录手指按下时的横坐标。  
    private float downX;
    // 记录手指按下时距屏幕右边的距离。
    private float offsetX;
    // 记录手指按下时距屏幕底边的距离。
    private float offsetY;
    // 记录手指按下时的纵坐标。  
    private float downY;
    // 记录手指移动时的横坐标。  
    private float rawX;
    // 记录手指移动时的纵坐标。  
    private float rawY;
    private Boolean dragging = false;
    private WindowManager windowManager;
    private Context context;

    /**
     * Lays out only the first child, over the bounds this view received; with no child, getChildAt
     * returns null and this throws.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View child = getChildAt(0);
        child.layout(left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The start offsets are taken only while not dragging, that is on the first event of a
        // gesture, so ACTION_UP compares against the press point.
        if (!this.dragging) {
            offsetX = ZaltaVanApp.getInstance().getScreenWidth() - event.getRawX(); //获得View定按钮在屏幕右边的横坐标。  
            offsetY = ZaltaVanApp.getInstance().getScreenHeight() - event.getRawY();// 获得FuDongViews在屏幕中的纵坐标。  
        }
        rawX = ZaltaVanApp.getInstance().getScreenWidth() - event.getRawX();// 获取手指按下的距离。  
        rawY = ZaltaVanApp.getInstance().getScreenHeight() - event.getRawY();// 获取手指按下的距离。  

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // For example, on a 1080 px wide screen, rawX 900 gives 180; with downX 40 the
                // window x becomes 140.
                // The window's own params, as WindowManager.addView set them on this view.
                layoutParams = (WindowManager.LayoutParams) getLayoutParams();
                layoutParams.x = (int) (rawX - this.downX); // 更新浮动窗口位置参数 
                layoutParams.y = (int) (rawY - this.downY);// 更新浮动窗口位置参数 
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // 手指松开时，判断是否为点击事件，如果是则打开购物车。
                downX = downY = 0.0F;
                // For example, a press 200 px from the right and a release 203 px from it give l =
                // 3, and with s under 5 as well the cart opens.
                float l = Math.abs(offsetX - rawX);
                float s = rawY < offsetY ? offsetY - rawY : rawY - offsetY;
                if (s < 5 && l < 5) {
                    Intent intent = new Intent(context, MobileCartActivity.class);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
        // Every event is consumed so that MOVE and UP keep arriving.
        return true;
    }

    public CartFuDong(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
