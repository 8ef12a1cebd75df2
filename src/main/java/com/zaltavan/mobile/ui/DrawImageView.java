/*
 * An ImageView that follows the finger while enabled. ACTION_DOWN records the touch point and the
 * parent's size, and each ACTION_MOVE of more than 10 pixels on either axis shifts the view by the
 * finger's offset, clamped to the parent, by calling layout directly. onMeasure caches the size
 * that this clamping uses.
 */
package com.zaltavan.mobile.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 可拖拽的控件
 */
@SuppressLint("AppCompatCustomView")
public class DrawImageView extends ImageView {

	private int measuredWidth;
	private int measuredHeight;
	private int maxRight;
	private int maxBottom;
	private float downX;
	private float downY;
	private boolean dragging;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The superclass still sees every event for its own press handling; its return value is
		// ignored.
		super.onTouchEvent(event);
		boolean consumeEvent = false;
		if (isEnabled()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				dragging = false;
				// The view moves with the finger, so later getX values are measured from the moved
				// view and vX is the step since the last layout. Example: down at x=20, finger 15
				// px right gives vX=15, and after the move the finger reads about 20 again.
				downX = event.getX();
				downY = event.getY();
				if (getParent() instanceof View) {
					View parent = (View) getParent();
					maxRight = parent.getWidth();
					maxBottom = parent.getHeight();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				Log.e("kid", "ACTION_MOVE");
				float vX = event.getX() - downX;
				float vY = event.getY() - downY;
				if (Math.abs(vX) > 10 || Math.abs(vY) > 10) {
					Log.e("kid", "Drag");
					dragging = true;
					int newLeft = (int) (getLeft() + vX);
					int newRight = newLeft + measuredWidth;
					int newTop = (int) (getTop() + vY);
					int newBottom = newTop + measuredHeight;

					// keep the view inside the allowed bounds
					if (newLeft < 0) {
						newLeft = 0;
						newRight = newLeft + measuredWidth;
					} else if (newRight > maxRight) {
						newRight = maxRight;
						newLeft = newRight - measuredWidth;
					}
					if (newTop < 0) {
						newTop = 0;
						newBottom = newTop + measuredHeight;
					} else if (newBottom > maxBottom) {
						newBottom = maxBottom;
						newTop = newBottom - measuredHeight;
					}

					layout(newLeft, newTop, newRight, newBottom);
				}
				break;
			case MotionEvent.ACTION_UP:
				setPressed(false);
				break;
			case MotionEvent.ACTION_CANCEL:
				setPressed(false);
				break;
			}
			// Every action is consumed while enabled so the view keeps receiving the gesture.
			consumeEvent = true;
		}
		return consumeEvent;
	}

	protected DrawImageView() {
		super(null);
	}

	public DrawImageView(Context context) {
		super(context);
	}

	public DrawImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
