/*
 * Draws a row of page dots for a CirclePageIndicatorLoo and keeps no drawing state of its own. The
 * constructor writes resource defaults and styled attributes into the indicator's fields and
 * paints. onDraw later reads those same fields, together with the indicator's viewPager, pageCount
 * and currentPage. Dot centers are spaced two diameters apart, and the current page gets a filled
 * circle drawn over its outline.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.StyleableIds;

class IndicatorDrawView extends View{

		final CirclePageIndicatorLoo indicator;
		
		public IndicatorDrawView(CirclePageIndicatorLoo indicatorLm, Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.indicator=indicatorLm;
			//Load defaults from resources
			final Resources res = getResources();
			// The default radius is stored in gap here so it can serve as the fallback for the
			// radius attribute further down.
			indicatorLm.fillColor= res.getColor(R.color.default_circle_indicator_fill_color);
			final int defaultOrientation = res.getInteger(R.integer.default_circle_indicator_orientation);
			indicatorLm.pageColor = res.getColor(R.color.default_circle_indicator_stroke_color);
			final float defaultStrokeWidth = res.getDimension(R.dimen.default_circle_indicator_stroke_width);
			indicatorLm.gap = res.getDimension(R.dimen.default_circle_indicator_radius);
			
			final boolean defaultCentered = res.getBoolean(R.bool.default_circle_indicator_centered);
			final boolean defaultSnap = res.getBoolean(R.bool.default_circle_indicator_snap);
			final boolean defaultPressResponse = res.getBoolean(R.bool.default_circle_indicator_response_touch);
			
			//Retrieve styles attributes
			final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CirclePageIndicator, defStyle, 0);
			
			indicatorLm.centered = a.getBoolean(R.styleable.CirclePageIndicator_centered, defaultCentered);
			indicatorLm.orientation = a.getInt(R.styleable.CirclePageIndicator_android_orientation, defaultOrientation);			
			
			// The page paint's style depends on the indicator's animate flag as it stands when
			// this view is built.
			if (indicatorLm.animate) {
				indicatorLm.pagePaint.setStyle(Paint.Style.STROKE);
			}else{
				indicatorLm.pagePaint.setStyle(Paint.Style.FILL);
			}
			indicatorLm.pagePaint.setColor(a.getColor(R.styleable.CirclePageIndicator_strokeColor, indicatorLm.pageColor));
			indicatorLm.pagePaint.setStrokeWidth(a.getDimension(R.styleable.CirclePageIndicator_strokeWidth, defaultStrokeWidth));
			
			indicatorLm.selectedPaint.setStyle(Paint.Style.FILL);
			indicatorLm.selectedPaint.setColor(a.getColor(R.styleable.CirclePageIndicator_fillColor, indicatorLm.fillColor));
			// Without a radius attribute, the radius equals the default_circle_indicator_radius
			// dimension stored in gap above.
			indicatorLm.radius = a.getDimension(R.styleable.CirclePageIndicator_radius, indicatorLm.gap);
			indicatorLm.snapping = a.getBoolean(R.styleable.CirclePageIndicator_snap, defaultSnap);
			indicatorLm.touchResponse = a.getBoolean(R.styleable.CirclePageIndicator_touchResponse, defaultPressResponse);
			
			Drawable background = a.getDrawable(R.styleable.CirclePageIndicator_android_background);
			// Only an explicit background attribute replaces the view's background.
			if (background != null) {			
				setBackgroundDrawable(background);
			}
			
			// Recycled only after every attribute has been read, because the TypedArray must not
			// be used once recycled.
			a.recycle();
			
			
		}
		
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			// Nothing is drawn until the indicator has a pager and at least one page.
			if (indicator.viewPager == null) {
				return;
			}
			final int count =indicator.pageCount;
			if (count == 0) {
				return;
			}
			
			// Keep the current page within range
			if (indicator.currentPage >= count) {
				// This pass returns right after clamping, so drawing waits for a later pass with a
				// valid page.
				indicator.setCurrentItem(count - 1);
				return;
			}
			
			getWidth();
			getPaddingLeft();
			getPaddingRight();
			int shortPaddingBefore = getPaddingTop();
			
			final float pageFillRadius = indicator.radius;
			// Centers sit four radii apart, which leaves one diameter of space between dots. With
			// radius 6, centers fall at x = 6, 30, 54.
			float pageFillSize =4 * pageFillRadius;
			// The vertical center is the top padding plus one radius, so the dots sit against the
			// top edge.
			float shortOffset = shortPaddingBefore + indicator.radius;
			float longOffset = pageFillRadius;

			float dRadius = pageFillRadius;

			// dRadius is only used as a flag in the loop. It differs from the radius exactly when
			// the stroke width is positive, and the circles are still drawn with the full radius.
			if (indicator.pagePaint.getStrokeWidth() > 0) {
				dRadius -= indicator.pagePaint.getStrokeWidth() / 2.0f;
			}

			//Draw stroked circles
			for (int iLoop = 0; iLoop < count; iLoop++) {
				float drawLong = longOffset + (iLoop * pageFillSize);
				// Only paint when the stroke narrows the radius
				if (dRadius != pageFillRadius) {
					canvas.drawCircle(drawLong, shortOffset, indicator.radius, indicator.pagePaint);
				}
			}

			//Draw the filled circle for the current page
			canvas.drawCircle(indicator.currentPage * pageFillSize + longOffset, shortOffset  , indicator.radius, indicator.selectedPaint);
		}
	}
