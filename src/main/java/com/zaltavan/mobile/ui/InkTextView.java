/*
 * TextView that paints a translucent white circle over its text at the point where it was pressed.
 * A down event on an enabled view records that point and posts an InkTextRunnable. initAnim
 * restarts the circle at radius 10 and alpha 120, redraws and sends message 0 to inkHandler.
 * onDraw paints the circle whenever inkAlpha is above 0.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击时从按下位置扩散、逐渐变淡的水波纹（InkTextHandler 逐帧放大半径、降低透明度）
 */
public class InkTextView extends TextView {

    /**
     * Package-private; while inkAlpha is 0 or below, onDraw draws no circle.
     */
    float inkRadius;
    int inkAlpha;
    final InkTextHandler inkHandler = new InkTextHandler(this);
    private float inkX;
    private float inkY;
    private final Paint inkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InkTextView(Context context) {
        super(context);
    }

    public InkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch is only recorded here and is still passed to the superclass, so normal click
        // handling is unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEnabled()) {
            inkX = event.getX();
            inkY = event.getY();
            post(new InkTextRunnable(this));
        }
        return super.onTouchEvent(event);
    }

    /** 从按下位置开始一次水波纹 */
    void initAnim() {
        // Clearing pending messages first means a new press restarts the ripple instead of running
        // a second one alongside it.
        inkHandler.removeMessages(0);
        inkRadius = 10;
        inkAlpha = 120;
        invalidate();
        inkHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inkAlpha > 0) {
            inkPaint.setColor(Color.WHITE);
            inkPaint.setAlpha(inkAlpha);
            canvas.drawCircle(inkX, inkY, inkRadius, inkPaint);
        }
    }
}
