/*
 * A toggle made of a background track and a thumb image inflated from switch_layout; it starts
 * unchecked. A completed tap (down, then up) flips checked, notifies the ToggleListener and
 * animates the thumb across the track width measured at touch-down. setChecked repositions the
 * thumb and swaps the background with no animation and no notification. A listener must be set
 * through setSwitchListener before the user taps an enabled switch.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltavan.mobile.R;

/**
 * 开关自定义控件，默认关闭
 *
 */
public class Switch extends FrameLayout {
	private float downX;
	private float moveX;
	private int trackWidth;
	private int thumbHeight;
	private float deltaX;
	private boolean checked = false;
	/**
	 * When false, taps are still consumed but leave the state and the listener untouched.
	 */
	protected boolean enabled = true;

	private ImageView switchButton;
	ImageView switchBackground;
	private FrameLayout switchContainer;
	private ToggleListener switchListener;

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		switchContainer = (FrameLayout) LayoutInflater.from(context).inflate(
				R.layout.switch_layout, null);
		addView(switchContainer);
	
		switchButton = (ImageView) switchContainer
				.findViewById(R.id.switch_button);

		switchBackground = (ImageView) switchContainer
				.findViewById(R.id.switch_bg);
	}

	public void setSwitchListener(ToggleListener switchListener) {
		this.switchListener = switchListener;
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Moves the thumb by changing layout gravity rather than animating, and fires no listener, so
	 * it suits restoring a saved state.
	 */
	public void setChecked(boolean checked) {
		this.checked = checked;
		if (checked) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) switchButton
					.getLayoutParams();
			params.gravity = Gravity.RIGHT;
			switchBackground.setBackgroundResource(R.drawable.guan);
			switchButton.setLayoutParams(params);
		} else {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) switchButton
					.getLayoutParams();
			params.gravity = Gravity.LEFT;
			switchBackground.setBackgroundResource(R.drawable.switch_kai_bg);
			switchButton.setLayoutParams(params);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Measured at each touch-down so the slide distance follows the current layout. The
			// thumb height is subtracted from the track width to get the travel.
			trackWidth = switchBackground.getMeasuredWidth();
			thumbHeight = switchButton.getMeasuredHeight();
			
			downX = event.getX();
			Log.d("Switch", "ACTION_DOWN");
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = event.getX();
			deltaX = moveX - downX;
			break;

		case MotionEvent.ACTION_UP:
			Log.d("Switch", "ACTION_UP");
			// Any release toggles, however far the finger moved.
			if (checked) {
				if (enabled) {
					checked = false;
					switchListener.onToggle(checked);
					slideLeft(switchButton);
				}
			} else {
				if (enabled) {
					checked = true;
					switchListener.onToggle(checked);
					slideRight(switchButton);
				}
			}
			break;
		}
		// Consumes every event so the rest of the gesture, including ACTION_UP, keeps arriving
		// here.
		return true;
	}

	private void slideRight(View view) {
		// Slides the thumb on x from 0 to trackWidth - thumbHeight px. A 120 px track and a 50 px
		// thumb give 70 px over 200 ms.
		TranslateAnimation left = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE,
				trackWidth - thumbHeight,
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);

		left.setDuration(200);
		left.setAnimationListener(new SwitchCloseAnimListener(this, view));
		view.startAnimation(left);
	}

	private void slideLeft(View view) {
		// Mirror of slideRight: it slides the same distance toward the left.
		TranslateAnimation right = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE,
				-(trackWidth - thumbHeight),
				Animation.ABSOLUTE, 0,
				Animation.ABSOLUTE, 0);

		right.setDuration(200);
		right.setAnimationListener(new SwitchOpenAnimListener(this, view));
		view.startAnimation(right);
	}
}
