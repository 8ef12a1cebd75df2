/*
 * Builds one home-screen row that shows a full-width promotion image for the first product of a
 * section, with an hours/minutes/seconds countdown to that product's end time. The constructor
 * inflates the layout, sizes the image, finds the three time views and sends the first message to
 * countdownHandler. getView binds the image and its click target for the chosen section and stores
 * that section in currentItem. updateCountdown takes the views and a section as arguments,
 * computes the time remaining and hides the time strip when it reads zero.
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
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.Date;

public class StyleHome10 extends HomeStyle {
	private ImageLoader imageLoader;
	
	private DisplayImageOptions displayOptions;

	private LinearLayout timeLayout;
	TextView hourView;
	TextView minuteView;
	TextView secondView;
	
	HomeSection2 currentItem;
	Context context22;

	private AnimateFirstDisplayListener displayListener;

	public StyleHome10(Context context,LayoutInflater layoutInflater,Handler uiHandler,AnimateFirstDisplayListener displayListener,ImageLoader imageLoader){
		super(context,layoutInflater,uiHandler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home10, null));
		context22=context;
		this.imageLoader=imageLoader;
		  this.displayListener=displayListener;
		  // The same placeholder covers loading, an empty URI and failure. Resetting before
		  // loading keeps a reused view from flashing the previous product, and RGB_565 uses two
		  // bytes per pixel instead of four.
		  displayOptions = new DisplayImageOptions.Builder()
	         .showImageOnLoading(R.drawable.imageload_110)
	         .showImageForEmptyUri(R.drawable.imageload_110) // resource or drawable
	         .showImageOnFail(R.drawable.imageload_110) // resource or drawable
	         .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true). 
	         bitmapConfig(Bitmap.Config.RGB_565).build();
			
		  //调整img尺寸
		  ImageView promotionImage=(ImageView) getRootView().findViewById(R.id.style_home10_img);
		  // The cast only holds while the image sits directly inside a LinearLayout in
		  // style_home10.
		  LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) promotionImage.getLayoutParams();
		  param.width=ZaltaVanApp.getInstance().getScreenWidth();
		  param.height=getImageHeight();
		  promotionImage.setLayoutParams(param);
		 
		  hourView=(TextView) getRootView().findViewById(R.id.style_home10_hour);
		  minuteView=(TextView) getRootView().findViewById(R.id.style_home10_minute);
		  secondView=(TextView) getRootView().findViewById(R.id.style_home10_second);
		  timeLayout=(LinearLayout) getRootView().findViewById(R.id.style_home10_time_layout);
		  // countdownHandler is set by a field initializer, so it already exists here. The views
		  // above are looked up first so they are assigned before this message is handled.
		  countdownHandler.sendEmptyMessage(0);
	}
	
	@Override
	public View getView(int position, ArrayList dataList) {
		HomeSection2 homeSection2=(HomeSection2) dataList.get(position);
		currentItem=null;
		// Overwrites the section from the previous bind, because one root view is reused for
		// whatever position is passed in.
		currentItem=homeSection2;
		// With no products, the image keeps whatever picture and click listener an earlier bind
		// left on it.
		if (homeSection2.getProducts()!=null&&homeSection2.getProducts().size()>0) {
	          Product3 product=homeSection2.getProducts().get(0);
	          ImageView prodImage=(ImageView) getRootView().findViewById(R.id.style_home10_img);
			
			if (product!=null) {			
		          imageLoader.displayImage(ResourceModule.
		        		   getResourceMinZoom(homeSection2.getProducts().get(0).getImagePath(), 300, 300),
		        		   prodImage,displayOptions,displayListener);
		          
		          prodImage.setOnClickListener(new BannerClickListener(this,product, homeSection2 ));
			}
			
		}
		return super.getItemView(position, homeSection2);
	}

	
	 Handler countdownHandler=new PeriodicRefreshHandler(this);
	 
     /**
      * currentItem2 must hold at least one product. "Now" is the device clock plus
      * ZaltaVanApp.lastActiveTime. With no end time, endDate stays at the unshifted call time.
      */
     public void updateCountdown(TextView hourView2, TextView minuteView2,TextView secondView2,HomeSection2 currentItem2,Context context){
		   if (currentItem2==null) {
			return;
		}
		Date currentDate=new Date();
		currentDate.setTime(currentDate.getTime()+ZaltaVanApp.getInstance().lastActiveTime);
		Date endDate=new Date();
        if (!StringUtils.isEmpty(currentItem2.getProducts().get(0).getEndTime())) {
        	endDate.setTime(DateUtil.parseSecondTimeToMillis(currentItem2.getProducts().get(0).getEndTime()));
		}
        //时间转换为00:00:00
		String [] HMS=DateUtil.splitHms(endDate.getTime()-currentDate.getTime());
	    // Any nonzero field keeps the strip visible; only an exact 00:00:00 hides it.
	    if (HMS[0].equals("00")&&HMS[1].equals("00")&&HMS[2].equals("00")) {
	    	timeLayout.setVisibility(View.GONE);
	    }else{
	    	timeLayout.setVisibility(View.VISIBLE);
	    }
	    hourView2.setText(HMS[0]);
		minuteView2.setText(HMS[1]);
		secondView2.setText(HMS[2]);
		if (currentDate.after(endDate)) {  
		}	
	}
     
     private int getImageHeight(){
  	   // Keeps a 710:280 aspect ratio at full screen width: a width of 1080 gives 280/(710/1080) ≈
  	   // 425.9, truncated to 425.
  	   return (int) (280.0/(710.0/ZaltaVanApp.getInstance().getScreenWidth()));
     }
     
}
