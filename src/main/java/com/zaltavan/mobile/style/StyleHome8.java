/*
 * Shows a section as a horizontally scrolling list of products, with a date text and two tappable
 * areas. The constructor inflates style_home8, sizes the RecyclerView from the screen width and
 * wires one StyleHome8Adapter that lives as long as this object. getView replaces the adapter's
 * items with the section's products, installs an item click listener and refreshes the list.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.StyleHome8Adapter;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.ABaseLinearLayoutManager;

import java.util.ArrayList;

public class StyleHome8 extends HomeStyle{
	private RecyclerView recycler;
	private float recyclerHeight;
	private ABaseLinearLayoutManager layoutManager;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	
	private StyleHome8Adapter adapter;
	com.zaltavan.mobile.model.HomeSection2 currentItem;
	Context context;
	private TextView dateText,actionText;
	private float itemWidth;
	private Boolean enabled=false;
	private LinearLayout jifenLayout;
	private Handler homeHandler;
	
	public StyleHome8(Context context, LayoutInflater inflater,
			Handler handler,AnimateFirstDisplayListener ephoto,ImageLoader imageLoader) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home8, null));
		homeHandler=handler;
		this.context=context;
		this.imageLoader=imageLoader;
		displayListener=ephoto;
		// Item width fits two and a half items after 44 density-scaled pixels of margin; the list
		// height is 0.9491525 of that width plus 50 density-scaled pixels. On a 720-pixel screen
		// at density 2: (720 - 88) / 2.5 = 252.8, 252.8 × 0.9491525 ≈ 239.95, plus 100 gives
		// 339.95, truncated to 339.
		itemWidth=(float) ((ZaltaVanApp.getInstance().getScreenWidth()-44*ZaltaVanApp.density)/2.5);
		float cartoonHeight=0.9491525F*itemWidth;
		recyclerHeight=cartoonHeight+50*ZaltaVanApp.density;
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .build();
		recycler=(RecyclerView) getRootView().findViewById(R.id.recyclerView);
		recycler.setHasFixedSize(true);
		layoutManager=new ABaseLinearLayoutManager(context);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		adapter=new StyleHome8Adapter(context, imageLoader, displayListener, displayOptions);
		
		recycler.setLayoutManager(layoutManager);
		// New RelativeLayout params replace those from the layout file, so the width, the computed
		// height and the placement below miaosha_t are all set here.
		RelativeLayout.LayoutParams paramsq=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsq.width=ZaltaVanApp.getInstance().getScreenWidth();
		paramsq.height=(int) recyclerHeight;
		paramsq.addRule(RelativeLayout.BELOW, R.id.miaosha_t);
		recycler.setLayoutParams(paramsq);
		recycler.setAdapter(adapter);
		dateText=(TextView) getRootView().findViewById(R.id.style_home8_date);
		actionText=(TextView) getRootView().findViewById(R.id.style_home8_tv);
		actionText.setOnClickListener(new StyleHome8MainClickListener(this));
		
		jifenLayout=(LinearLayout) getRootView().findViewById(R.id.style_home8_to_jf_layout);
		jifenLayout.setOnClickListener(new StyleHome8SecondClickListener(this));
	}

	/**
	 * Unlike the banner styles, this returns the root view directly instead of HomeStyle.getView.
	 * The products list must be non-null, since it is passed straight to addAll. Clearing first
	 * means the list shows only the current section's products.
	 */
	@Override
	public View getView(int position, ArrayList items2) {
		currentItem=null;
		currentItem=(com.zaltavan.mobile.model.HomeSection2) items2.get(position);
		adapter.items.clear();
		adapter.items.addAll(currentItem.getProducts());
		adapter.setOnRecyclerViewListener(new StyleHome8ItemClickListener(this));
		adapter.notifyDataSetChanged();
		return getRootView();
	}

}
