/*
 * Draws a vertical wheel of strings around the item at selectedIndex, shrinking and fading each
 * item with its distance from the centre. Dragging changes offsetY. When the offset passes half an
 * item's spacing, the list rotates by one entry and the offset wraps back, so the items move past
 * a fixed selectedIndex. onMeasure derives row height and minimum text size from the view height.
 * On release, a PickerTimerTask is scheduled on the shared Timer every 10 ms with this view's
 * handler. notifySelectionChanged reports the string now at selectedIndex.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class PickerView extends View {

    private float rowHeight = 80;

    private float minTextSize = 40;
    private float maxAlpha = 255;
    private float minAlpha = 120;

    /**
     * Has no alpha byte, so setColor leaves alpha at 0. The setAlpha calls in drawItems and
     * drawItem set the alpha that is actually drawn.
     */
    private int textColor = 0x333333;

    private Paint paint;

    private int viewHeight;
    private int viewWidth;
    private float lastY;
    /**
     * Vertical drag offset of the wheel from rest, in pixels. handleMove keeps it within half an
     * item's spacing of zero.
     */
    float offsetY = 0;

    private int selectedIndex;


    private List items;

    /**
     * Drawing waits for the first measure, because rowHeight and minTextSize come from the view
     * height.
     */
    private boolean measured = false;

    private ValueListener listener;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    final void notifySelectionChanged() {
        if (listener != null) {
            listener.onValueChanged((String) items.get(selectedIndex));
        }
    }

    /**
     * Moves the head to the tail: [a, b, c] becomes [b, c, a], so the next entry lands at index 0.
     */
    private void rotateForward() {
        String s = (String) items.get(0);
        items.remove(0);
        items.add(s);

    }

    /**
     * Moves the tail to the head: [a, b, c] becomes [c, a, b].
     */
    private void rotateBackward() {
        String s = (String) items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, s);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // Example: a 400 px tall view gives rowHeight 100 and minTextSize 50, so items sit 50 *
        // 2.8 = 140 px apart.
        rowHeight = viewHeight / 4.0F;
        minTextSize = rowHeight / 2;

        measured = true;

        invalidate();

    }

    @SuppressWarnings("unchecked")
    private void init() {
        timer = new Timer();

        items = new ArrayList();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (measured && !items.isEmpty()) {
            drawItems(canvas);
        }
    }


    private void drawItems(Canvas canvas) {
        // Example with a quarter height of 100 and offsetY 50: scale = 1 - 0.5² = 0.75, size = 50
        // * 0.75 + 50 = 87.5, alpha = 135 * 0.75 + 120 = 221.
        float scale = computeScale(viewHeight / 4.0F, offsetY);
        float size = (rowHeight - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);

        float y = (float) (((viewHeight) / 2.0 + offsetY));

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // FontMetrics top is negative and bottom positive, so moving the baseline by minus their
        // average centres the glyphs on y.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText((String) items.get(selectedIndex), x, baseline, paint);

        // Items are drawn outward only while the index stays inside the list, so a side with no
        // entries stays blank.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawItem(canvas, i, -1);
        }

        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    private void drawItem(Canvas canvas, int index, int dir) {
        // Distance from the centre, made of index spacings plus the drag in this direction.
        // Example: index 1, minTextSize 50, dir 1, offsetY 20 gives 160. The scale then clamps to
        // 0, so the item is drawn at minTextSize with alpha 120.
        float position_offset = minTextSize * (1 + 1.8f) * index + dir * offsetY;
        float scale = computeScale(viewHeight / 4.0F, position_offset);
        float size = (rowHeight - minTextSize) * scale + minTextSize;
        paint.setTextSize(size);
        paint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) ((viewHeight) / 2.0 + dir * position_offset);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        y = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));

        canvas.drawText((String) items.get(selectedIndex + dir * index), (float) (viewWidth / 2.0), y, paint);
    }

    /**
     * 1 - (offsetY / y)² clamped at 0: full size at the centre, shrinking to the minimum once the
     * distance reaches y.
     */
    private float computeScale(float y, float offsetY) {
        float d = offsetY;

        float f = (float) (1 - Math.pow(d / y, 2));

        if (f < 0) {
            return 0f;
        } else {
            return f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                break;
        }

        // Always consumes the event, so MOVE and UP keep arriving.
        return true;
    }

    private void handleDown(MotionEvent event) {
        // Stops any running settle task so the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastY = event.getY();
    }

    private void handleMove(MotionEvent event) {
        if (items.isEmpty()) {
            return;
        }
        float y = event.getY();

        offsetY += (y - lastY);
        // With 140 px spacing, an offset of 75 passes 70, so the tail item rotates to the front
        // and the offset becomes 75 - 140 = -65. The drawing stays continuous while a different
        // item becomes central.
        if (offsetY > minTextSize * (1 + 1.8f) / 2) {
            rotateBackward();
            offsetY -= minTextSize * (1 + 1.8f);
        } else if (offsetY < -(minTextSize * (1 + 1.8f) / 2)) {
            rotateForward();
            offsetY += minTextSize * (1 + 1.8f);
        }
        lastY = event.getY();

        invalidate();

    }

    private void handleUp(MotionEvent event) {
        // A near-zero offset is snapped to 0. Otherwise any earlier task is cancelled and a new
        // one starts at once and repeats every 10 ms.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new PickerTimerTask(this, handler);
            timer.schedule(scrollTask, 0, 10);
        }
    }


    /**
     * Field initialisers run before the constructor body, so the handler exists before init
     * creates the timer.
     */
    Handler handler = new ScrollHandler2(this);
    private Timer timer;
    PickerTimerTask scrollTask;
}
