/*
 * A FrameLayout that holds the page dots view and tracks a ViewPager for it. Radius, colours, page
 * count and current page are kept in fields of this class, and each setter invalidates dotsView so
 * the dots are drawn again. setPageCount sizes dotsView from the radius, so setRadius must come
 * first. onPageSelected stores the page as position modulo pageCount, so a looping pager whose
 * positions run past the page count still maps onto a dot. pageCount must be set before that call.
 * Scroll events go on to an optional listener. In edit mode the constructor returns early, and
 * dotsView stays null.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class CirclePageIndicatorLoo extends FrameLayout implements PageIndicator
{
  
    int orientation;
   
    float radius;
    
    final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    boolean snapping;

    boolean centered;

    private ViewPager.OnPageChangeListener pageChangeListener;
    
    ViewPager viewPager;
    
    int currentPage;
   
    private int selectedPosition;

    public float gap;
    public int pageColor;
    public int fillColor;
    int pageCount = 0;
    private int touchSlop;
    private IndicatorDrawView dotsView;
    
    boolean animate;
    boolean touchResponse;
    
    public CirclePageIndicatorLoo(Context context)
    {
        this(context, null);
    }

    public CirclePageIndicatorLoo(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.CirclePageIndicatorStyle);
        
    }

    public CirclePageIndicatorLoo(Context context, AttributeSet attrs, int defStyle)
    {
        // defStyle goes only to dotsView and is not passed to the FrameLayout constructor.
        super(context, attrs);
        if (isInEditMode())
        {
            return;
        }
        dotsView = new IndicatorDrawView(this, context, attrs, defStyle);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 10 dp gap below the dots.
        layoutParams.bottomMargin = (int) (10 * ZaltaVanApp.density);
        
        addView(dotsView, layoutParams);
       
    }

    public void setFillColor(int fillColor)
    {
        this.fillColor = fillColor;
        selectedPaint.setColor(fillColor);
    }

    public void setPageColor(int pageColor, boolean animate)
    {
        this.pageColor = pageColor;
        this.animate = animate;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(pageColor);
        dotsView.invalidate();
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        if (pageChangeListener != null)
        {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position)
    {
        setSelectedPosition(position);
        // Example: pageCount 4 and pager position 6 give currentPage 2. While pageCount is 0 this
        // throws ArithmeticException.
        this.currentPage = position % pageCount;

        dotsView.invalidate();
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    public void setRadius(float radius)
    {
        this.radius = radius;
        dotsView.invalidate();
    }
    
    public void setViewPager(ViewPager view)
    {
        if (viewPager != view)
        {
            if (viewPager != null)
            {
                // Unhooks the previous pager so its page changes no longer reach this indicator.
                viewPager.setOnPageChangeListener(null);
            }

            // The adapter is checked only after the old pager has been unhooked. On failure
            // viewPager still refers to the old pager, which no longer has a listener.
            if (view.getAdapter() == null)
            {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }

            viewPager = view;
            // This replaces any page change listener the pager already had. Use
            // setPageChangeListener to get events forwarded instead.
            viewPager.setOnPageChangeListener(this);
            dotsView.invalidate();
        }
    }
    
    public void setCurrentItem(int item)
    {
        if (viewPager != null)
        {
            // Smooth scroll; the pager then reports the change back through onPageSelected.
            viewPager.setCurrentItem(item, true);
            dotsView.invalidate();
        }
    }

    public void setPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        this.pageChangeListener = listener;
    }
    
    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
        
        // These layout params exist because the constructor added dotsView with them.
        ViewGroup.LayoutParams layoutParams = dotsView.getLayoutParams();
        // Width is one diameter plus a 4r step for each extra dot, for example r = 5 and 3 pages
        // give 10 + 40 = 50. Height truncates the radius before doubling it, so r = 5.5 gives 10.
        layoutParams.width = (int) (radius * 2 + 4 * radius * (pageCount - 1));
        layoutParams.height = (int) (radius) * 2;
        
        dotsView.setLayoutParams(layoutParams);
        
        dotsView.invalidate();
    }
    
    public void setSelectedPosition(int position)
    {
        // Only stores the position; nothing is redrawn.
        this.selectedPosition = position;
    }
    
}
