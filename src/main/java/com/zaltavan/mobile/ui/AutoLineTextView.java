/*
 * Draws the view's text itself, breaking it into lines that fit the width one character at a time,
 * and sizes the view from the same line breaking. onMeasure takes a width from the spec, or 500 px
 * when the width is unspecified. measureHeight then breaks the text at that width and multiplies
 * the line count by the font height, unless the height spec already fixes a size. onDraw repeats
 * the breaking with the real view width and draws each line down the canvas. The paint copies the
 * XML text colour and size once, in the constructor, and no other code here updates it.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Vector;

/**
 * 自动折行的TextView类
 */
public class AutoLineTextView extends TextView
{
    private Paint paint = null;

    public AutoLineTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        paint = new Paint();

        //得到AutoLineTextView的paint
        paint.setAntiAlias(true);
        paint.setColor(getTextColors().getDefaultColor());
        paint.setTextSize(getTextSize());
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float bx = 0;
        // fm.top is negative, so the first baseline sits just low enough for the tallest glyph to
        // start at y = 0.
        float by = -fm.top;
        String text = getText().toString();

        Vector lines = splitLines(text, paint, getWidth());

        for (Iterator iter = lines.iterator(); iter.hasNext(); )
        {
            String str = (String) iter.next();
            if (str != null)
            {
                canvas.drawText(str, bx, by, paint);
                by += -fm.top + fm.descent + fm.leading;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec, width);

        setMeasuredDimension(width, height);
        // super.onMeasure calls setMeasuredDimension again, so the final size is TextView's own
        // result for the original width spec and the computed height forced as EXACTLY.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }

    private int measureHeight(int measureSpec, int width)
    {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        Vector<String> hyString = splitLines(getText().toString(), paint, width);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Each line is counted as bottom minus top, for example 3 lines at 20 px give a text
        // height of 60.
        float hyHeight = fm.bottom - fm.top;

        // 计算出这段文本占据的高度.
        int textHeight = (int) ((hyString.size()) * (hyHeight));

        // Figure out how big we can be
        switch (specMode)
        {
        // AT_MOST returns the full spec size, not the smaller text height.
        case View.MeasureSpec.AT_MOST:
        case View.MeasureSpec.EXACTLY:
            return specSize;
        }
        return textHeight;
    }

    private Vector splitLines(String text, Paint paint, float width)
    {
        Vector<String> vector = new Vector<String>();
        int start = 0;
        int offset = 0;
        float stringWidth = 0;
        int length = text.length();

        // Text that fits in one line, including empty text, is returned whole and skips the loop.
        if (paint.measureText(text) <= width)
        {
            vector.addElement(text);
            return vector;
        }

        // The window start..offset grows one character at a time until it is too wide, then the
        // line ends one character earlier. With width 100 and 30 px characters, offset 3 measures
        // 90 and fits; offset 4 measures 120, so "abc" is added and start becomes 3.
        while (offset <= length)
        {
            stringWidth = paint.measureText(text, start, offset);
            // A line always holds at least one char, even when that char is wider than the line.
            if (stringWidth <= width || offset - start <= 1)
            {
                // The last line is added only when the window reaches the end of the text while it
                // still fits.
                if (offset == length)
                    vector.addElement(text.substring(start, offset));
                offset++;
            }
            else
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    // On the last line allowed by maxLines with END ellipsizing, two characters
                    // are dropped, one that overflowed and one to make room for "…", and the
                    // breaking stops. getMaxLines needs API 16, hence the version check.
                    if (vector.size() + 1 == getMaxLines() && getEllipsize() == TextUtils.TruncateAt.END)
                    {
                        offset -= 2;
                        vector.addElement(text.substring(start, offset) + "…");
                        break;
                    }
                    else
                        vector.addElement(text.substring(start, --offset));
                }
                else
                    vector.addElement(text.substring(start, --offset));

                // offset is not advanced here, so the character that overflowed starts the next
                // line.
                start = offset;
            }
        }
        return vector;
    }

    private int measureWidth(int measureSpec)
    {
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);

        // Figure out how big we can be
        switch (specMode)
        {
        case View.MeasureSpec.AT_MOST:
            return specSize;
        case View.MeasureSpec.EXACTLY:
            return specSize;
        }
        return 500;
    }
}
