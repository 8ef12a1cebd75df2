/*
 * A vertical wheel that draws a list of strings around a selected one. Neighbours shrink and fade
 * with their distance from the centre. In circular mode the list itself is rotated so the selected
 * item stays near the middle; otherwise only selectedIndex moves. Dragging changes scrollOffset.
 * Each time it passes half an item spacing the list steps one item and the offset shifts by a full
 * spacing, so the text does not jump. On release a SmoothScrollTask with a ScrollHandler for this
 * view runs every 10 ms on the Timer. Text sizes come from the measured height, and nothing is
 * drawn until onMeasure has run.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaltavan.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class DatePickerView extends View {
	private ValueListener selectListener;

	private Context context;

	private Paint selectedTextPaint;
	private Paint otherTextPaint;

	// 选项的高度
	private float minTextSize = 40;
	/**
	 * Both sizes are recalculated from the view height in onMeasure.
	 */
	private float maxTextSize = 80;

	// text之间间距和minTextSize之比
	private final float MARGIN_ALPHA = 2.8f;

	private List items;
	private int selectedIndex;

	private Timer timer;

	private float lastTouchY;
	/**
	 * Vertical pixel shift of the whole wheel from the centred position. Positive means the items
	 * have moved down.
	 */
	float scrollOffset = 0;

	private int viewWidth, viewHeight;

	private boolean circular = true;

	private boolean ready = false;
	
	private boolean touchEnabled = true;

	private float maxAlpha = 255;
	private float minAlpha = 120;
	
	public DatePickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initPaints();
	}

	public void setOnSelectListener(ValueListener listener) {
		selectListener = listener;
	}

	final void notifySelected() {
		if (null != selectListener) {
			// Items are cast to String. With an empty list, get throws IndexOutOfBoundsException.
			selectListener.onValueChanged((String) items.get(selectedIndex));
		}
	}

	public void setItems(List list) {
		items = list;
		// Starts at a quarter of the list, for example index 3 of 12. In circular mode nothing is
		// re-centred until setSelectedIndex is called.
		selectedIndex = list.size() / 4;
		invalidate();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;

		if (circular) {
			// Example: 12 items, select 9. delta = 6 - 9 = -3, so the list rotates up three times
			// and the index follows the item down to 6. Each rotation moves every item's index by
			// one, so the selected value does not change.
			int delta = items.size() / 2 - selectedIndex;

			if (delta < 0) {
				for (int i = 0; i < -delta; i++) {
					shiftItemsUp();
					selectedIndex--;
				}
			} else if (delta > 0) {
				for (int i = 0; i < delta; i++) {
					shiftItemsDown();
					selectedIndex++;
				}
			}
		}

		invalidate();
	}

	/**
	 * Selects the first equal entry. If nothing matches, the selection stays as it is.
	 */
	public void selectItem(String value) {
		for (int i = 0; i < items.size(); i++) {
			if (((String) items.get(i)).equals(value)) {
				setSelectedIndex(i);
				break;
			}
		}
	}

	private void shiftItemsUp() {
		if (circular) {
			Object item = items.get(0);
			items.remove(0);
			items.add(item);
		}
	}

	private void shiftItemsDown() {
		if (circular) {
			Object item = items.get(items.size() - 1);
			items.remove(items.size() - 1);
			items.add(0, item);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewHeight = this.getMeasuredHeight();
		viewWidth = this.getMeasuredWidth();

		// 按照View的高度及字体大小来计算
		maxTextSize = viewHeight / 7f;
		minTextSize = maxTextSize / 2.2f;

		ready = true;
		invalidate();
	}

	// 初始化画笔
	private void initPaints() {
		timer = new Timer();

		items = new ArrayList();

		selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		selectedTextPaint.setStyle(Paint.Style.FILL);
		selectedTextPaint.setTextAlign(Paint.Align.CENTER);
		selectedTextPaint.setColor(getResources().getColor(R.color.black));

		otherTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		otherTextPaint.setStyle(Paint.Style.FILL);
		otherTextPaint.setTextAlign(Paint.Align.CENTER);
		otherTextPaint.setColor(getResources().getColor(R.color.text2));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (ready) {

			drawSelected(canvas);

		}
	}

	private void drawSelected(Canvas canvas) {
		// Scale is 1 at the centre and falls to 0 at a quarter of the view height. With height 800
		// and an offset of 100, 1 - (100/200)² = 0.75 sets both size and alpha.
		float factor = computeScale(viewHeight / 4f, scrollOffset);
		float ts = (maxTextSize - minTextSize) * factor + minTextSize;
		selectedTextPaint.setTextSize(ts);
		selectedTextPaint.setAlpha((int) ((maxAlpha - minAlpha) * factor + minAlpha));		
		
		float x = (float)(viewWidth/2.0);
		float y = (float)(viewHeight/2.0 + scrollOffset);

		Paint.FontMetricsInt fmi = selectedTextPaint.getFontMetricsInt();
		// Subtracting the midpoint of the font's top and bottom centres the glyphs on y, not the
		// baseline.
		float ty = (float)(y-(fmi.bottom/2.0+fmi.top/2.0));

		canvas.drawText((String) items.get(selectedIndex), x, ty,
				selectedTextPaint);
		// Neighbours are drawn in transparent_ban, and the paint goes back to black afterwards.
		// The text2 colour set in initPaints is replaced on the first draw.
		otherTextPaint.setColor(getResources().getColor(R.color.transparent_ban));
		int offset = 1, dir = -1;
		// Every item above and below is drawn, including ones that fall outside the view.
		while (selectedIndex-offset >= 0) {
			drawItem(canvas, offset, dir);
			offset++;
		}
		offset = 1;
		dir = 1;
		while (selectedIndex+offset < items.size()) {
			drawItem(canvas, offset, dir);
			offset++;
		}
		otherTextPaint.setColor(getResources().getColor(R.color.black));
	}

	private void drawItem(Canvas canvas, int offset, int direction) {
		// Items are spaced minTextSize × 2.8 apart and all move with scrollOffset. With
		// minTextSize 40 the spacing is 112; with offset 20, the first item above gets delta 92
		// and sits 92 px above centre.
		float delta = minTextSize * MARGIN_ALPHA * offset + direction
				* scrollOffset;
		float factor = computeScale(viewHeight / 4f, delta);
		float ts = (maxTextSize - minTextSize) * factor + minTextSize;
		otherTextPaint.setTextSize(ts);
		otherTextPaint.setAlpha((int) ((maxAlpha - minAlpha) * factor + minAlpha));

		float x = (float)(viewWidth/2.0);
		float y = (float)(viewHeight/2.0 + delta * direction);
		
		Paint.FontMetricsInt fmi = otherTextPaint.getFontMetricsInt();
		float ty = (float)(y-(fmi.bottom/2.0+fmi.top/2.0));

		canvas.drawText((String) items.get(selectedIndex + direction * offset),
				x, ty, otherTextPaint);
	}

	private float computeScale(float axis, float deta) {
		float scale = (float)(1-Math.pow(deta / axis, 2));

		if (scale < 0)
			scale = 0;

		return scale;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			onTouchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY()-lastTouchY;
			
			// Past half a spacing downward, the item above becomes selected. Without circular mode
			// this stops at index 0, where the offset keeps its value and no step is taken.
			if (scrollOffset> minTextSize * MARGIN_ALPHA / 2){
				if(circular || selectedIndex!=0){
					if(!circular)
						selectedIndex--;
					// In circular mode this rotates the list; otherwise it does nothing, and the
					// index decrement above moves the selection.
					shiftItemsDown();
				}else{
					lastTouchY = event.getY();					
					invalidate();
					break;
				}					
				// The offset shifts by a full spacing so the text stays in place, for example 60
				// becomes 60 - 112 = -52.
				scrollOffset -= minTextSize * MARGIN_ALPHA;
			}else if(scrollOffset < -minTextSize * MARGIN_ALPHA / 2){
				// Unlike the downward branch, this end check also runs in circular mode.
				if(selectedIndex!=(items.size()-1)){
					if(!circular){
						selectedIndex++;
					}						
					shiftItemsUp();
				}else{
					lastTouchY = event.getY();					
					invalidate();
					break;
				}					
				scrollOffset += minTextSize * MARGIN_ALPHA;
			}
			
			// Stored on every move so that each step adds only the distance since the last event.
			lastTouchY = event.getY();
			
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			settleScroll();
			break;
		}

		return true;
	}

	SmoothScrollTask scrollTask;

	private void onTouchDown(MotionEvent event) {
		if(scrollTask!=null){
			// A new touch cancels any settle animation still running.
			scrollTask.cancel();
			scrollTask = null;
		}
		
		lastTouchY = event.getY();
	}

	private Handler handler = new ScrollHandler(this);

	private void settleScroll() {		
		// A near-zero offset is set to 0, and no task is started.
		if(Math.abs(scrollOffset)<0.0001)
			scrollOffset = 0;
		else{
			if(scrollTask!=null){
				scrollTask.cancel();
				scrollTask = null;
			}
			
			scrollTask = new SmoothScrollTask(this,handler);
			// Runs on the Timer's own thread, starting at once and then every 10 ms.
			timer.schedule(scrollTask, 0, 10);
		}
	}
	
	public void setTouchEnabled(boolean enabled){
		touchEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Returning false leaves the event unconsumed, so the parent can handle it.
		if(!touchEnabled)
			return false;
		else
			return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Changing this does not re-centre the list; call it before setSelectedIndex.
	 */
	public void setCircular(boolean value){
		circular = value;
	}
}
