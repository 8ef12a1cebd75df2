/*
 * Shows a looping banner of entries in a ViewPager with a circle indicator and a mask image. The
 * constructor sizes the pager from the screen width, swaps in a fixed-duration scroller and hands
 * the items list to HomeStyle0Adapter. It then starts the pager near the middle of a huge position
 * range and, when there is more than one entry, posts the first auto-scroll message to
 * HomeSwitchHandler. getView later refills that same list from a HomeSection2 and notifies the
 * adapter, while refresh also updates the indicator's page count.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.HomeStyle0Adapter;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.ui.CirclePageIndicatorLoo;
import com.zaltavan.mobile.ui.FixedDurationScroller;
import com.zaltavan.mobile.ui.CubicOutInterpolator;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class HomeStyle1 extends HomeStyle {

    ViewPager viewPager;
    CirclePageIndicatorLoo pageIndicator;
    HomeStyle0Adapter pagerAdapter;
    private ImageView maskImage;
    protected boolean autoScrollEnabled;
    /**
     * Delay in milliseconds before each auto-scroll message; 5000 gives five seconds.
     */
    int scrollDelay = 5000;
    private FixedDurationScroller scroller;
    /**
     * The same list instance is passed to pagerAdapter; it is cleared and refilled in place rather
     * than replaced.
     */
    private ArrayList items = new ArrayList();

    Handler autoScrollHandler = new HomeSwitchHandler(this);

    public HomeStyle1(Context context, LayoutInflater layoutInflater, Handler handler, ArrayList activitys, AnimateFirstDisplayListener displayListener, ImageLoader imageLoader) {
        super(context, layoutInflater, handler);
        setRootView(getLayoutInflater().inflate(R.layout.style_slideshow, null));
        viewPager = (ViewPager) getRootView().findViewById(R.id.home_viewpager);
        pageIndicator = (CirclePageIndicatorLoo) getRootView().findViewById(R.id.Loop_Circle);
        maskImage = (ImageView) getRootView().findViewById(R.id.mengban);

        // Forces the pager to full screen width and a height scaled by 644/1080. For example, a
        // 720 px width gives 644 / 1.5 = 429 px after truncation.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        viewPager.setLayoutParams(layoutParams);

        // swap the pager's private scroller for a custom one via reflection
        try {
            // ViewPager keeps its scroller in the private field mScroller, so it is replaced by
            // reflection. If the lookup or assignment fails, the exception is swallowed and the
            // default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            scroller = new FixedDurationScroller(viewPager.getContext(), new CubicOutInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {

        }

        items.clear();
        items.addAll(activitys);
        pagerAdapter = new HomeStyle0Adapter(getContext(), items, getWidth(), getHeight(), displayListener, imageLoader);
        viewPager.setAdapter(pagerAdapter);
        ZaltaVanApp.getInstance();
        pageIndicator.setRadius(3 * ZaltaVanApp.density);
        pageIndicator.setPageCount(items.size());
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setFillColor(Color.RED);
        pageIndicator.setPageColor(Color.WHITE, true);
        pageIndicator.setPageChangeListener(new HomeStyle1PageChangeListener(this));
        // Starts at a middle position that is a multiple of the item count, so position modulo
        // count is 0. Example: with 4 items, Integer.MAX_VALUE / 2 is 1073741823, its remainder by
        // 4 is 3, giving 1073741820.
        viewPager.setCurrentItem(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % items.size(), true);

        // A single banner never auto-scrolls. Removing any pending message 0 first keeps only one
        // delayed message queued.
        if (items.size() > 1) {
            autoScrollHandler.removeMessages(0);
            autoScrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
        }
    }

    private int getWidth() {
        return ZaltaVanApp.getInstance().getScreenWidth();
    }

    private int getHeight() {
        return (int) (644 / (1080.0 / ZaltaVanApp.getInstance().getScreenWidth()));
    }

    @Override
    public View getView(int position, ArrayList data) {
        // Replaces the list contents with the section's items without touching the indicator's
        // page count, so refresh is needed when the count changes. The root view is returned
        // directly rather than through the base getView.
        items.clear();
        HomeSection2 item = (HomeSection2) data.get(position);
        int maxsize = item.getItems().size();
        for (int i = 0; i < maxsize; i++) {
            items.add(item.getItems().get(i));
        }
        pagerAdapter.notifyDataSetChanged();
        return getRootView();
    }

    /**
     * 首页数据重新加载后刷新轮播页数
     */
    public void refresh() {
        pageIndicator.setPageCount(items.size());
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Both this method and hideMask set the mask image to GONE, and this class never makes it
     * visible again.
     */
    public void hideMaskOverlay() {
        maskImage.setVisibility(View.GONE);
    }

    public void hideMask() {
        maskImage.setVisibility(View.GONE);
    }
}
