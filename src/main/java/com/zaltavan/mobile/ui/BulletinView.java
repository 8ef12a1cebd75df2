/*
 * Scrolls the text sideways like a marquee by posting itself to the view's own message queue. Each
 * run moves the scroll 6 px and runs again 50 ms later. Once the scroll passes the text width it
 * jumps back by the view width, so the text comes in again from the right. Attaching or the screen
 * turning on starts the loop. Detaching or the screen turning off only sets paused, so at most one
 * more step runs. setText measures the text width again each time.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自动滚动的公告视图
 *
 */
public class BulletinView extends TextView implements Runnable
{
    private int scrollOffset;
    
    private boolean paused;
    
    private int textWidth;
    
    @Override
    public void setText(CharSequence text, BufferType type)
    {
        super.setText(text, type);
        
        measureTextWidth();
    }
    
    @Override
    public void onScreenStateChanged(int screenState)
    {
        super.onScreenStateChanged(screenState);
        
        if (screenState == SCREEN_STATE_ON)
        {
            start();
        }
        else
        {
            stop();
        }
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        
        start();
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        stop();
        
        super.onDetachedFromWindow();
    }
    
    private void measureTextWidth()
    {
        textWidth = (int) getPaint().measureText(getText().toString());
    }
    
    @Override
    public void run()
    {
        // The scroll moves before paused is checked, so a run already queued still shifts the text
        // once after stop().
        scrollOffset += 6;
        
        scrollTo(scrollOffset, 0);
        
        if (!paused)
        {
            if (getScrollX() >= textWidth)
            {
                // With a 300 px view the scroll resets to -300, which places the text just past
                // the right edge.
                scrollOffset = -getWidth();
                
                scrollTo(scrollOffset, 0);
            }
            
            postDelayed(this, 50);
        }
    }
    
    public void start()
    {
        paused = false;
        
        // Repeated start calls, such as attach followed by screen-on, would otherwise queue two
        // loops and double the speed.
        removeCallbacks(this);
        
        post(this);
    }
    
    public void stop()
    {
        // No callbacks are removed; a queued run takes one last step and then does not post again.
        paused = true;
    }
    
    protected BulletinView()
    {
        super(null);
    }
    
    public BulletinView(Context context)
    {
        super(context);
    }
    
    public BulletinView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
