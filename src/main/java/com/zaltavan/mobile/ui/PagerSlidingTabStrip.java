/*
 * Horizontally scrolling strip of text tabs, one per adapter page, with a thin underline across
 * all tabs and a thicker indicator under the current one. setViewPager installs a
 * TabPageChangeListener on the pager and builds the tabs from the adapter's titles. The
 * package-private fields currentPosition, currentPositionOffset and selectedPosition hold the
 * shared state: onDraw slides the indicator between neighbouring tabs from the first two, and
 * updateTabStyles colors the selected tab. visibleTabCount sets tab widths: 0 means each tab wraps
 * its text with margins, otherwise each tab takes an equal share of the strip width.
 */
package com.zaltavan.mobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 的标签条：标签取适配器的 getPageTitle，点击切页，页面滑动时下方指示条跟随，选中标签文字用指示条颜色
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener pageListener;
    /**
     * Tab the indicator starts from, and the fraction (0 to 1) of the way to the next tab;
     * selectedPosition is the tab whose text uses the indicator color.
     */
    int currentPosition;
    float currentPositionOffset;
    int selectedPosition;

    /**
     * Colors are ARGB ints; the default underline is black at about 10% alpha (0x1A out of 0xFF).
     */
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineColor = 0x1A000000;
    private int underlineHeight;
    private int textSize;
    private int textColor = 0xFF666666;
    private int visibleTabCount;
    private int lastScrollX;
    private final Paint rectPaint = new Paint();

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport lets equal-weight tabs stretch across the strip. setWillNotDraw(false) is
        // needed because a ViewGroup skips onDraw by default, and without it the underline and
        // indicator would not appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) density;
        // Text size uses scaledDensity so it follows the user's font scale, while the bar heights
        // use plain density.
        textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rectPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Any page listener already set on the pager is replaced here.
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageListener = listener;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Requires a pager with an adapter; a null adapter throws here.
        int count = pager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            // Each tab's click listener is built with that tab's index.
            tab.setOnClickListener(new TabClickListener(this, i));
            tabsContainer.addView(tab, tabLayoutParams());
        }
        updateTabStyles();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        // Three cases. With a known width, each tab gets width / visibleTabCount, e.g. 1080 / 4 =
        // 270px. Before the first layout the width is 0, so tabs share the space by equal weight.
        // With visibleTabCount 0, tabs wrap their text with 12dp side margins.
        if (visibleTabCount > 0 && getWidth() > 0) {
            return new LinearLayout.LayoutParams(getWidth() / visibleTabCount, LayoutParams.MATCH_PARENT);
        }
        if (visibleTabCount > 0) {
            return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.leftMargin = lp.rightMargin = pad;
        return lp;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? indicatorColor : textColor);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fixed tab widths were computed from the old width, so they are redone when the width
        // changes, e.g. 1080 to 720 with 4 tabs gives 180px each.
        if (visibleTabCount > 0 && w != oldw) {
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                tabsContainer.getChildAt(i).setLayoutParams(
                        new LinearLayout.LayoutParams(w / visibleTabCount, LayoutParams.MATCH_PARENT));
            }
        }
    }

    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) {
            return;
        }
        // Scrolls so the tab's left edge plus offset sits at the view's left. position is not
        // bounds-checked and must be a valid tab index. lastScrollX skips scrollTo when the target
        // has not changed.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
        updateTabStyles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // currentPosition is used unchecked, so it must be a valid tab index whenever there are
        // tabs.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend between the two tabs' edges: with offset 0.25, a current left of 0 and
            // a next left of 200, the indicator starts at 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        // The selected tab's text uses indicatorColor, so tab colors are refreshed too.
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        this.indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** 一屏显示的标签数：每个标签宽为控件宽度的 1/count */
    public void setVisibleTabCount(int count) {
        // Existing tabs are re-laid-out at once; setting 0 switches back to content-width tabs.
        this.visibleTabCount = count;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }
}
