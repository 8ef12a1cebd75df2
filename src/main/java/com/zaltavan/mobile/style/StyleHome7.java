/*
 * Shows a section as two side-by-side product images in which the second image is optional. The
 * constructor inflates style_home7 and gives both images half the screen width minus margins, with
 * a height from calcImageHeight. getView shows or hides the whole row according to the first
 * product, shows or blanks the second image according to the second product, and returns
 * HomeStyle.getView.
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

public class StyleHome7 extends HomeStyle{
	private RelativeLayout layout;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	
	private com.zaltavan.mobile.model.HomeSection2 currentItem;
	Product3 firstItem,secondItem;
	Context context;
	
	public StyleHome7(Context context, LayoutInflater inflater,
			Handler handler,AnimateFirstDisplayListener ephoto,ImageLoader imageLoader) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home7, null));
		this.context=context;
		this.imageLoader=imageLoader;
		displayListener=ephoto;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
		layout=(RelativeLayout) getRootView().findViewById(R.id.style7_layout);
		ImageView bannerImg=(ImageView) getRootView().findViewById(R.id.style7_img1);
		LinearLayout.LayoutParams q=(LinearLayout.LayoutParams) bannerImg.getLayoutParams();
		// Both images take half the screen width after 26 density-scaled pixels are removed: (720
		// - 52) / 2 = 334 on a 720-pixel screen at density 2.
		q.width=(int) (((float)ZaltaVanApp.getInstance().getScreenWidth()-26*ZaltaVanApp.density)/2F);
		q.height=calcImageHeight();
		bannerImg.setLayoutParams(q);
		
		ImageView secondImg=(ImageView) getRootView().findViewById(R.id.style7_img2);
		LinearLayout.LayoutParams w=(LinearLayout.LayoutParams) secondImg.getLayoutParams();
		w.width=(int) ((ZaltaVanApp.getInstance().getScreenWidth()-26*ZaltaVanApp.density)/2F);
		w.height=calcImageHeight();
		secondImg.setLayoutParams(w);
	}
	
	/**
	 * Scales a 340 by 126 proportion to the full screen width, then removes 26 density-scaled
	 * pixels and halves the result. On a 720-pixel screen at density 2: 126 / (340 / 720) ≈
	 * 266.82, then (266.82 - 52) / 2 ≈ 107.41, truncated to 107.
	 */
	private int calcImageHeight(){
		int screenWidth=ZaltaVanApp.getInstance().getScreenWidth();
		int actualHeight=126;
		int actualWidth=340;
		double calced_height=actualHeight/(actualWidth/(double)screenWidth);
		return (int) ((calced_height-26*ZaltaVanApp.density)/2);
	}

	@Override
	public View getView(int position, ArrayList items2) {
			com.zaltavan.mobile.model.HomeSection2 sec2=(com.zaltavan.mobile.model.HomeSection2) items2.get(position);
			currentItem=null;
			currentItem=sec2;
			// With a null or empty product list nothing is changed, and the views keep their
			// previous state.
			if(sec2.getProducts()!=null&&sec2.getProducts().size()>0){
				// Both products are reset before reading, so a section with one product never
				// keeps the second product from an earlier bind.
				firstItem=null;
				secondItem=null;
				firstItem=sec2.getProducts().get(0);
				if(sec2.getProducts().size()>1){
					secondItem=sec2.getProducts().get(1);
				}
				//初始化控件
				ImageView iv1=(ImageView) getRootView().findViewById(R.id.style7_img1);
				ImageView iv2=(ImageView) getRootView().findViewById(R.id.style7_img2);
				
				if(firstItem!=null){
					//为控件赋值
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(sec2.getProducts().get(0).getImageUrl(),300,300), iv1, displayOptions, displayListener);
					iv1.setOnClickListener(new Home7BannerClickListener(this, sec2));
					layout.setVisibility(View.VISIBLE);
				}else{
					layout.setVisibility(View.GONE);
				}
					
				// The second product only decides whether the second image is shown; the layout's
				// visibility is left as set by the first product.
				if(secondItem!=null){
					imageLoader.displayImage(ResourceModule.getResourceMinZoom(sec2.getProducts().get(1).getImageUrl(),300,300), iv2, displayOptions, displayListener);
					iv2.setOnClickListener(new Home7SecondBannerClickListener(this, sec2));
					iv2.setVisibility(View.VISIBLE);
				}else{
					iv2.setOnClickListener(null);
					// INVISIBLE rather than GONE keeps the slot's space in the layout, and
					// clearing the listener makes the blank slot do nothing when touched.
					iv2.setVisibility(View.INVISIBLE);
				}
			}
		return super.getView(position, items2);
	}

}
