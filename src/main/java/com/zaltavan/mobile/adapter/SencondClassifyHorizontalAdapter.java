/*
 * Shows second-level categories as a horizontal RecyclerView strip, each row with a title and an
 * optional icon, and marks the row at selectedPosition with a red title and a visible divider.
 * setItems and setSelectedPosition only store values and start no refresh, so changes show when
 * rows are next bound. Each holder receives its position and the inherited onRecyclerViewListener
 * at bind time, and taps reach that listener through the holder.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.KeyValue;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class SencondClassifyHorizontalAdapter extends BaseRecyclerAdapter{
	public ArrayList items ;
	private Context context;
	private ImageLoader imageLoader ;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener ;
	/**
	 * Defaults to 0, so the first category is highlighted until a value is set.
	 */
	private int selectedPosition ;
 
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public SencondClassifyHorizontalAdapter(Context context ,ArrayList items , ImageLoader imageLoader,AnimateFirstDisplayListener displayListener,DisplayImageOptions displayOptions) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;

		// The placeholder drawable shows while loading, for empty URIs and when a load fails.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sencondclassify_horizontal_item, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return new SecondClassifyHorizontalHolder(this,convertView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		SecondClassifyHorizontalHolder holder =(SecondClassifyHorizontalHolder)viewHolder;
		KeyValue item = (KeyValue) items.get(position);
		if (position == selectedPosition) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.non_city_red));
			holder.dividerText.setVisibility(View.VISIBLE);
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.save_orders_pay));
			holder.dividerText.setVisibility(View.GONE);
		}
		holder.titleText.setText(item.getName());
		String enState = item.getIconUrl();
		// Icons are skipped when the URL is null, blank or the literal "null"; no load then starts
		// and the image view keeps what it had. Otherwise the URL is hashed through ResourceModule
		// and requested at 300x300.
		if (enState != null && !"".equals(enState.trim()) && !"null".equals(enState))
		{
			String photoUrl = ResourceModule.getResourceMinZoom(ResourceModule.getHashUrl(item.getIconUrl()), 300, 300);
			imageLoader.displayImage(photoUrl, holder.imageView, displayOptions, displayListener);
		}
		// The position and listener are set again on each bind because holders are recycled across
		// positions.
		holder.setPosition(position);
		holder.setOnRecyclerViewListener(onRecyclerViewListener);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

}
