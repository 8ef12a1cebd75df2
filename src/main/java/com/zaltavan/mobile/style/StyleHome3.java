/*
 * Shows a section's products as a paged carousel in a ViewPager, with a circle indicator below it.
 * The constructor inflates the layout, builds image options with rounded corners sized from the
 * screen width, and sets the pager height from the product count. Each getView call works out the
 * page count, resizes the pager, builds a fresh StyleHome3PageAdapter, fills its items and sets up
 * the indicator for that page count.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.StyleHome3PageAdapter;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.ui.CirclePageIndicatorLoo;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * 
 * 首页模块风格3 描述：圆点下标的图片轮播
 */
public class StyleHome3 extends HomeStyle {
	private Context context;
	private ViewPager viewPager;
	StyleHome3PageAdapter pageAdapter;
	private CirclePageIndicatorLoo pageIndicator;
	/**
	 * Pager height in pixels, recomputed by updateHeight on every bind.
	 */
	private int pageHeight;

	private AnimateFirstDisplayListener displayListener;
	private ImageLoader imageLoader;
	private float itemWidth;
	private DisplayImageOptions imageOptions;

	public StyleHome3(Context context, LayoutInflater inflater, Handler handler,
			AnimateFirstDisplayListener l, ImageLoader imageLoader,
			int productNum) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home3, null));
		this.context = context;
		this.imageLoader = imageLoader;
		displayListener = l;
		// Splits the screen width, minus 144 dp, into five items. For example, 1080 px at density
		// 3 gives (1080 - 432) / 5 = 129.6, so the corner radius is (int) 64.8 = 64 px.
		itemWidth = (ZaltaVanApp.getInstance().getScreenWidth() - (ZaltaVanApp.density * 144)) / 5;
		imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer((int) (itemWidth / 2)))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		viewPager = (ViewPager) getRootView().findViewById(R.id.home_viewpager);
		pageIndicator = (CirclePageIndicatorLoo) getRootView().findViewById(
				R.id.Loop_Circle);
		updateHeight(productNum);
	}

	void updateHeight(int productNum) {
		// Up to five products use an 85 dp pager, and more use 166 dp. At density 2 that is 170 px
		// or 332 px.
		if (productNum <= 5) {
			pageHeight = (int) (85 * ZaltaVanApp.density);
		} else {
			pageHeight = (int) (166 * ZaltaVanApp.density);
		}
		RelativeLayout.LayoutParams layoutParameter = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The explicit screen width and computed height replace the MATCH_PARENT and WRAP_CONTENT
		// given to the constructor.
		layoutParameter.width = ZaltaVanApp.getInstance().getScreenWidth();
		layoutParameter.height = pageHeight;
		viewPager.setLayoutParams(layoutParameter);
	}

	@Override
	public View getView(int position, ArrayList mData) {
		HomeSection2 section = (HomeSection2) mData.get(position);
		int pageCount = 1;
		// Up to ten products make one page. Above that the count is size / 10 + 1, so 11 products
		// give 2 pages and 25 give 3.
		if (section.getProducts().size() > 10) {
			pageCount = section.getProducts().size() / 10 + 1;
		}
		updateHeight(section.getProducts().size());
		pageAdapter = new StyleHome3PageAdapter(context, pageHeight,
				displayListener, imageLoader, imageOptions, pageCount);
		// The adapter is attached while its items are still unset. The notifyDataSetChanged at the
		// end of getView is what makes the pager show the items added afterwards.
		viewPager.setAdapter(pageAdapter);
		pageAdapter.items.clear();
		pageAdapter.items.addAll(section.getProducts());
		pageIndicator.setPageCount(pageCount);
		pageIndicator.setViewPager(viewPager);
		pageIndicator.setFillColor(Color.RED);
		pageIndicator.setPageColor(
				getContext().getResources().getColor(
						R.color.font_color_light_grey), true);
		pageIndicator.setRadius(3 * ZaltaVanApp.density);
		pageIndicator.setPageChangeListener(new StyleHome3PageChangeListener(this));
		// With a single page the indicator is hidden.
		if (pageCount == 1) {
			pageIndicator.setVisibility(View.GONE);
		} else {
			pageIndicator.setVisibility(View.VISIBLE);
		}
		pageAdapter.notifyDataSetChanged();
		return super.getItemView(position, section);
	}
}
