/*
 * Draws one numbered circle per page of a CirclePageIndicatorLoop, in a row from the left, and
 * colors the current page differently from the others. Radius, gap, paints and text bounds all
 * come from the indicator. The indicator's shared circle paint has its color changed on every
 * iteration.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.zaltavan.mobile.R;

class LoopIndicatorView extends View {

final CirclePageIndicatorLoop indicator;
		
public LoopIndicatorView(CirclePageIndicatorLoop indicatorLoop, Context context, AttributeSet attrs,
                         int defStyle) {
	super(context, attrs, defStyle);
	this.indicator=indicatorLoop;
}

@Override
protected void onDraw(Canvas canvas) {
	if (indicator.viewPager == null) {
		return;
	}

	final int count = indicator.pageCount;
	if (count == 0) {
		return;
	}

	// Keep the current page within range
	if (indicator.currentPage >= count) {
		indicator.setCurrentItem(count - 1);
		return;
	}
	
	float dX = indicator.radius;
	// The vertical center sits half of one diameter plus the gap down. Radius 10 and gap 8 give
	// (20 + 8) / 2 = 14.
	float dY = (indicator.radius * 2.0f + indicator.gap) / 2.0f;
	//绘制原点并填充数字
	for (int i = 0; i < count; i++) {
		if (indicator.currentPage == i) {
			indicator.circlePaint.setColor(getResources().getColor(R.color.CirclePageLoop));
		}else{
			indicator.circlePaint.setColor(getResources().getColor(R.color.CirclePageLoopOther));
		}
		canvas.drawCircle(dX, dY, indicator.radius, indicator.circlePaint);
		// Places the middle of the text's bounding box at dY, so the number sits vertically
		// centered in its circle.
		float textY = (indicator.textBounds.bottom - indicator.textBounds.top)/ 2.0f - indicator.textBounds.bottom+dY ;  
		canvas.drawText( String.valueOf(i+1), dX, textY, indicator.textPaint);
		
		// Each circle moves right by one diameter plus the gap. For radius 10 and gap 8 the
		// centers are 10, 38, 66.
		dX = dX + indicator.gap + indicator.radius * 2.0f;
	}
	
}
}
