/*
 * A TextView that draws its text by hand in at most two lines. onMeasure reserves one or two line
 * heights, depending on whether the text overflows the width. onDraw splits off the longest first
 * line that fits and cuts the remainder with an ellipsis. The text must be a plain String, because
 * both methods cast getText() to String.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public  class TextAutoNewLine extends TextView
{
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        String text = (String) this.getText();
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getTextColors().getDefaultColor());

        boolean more = false;
        int size = 0;
        // Tests prefixes from length 1 up to length - 2. The first prefix wider than the available
        // width marks the text as needing two lines.
        for (size = 1; size < text.length() - 1; size++) 
        {
          float width = textPaint.measureText(text, 0, size);
          if(width> MeasureSpec.getSize(widthMeasureSpec))
          {
              more = true;
              break;
          }
        }
        // Line height is -ascent + descent. With ascent -30 and descent 8, one line is 38 px and
        // two lines are 76 px, in each case plus vertical padding.
        this.setMeasuredDimension(widthMeasureSpec,  more ? (int) ( -textPaint.ascent() + textPaint.descent()) * 2 + getPaddingTop() + getPaddingBottom() : (int) ( -textPaint.ascent() + textPaint.descent()) + getPaddingTop() + getPaddingBottom());
        
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        String text = (String) this.getText();
        TextPaint textPaint = this.getPaint();
        textPaint.setColor(this.getTextColors().getDefaultColor());

        boolean more = false;
        int size = 0;
        for (size = 1; size < text.length() - 1; size++) 
        {
          float width = textPaint.measureText(text, 0, size);
          if(width> this.getMeasuredWidth())
          {
              more = true;
              // Steps back to the longest prefix that still fits, which becomes the first line.
              size--;
              break;
          }
        }
        
        String line = text;
        String line2 = "";
        if(more)
        {
        	// line2 holds the first line and line holds the rest. A 20-character text whose first
        	// 12 characters fit gives a line2 of 12 characters and a line of 8.
        	line =  text.substring(size);
        	line2 = text.substring(0,size);
        }

        
        int lineSize = 0;
        boolean lineMore = false;
        for (lineSize = 1; lineSize < line.length() - 1; lineSize++) 
        {
          float width = textPaint.measureText(line, 0, lineSize);
          // The remainder gets 40 px less room than the first line, which leaves space for the
          // ellipsis.
          if(width> this.getMeasuredWidth()-40)
          {
              lineMore = true;
              lineSize--;
              break;
          }
        }
        if(lineMore)
        {
        	line = line.substring(0, lineSize)+"…";
        }
        
        //計算渲染點
        
        Paint.FontMetrics fm = textPaint.getFontMetrics() ; 
        float x = 5 ;
        // The baseline y is descent minus top, one full line height below the top edge. The second
        // line's baseline is at twice that value.
        float y = fm.descent-fm.top ;

        if(!TextUtils.isEmpty(line2))
        {
        	canvas.drawText(line2, x, y, textPaint);
        	y=y+y;
        	canvas.drawText(line, x, y, textPaint);
        }
        else
        {
        	canvas.drawText(line, x, y, textPaint);
        }
    }

    public TextAutoNewLine(Context context)
    {
        super(context);
    }

    public TextAutoNewLine(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
