/*
 * Shows a row of up to four icon-and-label entries, filled from the first four products of the
 * section given to the constructor. Each entry takes its text from a product name and its icon
 * from the product's icon URL. Entries without a matching product are hidden, so a section with
 * two products shows only the first two. All binding happens once in the constructor. getView
 * looks up the section at the given position and returns the base class's item view, without
 * writing new values into these views.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StyleHome38 extends HomeStyle {
	
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;
	
	private RelativeLayout storeLayout;
	private RelativeLayout guaranteeLayout;
	private RelativeLayout shippingLayout;
	private RelativeLayout floorLayout;
	private TextView storeText;
	private TextView guaranteeText;
	private TextView shippingText;
	private TextView floorText;
	
	private ImageView storeImg;
	private ImageView guaranteeImg;
	private ImageView shippingImg;
	private ImageView floorImg;
	
	private Context context;
	

	public StyleHome38(Context context, LayoutInflater layoutInflater,
			Handler handler, AnimateFirstDisplayListener displayListener,
			ImageLoader imageLoader, HomeSection2 section) {
		super(context, layoutInflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home38, null));
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		// The same placeholder image covers loading, an empty URL and a failed load; RGB_565 uses
		// two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_110)
		.showImageForEmptyUri(R.drawable.imageload_110)
		.showImageOnFail(R.drawable.imageload_110)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		storeLayout = (RelativeLayout) getRootView().findViewById(R.id.style37_store_layout);
		guaranteeLayout = (RelativeLayout) getRootView().findViewById(R.id.style37_bao_layout);
		shippingLayout = (RelativeLayout) getRootView().findViewById(R.id.style37_yun_layout);
		floorLayout = (RelativeLayout) getRootView().findViewById(R.id.style37_lou_layout);
		storeText = (TextView) getRootView().findViewById(R.id.style37_store_tv);
		guaranteeText = (TextView) getRootView().findViewById(R.id.style37_bao_tv);
		shippingText = (TextView) getRootView().findViewById(R.id.style37_yun_tv);
		floorText = (TextView) getRootView().findViewById(R.id.style37_lou_tv);
		storeImg = (ImageView) getRootView().findViewById(R.id.style37_store_img);
		guaranteeImg = (ImageView) getRootView().findViewById(R.id.style37_bao_img);
		shippingImg = (ImageView) getRootView().findViewById(R.id.style37_yun_img);
		floorImg = (ImageView) getRootView().findViewById(R.id.style37_lou_img);
		//设值
		if(section.getProducts().size() > 0){
			storeText.setText(section.getProducts().get(0).getName());
			imageLoader.displayImage(ResourceModule.getHashUrl(section.getProducts().get(0).getIconUrl()),
					storeImg, displayOptions, displayListener);
			storeLayout.setVisibility(View.VISIBLE);
		} else {
			storeLayout.setVisibility(View.GONE);
		}

		if(section.getProducts().size() > 1){
			guaranteeText.setText(section.getProducts().get(1).getName());
			imageLoader.displayImage(ResourceModule.getHashUrl(section.getProducts().get(1).getIconUrl()),
					guaranteeImg, displayOptions, displayListener);
			guaranteeLayout.setVisibility(View.VISIBLE);
		} else{
			guaranteeLayout.setVisibility(View.GONE);
		}
		if(section.getProducts().size() > 2){
			shippingText.setText(section.getProducts().get(2).getName());
			imageLoader.displayImage(ResourceModule.getHashUrl(section.getProducts().get(2).getIconUrl()),
					shippingImg, displayOptions, displayListener);
			shippingLayout.setVisibility(View.VISIBLE);
		} else {
			shippingLayout.setVisibility(View.GONE);
		}
		if(section.getProducts().size() > 3){
			floorText.setText(section.getProducts().get(3).getName());
			// The icon URL goes through ResourceModule.getHashUrl before loading, as it does for
			// the other three slots.
			imageLoader.displayImage(ResourceModule.getHashUrl(section.getProducts().get(3).getIconUrl()),
					floorImg, displayOptions, displayListener);
			floorLayout.setVisibility(View.VISIBLE);
		} else {
			floorLayout.setVisibility(View.GONE);
		}
	}
	
	
	
	@Override
	public View getView(int position, ArrayList datas) {
		// The section is read only to pass it on to getItemView; the first-product lookup below it
		// stores nothing.
		HomeSection2 homeSection2 = (HomeSection2) datas.get(position);
		//获取第一个
		if(homeSection2.getProducts() != null && homeSection2.getProducts().size() > 0){
			Product3 product = homeSection2.getProducts().get(0);
		}
		
		return super.getItemView(position, homeSection2);
		
	}
	
	
}
