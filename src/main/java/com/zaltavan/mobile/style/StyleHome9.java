/*
 * Shows a section as a horizontally scrolling product list under a countdown of hours, minutes and
 * seconds plus a date line. The constructor inflates style_home9, sizes the list like StyleHome8
 * but 60 density-scaled pixels taller, and starts timerHandler with an empty message. getView
 * swaps in the section's products. updateCountdown fills the countdown views from a section's end
 * time and, once that time has passed, posts message 7 to the handler given to the constructor.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.StyleHome9Adapter;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.ABaseLinearLayoutManager;

import java.util.ArrayList;
import java.util.Date;

public class StyleHome9 extends HomeStyle{
	private RecyclerView recycler;
	private float recyclerHeight;
	private ABaseLinearLayoutManager layoutManager;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	
	TextView hourText,minuteText,secondText,dateText;
	private float itemWidth;
	private StyleHome9Adapter adapter;
	com.zaltavan.mobile.model.HomeSection2 currentItem;
	Context context;

	
	public StyleHome9(Context context, LayoutInflater inflater,
			Handler handler,AnimateFirstDisplayListener ephoto,ImageLoader imageLoader) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home9, null));
		homeHandler=handler;
		this.context=context;
		this.imageLoader=imageLoader;
		displayListener=ephoto;
		itemWidth=(float) ((ZaltaVanApp.getInstance().getScreenWidth()-44*ZaltaVanApp.density)/2.5);
		float cartoonHeight=0.9491525F*itemWidth;
		// On a 720-pixel screen at density 2: (720 - 88) / 2.5 = 252.8, times 0.9491525 ≈ 239.95,
		// plus 120 gives 359.95, truncated to 359.
		recyclerHeight=cartoonHeight+60*ZaltaVanApp.density;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .build();
		recycler=(RecyclerView) getRootView().findViewById(R.id.recyclerView);
		recycler.setHasFixedSize(true);
		layoutManager=new ABaseLinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		adapter=new StyleHome9Adapter(context, imageLoader, displayListener, displayOptions);
		recycler.setLayoutManager(layoutManager);
		RelativeLayout.LayoutParams paramsq=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsq.width=ZaltaVanApp.getInstance().getScreenWidth();
		paramsq.height=(int) recyclerHeight;
		paramsq.addRule(RelativeLayout.BELOW, R.id.style9_kill_txt);
		recycler.setLayoutParams(paramsq);
		recycler.setAdapter(adapter);
		hourText=(TextView) getRootView().findViewById(R.id.style9_hour);
		minuteText=(TextView) getRootView().findViewById(R.id.style9_minute);
		secondText=(TextView) getRootView().findViewById(R.id.style9_second);
		dateText=(TextView) getRootView().findViewById(R.id.style9_date);
		// timerHandler is set by its field initializer, which Java runs before this constructor
		// body, so it is already non-null here even though it is declared further down.
		timerHandler.sendEmptyMessage(0);
	}
	private Handler homeHandler;
	private Boolean enabled=false;
	Handler timerHandler=new StyleHome9RefreshHandler(this);


	/**
	 * Returns the root view directly; the products list must be non-null because it goes straight
	 * into addAll.
	 */
	@Override
	public View getView(int position, ArrayList items2) {
		currentItem=null;
		currentItem=(com.zaltavan.mobile.model.HomeSection2) items2.get(position);
		adapter.items.clear();
		adapter.items.addAll(currentItem.getProducts());
		adapter.setOnRecyclerViewListener(new StyleHome9ItemClickListener(this));
		adapter.notifyDataSetChanged();;
		return getRootView();
	}
	
	/**
	 * Reads the views and the section from its parameters, not from the fields, and does nothing
	 * for a null section. The current time is the device clock shifted by ZaltaVanApp's
	 * lastActiveTime.
	 */
	public void updateCountdown(TextView hourText,TextView minuteText,TextView secondText,TextView dateText,com.zaltavan.mobile.model.HomeSection2 sec2,Context context){
		if(sec2!=null){
			//获取当前时间
			Date currentTime=new Date();
			// lastActiveTime is added in milliseconds to the device time, so it acts as an offset;
			// a positive value moves the computed now forward.
			currentTime.setTime(currentTime.getTime()+ZaltaVanApp.getInstance().lastActiveTime);
			
			//获取结束时间
			Date endTime=new Date();
			endTime.setTime(DateUtil.parseSecondTimeToMillis(sec2.getEndTime()));
			
			//开始计算
			long durationMillis=endTime.getTime()-currentTime.getTime();
			String[] threeNum=DateUtil.splitHms(durationMillis);
			hourText.setText(threeNum[0]);
			minuteText.setText(threeNum[1]);
			secondText.setText(threeNum[2]);
			dateText.setText(DateUtil.formatDateWithWeekday(currentTime.getTime()));
								
			// The views are updated before this check. Because after is strict, nothing is sent at
			// exactly the end time, but every later call sends the message again.
			if(currentTime.after(endTime)){
				sendExpiredMessage();
			}	
		}
		
	}
	/**
	 * A new Message is built on each call. The handler given to the constructor receives it with
	 * what set to 7 and no other fields set.
	 */
	public void sendExpiredMessage(){
		Message msg=new Message();
		msg.what=7;
		homeHandler.sendMessage(msg);
	}

}
