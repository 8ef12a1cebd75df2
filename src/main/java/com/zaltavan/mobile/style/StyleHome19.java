/*
 * Builds a home-screen section that shows the section's items in a HomeScrollTopView between two
 * divider images. The constructor inflates the layout, turns every entry of floorData into a
 * BannerItem, hands that list to the view, then attaches an item click listener and a whole-layout
 * click listener, each built with this instance. getView only resizes the dividers for the
 * position and delegates to the inherited getItemView; the scroll view's entries come only from
 * the floorData given at construction.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.HomeScrollTopView;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StyleHome19 extends HomeStyle{
    /**
     * Raw list of BannerItem objects, filled once in the constructor before it is passed to
     * scrollTopView.
     */
    ArrayList items = new ArrayList();
	Context context26;
	private com.zaltavan.mobile.model.HomeSection2 floorData = null;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	private ImageView firstDivider, secondDivider;
	private HomeScrollTopView scrollTopView;
	private RelativeLayout layout;
	public StyleHome19(Context context, LayoutInflater layoutInflater,
			Handler mHandler,
			AnimateFirstDisplayListener  displayImageListener,
			ImageLoader imageLoader,
			com.zaltavan.mobile.model.HomeSection2 floorData,
			int styleTypeId) {
		super(context, layoutInflater, mHandler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home19, null));
		this.context26 = context;
		this.floorData = floorData;
		this.imageLoader = imageLoader;
		this.displayListener = displayImageListener;
		this.displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.imageload_140x480)
			.showImageForEmptyUri(R.drawable.imageload_140x480)
			.showImageOnFail(R.drawable.imageload_140x480)
			.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
			.build();
		
		firstDivider = (ImageView) getRootView().findViewById(R.id.style19_divider2);
		secondDivider = (ImageView) getRootView().findViewById(R.id.style19_divider3);
		scrollTopView = (HomeScrollTopView) getRootView().findViewById(R.id.home_style19_notification);
		layout = (RelativeLayout) getRootView().findViewById(R.id.style19_rl_layout);
		
		// floorData and its item list must be non-null or this loop throws. Each BannerItem gets
		// its index as id, a fixed label prefix plus that index, then the source item's name, link
		// URL, image URL, link type, link id, product id and description, in that constructor
		// order.
		for (int i = 0; i < floorData.getItems().size(); i++) {
			items.add(new com.zaltavan.mobile.model.BannerItem("" + i, "大促" + i,floorData.getItems().get(i).getName(), floorData.getItems().get(i).getLinkUrl(), floorData.getItems().get(i).getImageUrl(), floorData.getItems().get(i).getLinkType(), floorData.getItems().get(i).getLinkId(),floorData.getItems().get(i).getProductId(), floorData.getItems().get(i).getDescription()));
		}
		// The list is complete before setItems, so the view gets every converted entry in source
		// order.
		scrollTopView.setItems(items, "home");
		initScrollTopView();
		layout.setOnClickListener(new BannerClickListener2(this));
	}
	
	private void initScrollTopView() {
		//首页促销
		scrollTopView.setOnItemClickListener(new PromoItemClickListener(this));
	}
	
	@Override
	public View getView(int position, ArrayList list) {
		// list.get(position) must be a HomeSection2, otherwise this cast throws
		// ClassCastException.
		com.zaltavan.mobile.model.HomeSection2 data = ((com.zaltavan.mobile.model.HomeSection2)list.get(position));
		// The casts require both dividers to sit in a LinearLayout. Position 1 gets a 1 dp first
		// divider and any other position 5 dp; the second divider is 1 dp either way. With density
		// 2.0 that is 2 px versus 10 px; with 1.5 the int cast truncates 7.5 to 7 and 1.5 to 1.
		if (position == 1) {
			android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstDivider.getLayoutParams();
			params.height = (int) (1*ZaltaVanApp.density);
			firstDivider.setLayoutParams(params);
			android.widget.LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) secondDivider.getLayoutParams();
			params2.height = (int) (1*ZaltaVanApp.density);
			secondDivider.setLayoutParams(params2);
		}else {
			android.widget.LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstDivider.getLayoutParams();
			params.height = (int) (5*ZaltaVanApp.density);
			firstDivider.setLayoutParams(params);
			android.widget.LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) secondDivider.getLayoutParams();
			params2.height = (int) (1*ZaltaVanApp.density);
			secondDivider.setLayoutParams(params2);
		}
	
		return super.getItemView(position, data);
	}
	
}
