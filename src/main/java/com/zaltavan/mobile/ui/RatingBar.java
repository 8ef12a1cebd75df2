/*
 * Row of stars drawn from one shared Drawable, with the first rating stars in checked and selected
 * state. onMeasure sizes the view to starCount stars with gaps between them, and onDraw redraws
 * the same drawable at each position with a different state. onTouchEvent maps the touch x to a
 * star number and passes it through setRating, which keeps the value within 0..starCount.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 星级评分：starCount 颗星，前 rating 颗为选中态（selected/checked）；非指示模式下点击/拖动设置评分（至少 1 星）
 */
public class RatingBar extends View {

    private int starCount = 5;
    private int rating = 5;
    private boolean indicator;
    private Drawable starDrawable;
    private final int starPadding;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses the platform star drawable until setStarDrawable replaces it; the gap between stars
        // is 4dp.
        starDrawable = getResources().getDrawable(android.R.drawable.btn_star);
        starPadding = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
        requestLayout();
    }

    public void setIndicator(boolean indicator) {
        this.indicator = indicator;
    }

    public void setRating(int rating) {
        // Clamped to the current star count: 7 with 5 stars becomes 5, and -1 becomes 0.
        this.rating = Math.max(0, Math.min(rating, starCount));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    public void setStarDrawable(int resId) {
        this.starDrawable = getResources().getDrawable(resId);
        requestLayout();
    }

    private int starSize() {
        // Never below 1, so layout and touch math get a positive width even when the drawable has
        // no intrinsic size (which is reported as -1).
        return Math.max(starDrawable.getIntrinsicWidth(), 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 5 stars of 48px with 4px gaps gives 5*48 + 4*4 = 256px, plus horizontal
        // padding.
        int width = starCount * starSize() + (starCount - 1) * starPadding + getPaddingLeft() + getPaddingRight();
        int height = Math.max(starDrawable.getIntrinsicHeight(), 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = starSize();
        int height = Math.max(starDrawable.getIntrinsicHeight(), 1);
        int left = getPaddingLeft();
        for (int i = 0; i < starCount; i++) {
            // The state is set before every draw because all stars share one drawable.
            starDrawable.setState(i < rating
                    ? new int[]{android.R.attr.state_checked, android.R.attr.state_selected}
                    : new int[0]);
            starDrawable.setBounds(left, getPaddingTop(), left + size, getPaddingTop() + height);
            starDrawable.draw(canvas);
            left += size + starPadding;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator) {
            // In indicator mode, returning false leaves the touch to the parent.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Finds the star under the finger, counting from 1. With x=100, paddingLeft 0, size 48
            // and a 4px gap, 100/52 truncates to 1, giving star 2; touches left of the first star
            // still give at least 1.
            int star = (int) ((event.getX() - getPaddingLeft()) / (starSize() + starPadding)) + 1;
            setRating(Math.max(1, star));
        }
        return true;
    }
}
