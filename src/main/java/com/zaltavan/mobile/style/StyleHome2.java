/*
 * Shows a section's items as an auto-advancing, looping image carousel as wide as the screen. The
 * constructor sizes the ViewPager, swaps in a fixed-duration scroller, attaches HomeStyle0Adapter
 * and a circle indicator, jumps to a middle page and queues the first auto-slide message on
 * AutoScrollHandler. getView later refills the shared items list from another section, notifies
 * the adapter and returns the root view built here.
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
import com.zaltavan.mobile.ui.CirclePageIndicatorLoo;
import com.zaltavan.mobile.ui.FixedDurationScroller;
import com.zaltavan.mobile.ui.NoScrollViewPager;
import com.zaltavan.mobile.ui.CubicOutInterpolator;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class StyleHome2 extends HomeStyle {
	int slideDelay = 5 * 1000;

	private ArrayList items = new ArrayList();
	NoScrollViewPager viewPager;
	HomeStyle0Adapter adapter;
	CirclePageIndicatorLoo pageIndicator;

	Handler autoSlideHandler = new AutoScrollHandler(this);

	public StyleHome2(Context context, LayoutInflater layoutInflater,
			Handler mHandler,
			ArrayList data,
			AnimateFirstDisplayListener displayImageListener,
			ImageLoader imageLoader) {
		super(context, layoutInflater, mHandler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home2, null));
		viewPager = (NoScrollViewPager) getRootView().findViewById(R.id.home_viewpager);
		pageIndicator = (CirclePageIndicatorLoo) getRootView().findViewById(R.id.Loop_Circle);
		maskView = (ImageView) getRootView().findViewById(R.id.mengban);
		android.widget.RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewPager
				.getLayoutParams();
		layoutParams.width = getViewWidth();
		layoutParams.height = getViewHeight();
		viewPager.setLayoutParams(layoutParams);
		// 通过反射替换ViewPager的滚动器
		try {
			Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			scroller = new FixedDurationScroller(
					viewPager.getContext(),
					new CubicOutInterpolator());
			mScroller.set(viewPager, scroller);
		} catch (Exception e) {
		}
		items.clear();
		items.addAll(data);
		// Indicator visibility and the scroll lock are decided once here from the initial data: a
		// single item hides the indicator and locks swiping.
		if (items.size() == 1) { 
			pageIndicator.setVisibility(View.GONE);
			viewPager.setScrollLocked(true);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
			viewPager.setScrollLocked(false);
		}
		adapter = new HomeStyle0Adapter(getContext(), items, getViewWidth(), getViewHeight(), displayImageListener,
				imageLoader);
		viewPager.setAdapter(adapter);
		pageIndicator.setRadius(3 * ZaltaVanApp.getInstance().density);

		pageIndicator.setPageCount(items.size());
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFillColor(Color.RED);
		pageIndicator.setPageColor(Color.WHITE, true);
		// After this the pager starts near Integer.MAX_VALUE / 2, rounded down to a multiple of
		// the item count so the page index modulo the count is 0 with room to scroll both ways:
		// with 4 items, 1073741823 % 4 = 3 gives page 1073741820. data must be non-empty, as a
		// count of 0 makes the modulo throw ArithmeticException.
		pageIndicator.setPageChangeListener(new PageChangeListener(this));

		/**
		 * 设置无限加载
		 */
		viewPager.setCurrentItem(
				Integer.MAX_VALUE / 2 - Integer.MAX_VALUE / 2 % items.size(),
				true);
		// 开始自动轮播
		if (items.size() > 1) {
			// Removing pending what=0 messages first keeps only one auto-slide queued; nothing is
			// queued for a single item.
			autoSlideHandler.removeMessages(0);
			autoSlideHandler.sendEmptyMessageDelayed(0, slideDelay);
		}
	}
	
	private FixedDurationScroller scroller;
	private ImageView maskView;
	@Override
	public View getView(int position, ArrayList list) {
		// The list object passed to HomeStyle0Adapter is cleared and refilled in place before the
		// adapter is notified; the indicator's page count and the scroll lock are not changed
		// here.
		items.clear();
		com.zaltavan.mobile.model.HomeSection2 data = ((com.zaltavan.mobile.model.HomeSection2)list.get(position));
		int size = data.getItems().size();
		for (int j = 0; j < size; j++) {
			items.add(data.getItems().get(j));
		}
		
		adapter.notifyDataSetChanged();
		return getRootView();
	}

	private int getViewWidth() {
		int width = ZaltaVanApp.getInstance().getScreenWidth();
		return width;
	}

	private int getViewHeight() {
		int width = ZaltaVanApp.getInstance().getScreenWidth();
		// Height keeps a 720:356 ratio to the screen width: at 1080 px, scale is 0.667 and 356 /
		// 0.667 gives 534.
		double scale = 720.0 / width;
		int height = (int) (356 / scale);
		return height;
	}

	protected boolean autoPlay;

}
