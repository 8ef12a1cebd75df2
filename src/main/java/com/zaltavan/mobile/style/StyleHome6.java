/*
 * Shows a section as one full-width banner image of its first product, with a coupon count badge.
 * The constructor inflates style_home6 and sizes the banner once from the screen width. getView
 * binds the first product's image, click listener and coupon count, then returns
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StyleHome6 extends HomeStyle{
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	Context context;
	private com.zaltavan.mobile.model.HomeSection2 currentItem;
	
	
	public StyleHome6(Context context, LayoutInflater inflater,
			Handler handler,AnimateFirstDisplayListener ephoto,ImageLoader imageLoader) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home6, null));
		this.context=context;
		this.imageLoader=imageLoader;
		displayListener=ephoto;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageView bannerImg=(ImageView) getRootView().findViewById(R.id.style6_img);
		LinearLayout.LayoutParams s=(LinearLayout.LayoutParams) bannerImg.getLayoutParams();
		s.width=ZaltaVanApp.getInstance().getScreenWidth();
		s.height=calcImageHeight();
		bannerImg.setLayoutParams(s);
	}
	
	/**
	 * Keeps a 720 by 206 proportion at full screen width: a 720-pixel screen gives 206, and a
	 * 1080-pixel screen gives 206 / (720 / 1080) = 309. The cast on actualWidth makes the ratio a
	 * double, so it is not truncated before the division.
	 */
	private int calcImageHeight(){
		int screenWidth=ZaltaVanApp.getInstance().getScreenWidth();
		int actualHeight=206;
		int actualWidth=720;
		return (int)(actualHeight/((double)actualWidth/screenWidth));
	}

	@Override
	public View getView(int position, ArrayList items2) {
		com.zaltavan.mobile.model.HomeSection2 sec2=(com.zaltavan.mobile.model.HomeSection2) items2.get(position);
		currentItem=null;
		currentItem=sec2;
		// With no products or a null first product nothing is rebound, so the views keep whatever
		// the previous bind set.
		if(sec2.getProducts()!=null&&sec2.getProducts().size()>0){
			Product3 item=sec2.getProducts().get(0);
			if(item!=null){
				ImageView bannerImg=(ImageView) getRootView().findViewById(R.id.style6_img);
				TextView tv=(TextView) getRootView().findViewById(R.id.style6_conpon_num);
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(sec2.getProducts().get(0).getImageUrl(),300,300), bannerImg, displayOptions, displayListener);
				bannerImg.setOnClickListener(new BannerClickListener3(this, item, sec2));
				// The badge shows the number only when it is positive; a zero or negative count
				// hides it.
				if(item.getCouponNum()>0){
					tv.setText(String.valueOf(item.getCouponNum()));
					tv.setVisibility(View.VISIBLE);
				}else{
					tv.setVisibility(View.GONE);
				}
			}
		}
		return super.getView(position, items2);
	}
}
