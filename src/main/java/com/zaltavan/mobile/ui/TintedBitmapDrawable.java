/*
 * BitmapDrawable that draws its bitmap through a LightingColorFilter, which scales each RGB
 * channel by the tint's matching channel and uses the tint's alpha as the paint alpha.
 */
package com.zaltavan.mobile.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

public final class TintedBitmapDrawable extends BitmapDrawable {
    private int tint;
    private int alpha;

    public TintedBitmapDrawable(Resources res, Bitmap bitmap, int color) {
        super(res, bitmap);
        this.tint = color;
        this.alpha = Color.alpha(this.tint);
    }


    @Override
    public void setTint(int color) {
        this.tint = color;
        this.alpha = Color.alpha(this.tint);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.getPaint();
        // The filter and alpha are installed only when the paint has no color filter, so a filter
        // already on the paint is kept.
        if(paint.getColorFilter() == null) {
            paint.setColorFilter(new LightingColorFilter(this.tint, 0));
            paint.setAlpha(this.alpha);
        }

        super.draw(canvas);
    }
}
