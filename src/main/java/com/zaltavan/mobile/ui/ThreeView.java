/*
 * A vertical pager that stacks up to three children, each one container-height tall, and moves
 * between them by scrolling itself. onInterceptTouchEvent takes over a vertical drag only when the
 * current page's child is already at its scroll edge in the drag direction. onTouchEvent then
 * scrolls by the drag and, on release, snaps to a page with smoothScrollTo. The page and offset
 * fields carry the settled page and its scroll base between gestures. The page listener hears true
 * on entering page 2 and false on returning to page 1.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;

public class ThreeView extends LinearLayout {
	
	protected float downX;
	/**
	 * The current page, from 1 to 3.
	 */
	private int page=1;
	private float startY;
	private float currentY;
	private float lastDownX;
	private BooleanCallback2 pageListener;
	private ScrollRunnable scroller;
	private int activePointer;
	/**
	 * The scroll position that the current drag is added to. It is set to the page's top when a
	 * page settles, and advanced by dragDelta when pointers change.
	 */
	private int offset;
	/**
	 * The drag of the previous move event. It is folded into offset when a pointer goes down or
	 * up, so scrolling continues without a jump.
	 */
	private int dragDelta;
	Interpolator interpolator;
	/**
	 * Until setWebReady(true) is called, a WebView second page never reports being at its bottom,
	 * so the drag toward page 3 is not intercepted.
	 */
	private Boolean webReady=false;
	public Boolean scrollEnabled=true;
	protected int touchSlop;

	public ThreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		// Children are placed one container height apart using b. Child 1 spans b to 2b and child
		// 2 spans 2b to 3b, so they can only be reached by scrolling this view.
		getChildAt(0).layout(l, 0, r, b);
		
		if(this.getChildCount()>1)
		{
			getChildAt(1).layout(l, b, r, b*2);
		}
		
		if(this.getChildCount()>2)
		{
			getChildAt(2).layout(l, b*2, r, b*3);
		}
	
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
	
		switch (ev.getAction()) {
		
		case (MotionEvent.ACTION_MOVE):
			currentY = ev.getY();
			// A move of more than 1 px upward while page 1's content is at its bottom is taken
			// over to pull in page 2.
			if (isFirstPageAtBottom() && (startY-currentY)>1 && page==1)
			{
				Log.i("第一个view到底向上滑","第一个view到底向上滑");
				return true;
			}
			else if(isSecondPageAtTop() && (startY-currentY)<-1 && page==2)
			{
				Log.i("第二个view到顶下滑","第二个view到顶下滑");
				return true;
			}
			else if((startY-currentY)>1)
			{
				// Page 2 hands over to page 3 only when scrolling is enabled and its content is at
				// the bottom.
				if(isWebPageAtBottom() && page==2 && scrollEnabled)
				{
					Log.i("第二个view到底向上滑","第二个view到底向上滑");
					return true;
				}
			}
			else if((startY-currentY)<-1)
			{
				if(isThirdPageAtTop() && page==3)
				{
					return true;
				}
			}
			
			break;
		case (MotionEvent.ACTION_DOWN):
			currentY = ev.getY();
			startY = currentY;

			break;
		}
		Log.i("falsefalse","falsefalse");
		return false;
	}

	private Boolean isFirstPageAtBottom() {

		// Child 0 is at its bottom when the test_l view's height equals child 0's scroll position
		// plus its visible height.
		return (getChildAt(0).findViewById(R.id.test_l).getMeasuredHeight() == getChildAt(0).getScrollY() + getChildAt(0).getMeasuredHeight())?true:false;
		
	}


	private Boolean isWebPageAtBottom() {
		if(getChildAt(1) instanceof WebView)
		{
			WebView web=(WebView) getChildAt(1);
			if(webReady)
			{
				// Scales the content height to pixels and truncates it before comparing with the
				// scroll position plus the visible height.
				return (int)(web.getContentHeight() * web.getScale())  == web.getScrollY() + web.getHeight() ? true : false;
			}
			else
			{
				return false;
			}
		}
		else
		{
			// A second child that is not a WebView always counts as being at its bottom.
			return true;
		}
		
	}

	private Boolean isSecondPageAtTop() {
		if (this.getChildCount()>1)
		{
			return (getChildAt(1).getScrollY() == 0 && page==2)?true:false;
		}
		return false;
	}

	private Boolean isThirdPageAtTop() {
		if (this.getChildCount()>2)
		{
			return (getChildAt(2).getScrollY() == 0 && page==3)?true:false;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case (MotionEvent.ACTION_DOWN):
			currentY = event.getY();
			startY = currentY;
			break;
		case (MotionEvent.ACTION_MOVE):
			// Computed before currentY is updated, so dragDelta holds the total drag as of the
			// previous move.
			dragDelta = Math.round(startY - currentY);
			currentY = event.getY(activePointer);
			// Scrolls on page 1 while the drag stays short of child 0's height, or on page 2 while
			// offset is positive.
			if ((offset + Math.round(startY - currentY)) < getChildAt(0).getMeasuredHeight() && page == 1
					|| (offset > 0 && page == 2)) {
				scrollTo(0, offset + Math.round(startY - currentY));
			}
			// Scrolls on page 2 while the drag stays short of child 1's height, or on page 3 while
			// offset is positive.
			if ((getChildCount() > 1 && (offset + Math.round(startY - currentY)) < getChildAt(1).getMeasuredHeight() && page==2) || (offset > 0 && page == 3)) {
				scrollTo(0, offset + Math.round(startY - currentY));
			}
			return false;
		case (MotionEvent.ACTION_UP):
			
			currentY = event.getY();
			
			// Worked example: on page 1 with offset 0, releasing after a 130 px upward drag
			// exceeds 100 and snaps to page 2. An 80 px drag falls through to the next branch and
			// snaps back to page 1.
			if((offset + Math.round(startY - currentY)) > 100 && page==1)
			{
				smoothScrollTo(getChildAt(0).getMeasuredHeight(), 300, 0, null);
				Log.i("scrolly", getScrollY() + "");
				Log.i("scrolly",  getChildAt(0).getMeasuredHeight() + "");
				page=2;
				offset=getChildAt(0).getMeasuredHeight();
				if(pageListener!=null)
				{
					pageListener.onValue(true);
				}
			}
			else if(((startY-currentY)<0 && page==2 && isSecondPageAtTop()) || (offset + Math.round(startY - currentY)) < 100)
			{
				smoothScrollTo(0, 300, 0, null);
				page=1;
				offset=0;
				if(pageListener!=null)
				{
					pageListener.onValue(false);
				}
			}
			else if(Math.round(startY - currentY) > 150 && page==2)
			{
				smoothScrollTo(getChildAt(0).getMeasuredHeight()*2, 300, 0, null);
				Log.i("第二屏切换到第3屏", "第二屏切换到第3屏");
				page=3;
				offset=getChildAt(0).getMeasuredHeight()*2;
			}
			else if(Math.round(startY - currentY) <150 && page==2)
			{
				smoothScrollTo(getChildAt(0).getMeasuredHeight(), 300, 0, null);
				Log.i("第二屏切换到第3屏", "第二屏切换到第3屏");
				page=2;
				offset=getChildAt(0).getMeasuredHeight();
			}
			else if(((startY-currentY)<0 && page==3) || (offset + Math.round(startY - currentY)) < 100)
			{
				smoothScrollTo(getChildAt(0).getMeasuredHeight(), 300, 0, null);
				page=2;
				offset=getChildAt(0).getMeasuredHeight();
			}
			else
			{
				// When no snap applies, the drag is kept in offset.
				offset = offset + (int) (startY - currentY);
			}
			
			return false;

		case MotionEvent.ACTION_POINTER_DOWN: {
			// The new pointer takes over: the drag origin moves to it and the previous drag is
			// folded into offset.
			currentY = startY = event.getY(event.getActionIndex());
			lastDownX = downX = event.getX(event.getActionIndex());
			offset = offset + dragDelta;
			activePointer = event.getActionIndex();
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			// Once the lifted pointer is removed, the remaining pointers' indices shift, so
			// activePointer is set to the index the chosen pointer will have. If pointer 0 lifts,
			// the last pointer's index becomes count - 2.
			if (event.getActionIndex() == event.getPointerCount() - 1) {
				currentY = startY = event.getY(0);
				lastDownX = downX = event.getX(0);
				activePointer = 0;
			} else if (event.getActionIndex() == 0) {
				currentY = startY = event.getY(Math.max(event.getPointerCount() - 1, 0));
				lastDownX = downX = event.getX(Math.max(event.getPointerCount() - 1, 0));
				activePointer = Math.max(event.getPointerCount() - 2, 0);
			} else {
				// When a middle pointer lifts, the next pointer takes over and will occupy the
				// lifted pointer's index.
				currentY = startY = event.getY(event.getActionIndex() + 1);
				lastDownX = downX = event.getX(event.getActionIndex() + 1);
				activePointer = event.getActionIndex();
			}
			offset = offset + dragDelta;
			return true;
		}
		}
		return false;
	}
	
	private final void smoothScrollTo(int destinationY, long duration, long startDelay, final ActionCallback callback) {
        // Cancels any running scroll before starting a new one from the current position.
        if (scroller != null) {
            scroller.cancel();
        }

        int sourceY = getScrollY();
        // Returns without posting anything when the view is already at the destination.
        if (sourceY == destinationY) {
            return;
        }

        if (interpolator == null) {
            interpolator = new DecelerateInterpolator();
        }

        // The callback is passed to ScrollRunnable together with the start position, end position
        // and duration.
        scroller = new ScrollRunnable(this, sourceY, destinationY, duration, callback);
        if (startDelay > 0) {
            postDelayed(scroller, startDelay);
        } else {
            post(scroller);
        }
    }
	/**
	 * Needs at least two children, because it resets the scroll of both child 0 and child 1. The
	 * page listener is not told about the reset.
	 */
	public void reset()
	{
		smoothScrollTo(0, 300, 0, null);
		getChildAt(0).scrollTo(0, 0);
		getChildAt(1).scrollTo(0, 0);
		page=1;
		offset=0;
	}

	public void setPageListener(BooleanCallback2 pageListener) {
		this.pageListener = pageListener;
	}
	
	public void setWebReady(Boolean ready)
	{
		webReady=ready;
	}
	
	public void setScrollEnabled(Boolean sc)
	{
		scrollEnabled=sc;
	}
}
