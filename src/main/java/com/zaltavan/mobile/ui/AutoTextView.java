/*
 * A TextSwitcher that serves as its own view factory, so every child it switches between is a
 * single-line, vertically centred black TextView 42 dp tall. When a handler is present, attaching
 * clears its queue and sends message 0 after 3 seconds, and detaching clears the queue and drops
 * the handler.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory
{
    private Handler handler;
	/**
	 * Applied only when positive; setTextSize(float) treats it as sp.
	 */
	private float textSize;
    
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (null != handler)
        {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    } 
    
	@Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (null != handler)
        {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }
    
	@Override
    public View makeView()
    {
        // ViewSwitcher calls this from setFactory to create its two children. Here that happens in
        // the constructor, before layout, while getWidth() is still 0.
        TextView textView = new TextView(getContext());
        textView.setWidth(getWidth());
        // 42 dp, converted to pixels with the app's screen density.
        textView.setHeight((int) (42 * ZaltaVanApp.density));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getContext().getResources().getColor(R.color.black));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        if (textSize > 0)
        {
            textView.setTextSize(textSize);
        }
        
        textView.setMaxLines(1);
        return textView;
    }
    
    public AutoTextView(Context context)
    {
        super(context);
        // The factory has to be set before setText or setCurrentText, which need the two children
        // it creates.
        setFactory(this);
    }

    public AutoTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setFactory(this);
    }
}
