/*
 * Custom View that draws a grey base of two concentric upper half rings and a centre dot, then
 * overlays them in the configured colour up to the current degree (0 to 180). startAnimintion
 * hands this view to an AnimintionRunnable, which sets the degree through setDegree each frame
 * while isAnimition is true. If stopAnimation has stored a listener, the runnable stops and calls
 * it the next time the sweep reaches 180; otherwise the sweep restarts from 0.
 */
package com.zaltavan.util.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zaltavan.util.R;

public class RefreshLogo extends View {
    private float degree = 180;
    protected boolean isAnimition =false;
    private int spacing1 = 0;
    private int spacing2 = 0;
    private float strokeWidth = 8;
    Paint paint = new Paint();
    RectF oval1 = null;
    private AnimintionRunnable animintionRunnable;
    OnSmoothScrollFinishedListener onSmoothScrollFinishedListener;
    private int paintColor;

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
        // postInvalidate lets the degree be set from any thread, with the redraw done on the UI
        // thread.
        this.postInvalidate();
    }

    public void stopAnimation(OnSmoothScrollFinishedListener onSmoothScrollFinishedListener) {
        this.onSmoothScrollFinishedListener = onSmoothScrollFinishedListener;
    }

    public RefreshLogo(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RefreshLogo);
        paintColor = a.getColor(R.styleable.RefreshLogo_paintColor, getResources().getColor(R.color.refresh_logo_color));
        strokeWidth = a.getDimension(R.styleable.RefreshLogo_refreshStrokeWidth, 6f);
    }

    public void startAnimintion(long delayMillis) {
        // Clears any earlier stop request, so the new run loops until stopAnimation is called
        // again.
        onSmoothScrollFinishedListener = null;
        if(animintionRunnable != null) {
            animintionRunnable.stop();
        }
        isAnimition = true;
        float f = getDegree();
        // A finished sweep restarts from 0, while a partial one continues from its current angle.
        // For example, 90 animates from 90 to 180 over the 1000 ms.
        if(f == 180) {
            f = 0;
        }
        animintionRunnable = new AnimintionRunnable(this, f, 180, 1000);
        if(delayMillis>0) {
            postDelayed(animintionRunnable, delayMillis);
        } else {
            post(animintionRunnable);
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The inner ring is inset by 3.8 stroke widths: a stroke of 6 gives spacing1 22 (truncated
        // from 22.8) and a dot radius of 6.
        spacing1 = (int)(strokeWidth*3.8);
        spacing2 = (int)strokeWidth;
        // Only the width is used for both axes, so the rings stay circular whatever the height.
        oval1 = new RectF(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredWidth() - strokeWidth);
        paint.setStrokeWidth(strokeWidth);
        // 绘制圆圈，进度条背景 
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xff888888);
        // Starting at 180° and sweeping 180° clockwise draws the upper half of the ring.
        canvas.drawArc(oval1, 180, 180, false, paint);

        oval1.set(spacing1, spacing1, getMeasuredWidth() - spacing1, getMeasuredWidth() - spacing1);
        canvas.drawArc(oval1, 180, 180, false, paint);

        oval1.set(getMeasuredWidth() / 2 - spacing2, getMeasuredWidth() / 2 - spacing2, getMeasuredWidth() / 2 + spacing2, getMeasuredWidth() / 2 + spacing2);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawArc(oval1, 360, 360, false, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintColor);
        oval1.set(strokeWidth, strokeWidth, getMeasuredWidth() - strokeWidth, getMeasuredWidth() - strokeWidth);
        canvas.drawArc(oval1, 180, degree, false, paint);
        oval1.set(spacing1, spacing1, getMeasuredWidth() - spacing1, getMeasuredWidth() - spacing1);
        canvas.drawArc(oval1, 180, degree, false, paint);
        oval1.set(getMeasuredWidth() / 2 - spacing2, getMeasuredWidth() / 2 - spacing2, getMeasuredWidth() / 2 + spacing2, getMeasuredWidth() / 2 + spacing2);
        paint.setStyle(Paint.Style.FILL);
        // The dot is a pie centred on the 180° point whose sweep is twice the degree. At degree 90
        // it spans 90° to 270°, the left half; at 180 it is a full disc.
        canvas.drawArc(oval1, 180 - degree, degree / 180f * 360f, true, paint);
    }

}
