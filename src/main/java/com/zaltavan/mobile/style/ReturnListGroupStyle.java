/*
 * Builds the header row for one order in the return list. The constructor inflates
 * return_list_group once and sets the image options. Each getItemView call finds the title, image
 * and status views again and fills them from the Order2 at groupPosition of the list passed as
 * obj. setStatusText then picks the status text from the order's getProductSpec code, and the call
 * defers to the inherited getItemView.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ReturnListGroupStyle extends ReturnListStyle {

	Context context;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	/**
	 * List from the last getItemView call; setStatusText reads it, so it must be assigned first.
	 */
	ArrayList orders;
	
	public ReturnListGroupStyle(Context context, LayoutInflater inflater, Handler handler,
			AnimateFirstDisplayListener displayListener, ImageLoader imageLoader) {
		super(context, inflater, handler);

		this.context = context;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		// Same settings as in ReturnListChildStyle1: one placeholder for empty, loading and failed
		// images, a reset before each load, and memory and disk caching.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.imageload_62)
		.showImageOnLoading(R.drawable.imageload_62)
		.showImageOnFail(R.drawable.imageload_62)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();

		setRootView(inflater.inflate(R.layout.return_list_group, null));
		
	}

	@Override
	public View getItemView(int groupPosition, Object obj) {
        
		orders = (ArrayList) obj;

		TextView titleView = (TextView) getRootView().findViewById(R.id.all_orders_group_title);
		ImageView imgView = (ImageView)getRootView().findViewById(R.id.all_orders_group_img);
		TextView timeView = (TextView) getRootView().findViewById(R.id.all_orders_group_time);
		
		// Only the literal string "null" is skipped; in that case the title keeps the text from
		// the previous bind, because the root view is reused.
		if (!"null".equals(((Order2)orders.get(groupPosition)).getProductName())) {
			titleView.setText(((Order2)orders.get(groupPosition)).getProductName());
		}
		
		// The order's getStatus value serves as the image resource key, requested at 150 by 150.
		imageLoader.displayImage(ResourceModule.getResourceMinZoom(((Order2)orders.get(groupPosition)).getStatus(), 150, 150), imgView, displayOptions, displayListener);
		
		
		
		// Must come after the assignment of orders above, because setStatusText reads that field.
		setStatusText(context, groupPosition, timeView);
		
		return super.getItemView(groupPosition, obj);
	}

	/**
	 * Codes are compared ignoring case. Code 2 splits on getDistrict: "5" gives all_order_paying
	 * and anything else gives all_order_pay. Codes c and 8 both give all_order_finish, while code
	 * 9 and any unlisted code leave the previous text in place.
	 */
	private void setStatusText(Context context, int groupPosition, TextView timeView) {

		if ("2".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			if ("5".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getDistrict())) {
				timeView.setText(context.getString(R.string.all_order_paying));
			} else {
				timeView.setText(context.getString(R.string.all_order_pay));
			}
		} else if ("3".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			timeView.setText(context.getString(R.string.all_order_send));

		} else if ("5".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			timeView.setText(context.getString(R.string.all_order_recieve));

		} else if ("c".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			timeView.setText(context.getString(R.string.all_order_finish));

		} else if ("4".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			timeView.setText(context.getString(R.string.all_order_over));
		} else if ("8".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			timeView.setText(context.getString(R.string.all_order_finish));
		} else if ("9".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			
		} else if ("a".equalsIgnoreCase(((Order2)orders.get(groupPosition)).getProductSpec())) {
			timeView.setText(context.getString(R.string.all_order_wart));
		}
	}
}
