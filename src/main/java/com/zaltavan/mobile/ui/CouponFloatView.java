/*
 * A floating button that the user can drag around the screen and that settles against a side edge
 * when released. It places itself through FrameLayout margins, so its parent must be a
 * FrameLayout. A drag starts once vertical movement passes touchSlop; after that the button
 * follows the finger on both axes. On release it picks the nearer left or right edge, keeps its
 * top within vertical limits and posts a CouponFloatAnimator toward that spot. The click listener
 * fires on release only when no drag took place.
 */
package com.zaltavan.mobile.ui;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltavan.mobile.ZaltaVanApp;

/**
 * 优惠劵悬浮按钮类
 *
 */
public class CouponFloatView extends LinearLayout
{
    Interpolator interpolator;
    
    private CouponFloatAnimator settleAnimator;
    
    private FrameLayout.LayoutParams layoutParams;
    
    private View.OnClickListener clickListener;
    
    private int touchSlop;
    private float downY;
    private float downX;
    private float rawY;
    private float rawX;
    private boolean dragging;
    
    private boolean snappedX;
    private boolean clampedY;
    
    @Override
    public void setOnClickListener(View.OnClickListener l)
    {
        this.clickListener = l;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Raw coordinates are screen based, while downX/downY are the touch point inside the view.
        // Raw minus down keeps that same point under the finger.
        rawX = event.getRawX();
        rawY = event.getRawY();
        switch (event.getAction())
        {
        case MotionEvent.ACTION_DOWN:
            downX = (int) event.getX();
            downY = (int) event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // Only vertical distance starts a drag. Once dragging is true, every later move
            // follows the finger.
            if (Math.abs(downY - event.getY()) > touchSlop)
            {
                followTouch();
                dragging = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            snapToEdge();
            downX = downY = 0;
            if (null != clickListener && !dragging)
            {
                clickListener.onClick(CouponFloatView.this);
            }
            dragging = false;
            break;
        default:
            break;
        }
        return true;
    }
    
    private void snapToEdge()
    {
        // The left and top position the view would have if dropped right where the finger is.
        int finalX = (int) (rawX - downX);
        int finalY = (int) (rawY - downY);
        
        snappedX = false;
        clampedY = false;
        
        // Example: screen width 1080, density 3, view width 150. A drop beyond 540 snaps to 1080 -
        // 30 - 150 = 900, otherwise to 30. Both branches set snappedX.
        if (finalX > ZaltaVanApp.getInstance().getScreenWidth() / 2)
        {
            finalX = (int) (ZaltaVanApp.getInstance().getScreenWidth() - ZaltaVanApp.density * 10 - getWidth());
            snappedX = true;
        }
        else
        {
            finalX = (int) (ZaltaVanApp.density * 10);
            snappedX = true;
        }
        // Top limit is 50 dp; bottom limit is three 46 dp bands plus the view height above the
        // screen bottom, for example 1920 - 414 - 150 = 1356 at density 3.
        if (finalY < (int) (ZaltaVanApp.density * 50))
        {
            finalY = (int) (ZaltaVanApp.density * 50);
            clampedY = true;
        }
        if (finalY > ZaltaVanApp.getInstance().getScreenHeight() - ZaltaVanApp.density * 46 * 3 - getHeight())
        {
            finalY = (int) (ZaltaVanApp.getInstance().getScreenHeight() - ZaltaVanApp.density * 46 * 3 - getHeight());
            clampedY = true;
        }
        
        // Despite the parameter names, the values passed are the target position, not the start.
        startSettle(finalX, finalY);
    }
    
    final void moveTo(int x, int y)
    {
        // The cast throws ClassCastException if the parent's layout params are not FrameLayout
        // params.
        layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        setLayoutParams(layoutParams);
    }
    
    private void followTouch()
    {
        // While dragging, the view is also raised by half its height relative to where the finger
        // took hold.
        moveTo((int) (rawX - downX), (int) (rawY - downY) - getHeight() / 2);
    }
    
    private void startSettle(int fromX, int fromY)
    {
        if (settleAnimator != null)
        {
            // Stops the previous settle so two animators don't move the view at once.
            settleAnimator.stop();
        }
        if (interpolator == null)
        {
            // Created once, on the first settle, and kept in a package-visible field.
            interpolator = new DecelerateInterpolator();
        }
        settleAnimator = new CouponFloatAnimator(this, fromX,fromY,300);
        post(settleAnimator);
    }
    
    protected CouponFloatView()
    {
        super(null);
    }
}
