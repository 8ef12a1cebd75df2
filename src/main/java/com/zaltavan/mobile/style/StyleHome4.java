/*
 * Shows a home-page section as two side-by-side product images, each with its own click listener.
 * The constructor inflates style_home4, builds one set of image-loading options and sizes both
 * images once from the screen width and density. getView then binds the section at the given
 * position, loading the first two products' images or hiding the row when fewer than two are
 * present, and finally returns HomeStyle.getView.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StyleHome4 extends HomeStyle{
	
	private RelativeLayout layout;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	
	private com.zaltavan.mobile.model.HomeSection2 currentItem;
	Product3 firstItem,secondItem;
	Context context;
	
	public StyleHome4(Context context, LayoutInflater inflater,
			Handler handler,AnimateFirstDisplayListener ephoto,ImageLoader imageLoader) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home4, null));
		this.context=context;
		this.imageLoader=imageLoader;
		displayListener=ephoto;
		// Both images share these options: one placeholder drawable covers loading, empty URIs and
		// failures, the view is cleared before each load, results are cached in memory and on
		// disk, and bitmaps are decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
		layout=(RelativeLayout) getRootView().findViewById(R.id.style4_layout);
		ImageView firstImg=(ImageView) getRootView().findViewById(R.id.style4_img1);
		LinearLayout.LayoutParams q=(LinearLayout.LayoutParams) firstImg.getLayoutParams();
		// Each image gets half of the screen width after 26 density-scaled pixels are taken off;
		// for a 720-pixel screen at density 2 that is (720 - 52) / 2 = 334.
		q.width=(int) ((ZaltaVanApp.getInstance().getScreenWidth()-26*ZaltaVanApp.density)/2F);
		q.height=calcImageHeight();
		firstImg.setLayoutParams(q);
		
		ImageView secondImg=(ImageView) getRootView().findViewById(R.id.style4_img2);
		LinearLayout.LayoutParams w=(LinearLayout.LayoutParams) secondImg.getLayoutParams();
		w.width=(int) ((ZaltaVanApp.getInstance().getScreenWidth()-26*ZaltaVanApp.density)/2F);
		w.height=calcImageHeight();
		secondImg.setLayoutParams(w);
	}
	
	/**
	 * Scales a 326 by 166 proportion to the same half-width used for the images, so the height
	 * keeps that aspect; with the 334-pixel width above, 166 / (326 / 334) ≈ 170.07, truncated to
	 * 170.
	 */
	private int calcImageHeight(){
		final double ACTUAL_PHOTO_WIDTH = 326;
		final double ACTUAL_PHOTO_HEIGTH = 166;
		float calced_width = ((float)ZaltaVanApp.getInstance().getScreenWidth() - 26*ZaltaVanApp.density)/2F;
		double calced_height = ACTUAL_PHOTO_HEIGTH / (ACTUAL_PHOTO_WIDTH / calced_width);
		return (int) calced_height;
	}

	@Override
	public View getView(int position, ArrayList items2) {
			com.zaltavan.mobile.model.HomeSection2 sec2=(com.zaltavan.mobile.model.HomeSection2) items2.get(position);
			currentItem=null;
			currentItem=sec2;
			// Two products are required; with a null list or a single product the whole row is
			// hidden rather than showing one image.
			if(sec2.getProducts()!=null&&sec2.getProducts().size()>1){
				firstItem=sec2.getProducts().get(0);
				secondItem=sec2.getProducts().get(1);
				//初始化控件
				ImageView iv1=(ImageView) getRootView().findViewById(R.id.style4_img1);
				ImageView iv2=(ImageView) getRootView().findViewById(R.id.style4_img2);
				
				if(firstItem!=null){
					//为控件赋值
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(firstItem.getImageUrl(),300,300), iv1, displayOptions, displayListener);
					iv1.setOnClickListener(new HomeBannerClickG(this, sec2));
					
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(secondItem.getImageUrl(),300,300), iv2, displayOptions, displayListener);
					iv2.setOnClickListener(new HomeBannerClickH(this, sec2));
				}
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
		return super.getView(position, items2);
	}

}
