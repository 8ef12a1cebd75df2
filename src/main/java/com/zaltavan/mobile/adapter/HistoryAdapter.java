/*
 * Feeds a list of history entries to a list view, delegating each row's inflation and binding to a
 * HistoryStyle holder cached in the row view's tag. The constructor takes the shared image loader,
 * display listener and handler, and passes them to every holder it creates.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.style.HistoryStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter {
	private ArrayList items = new ArrayList();
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private AnimateFirstDisplayListener displayListener;
	private CartAnimationListener animationListener;

	private Context context;
	private ImageView imageView;
	Handler handler;

	
	
	public HistoryAdapter(Context context, ArrayList items,ImageLoader imageLoader,AnimateFirstDisplayListener displayListener, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_110)
		.showImageForEmptyUri(R.drawable.imageload_110)
		.showImageOnFail(R.drawable.imageload_110)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
		
		imageView = new ImageView(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when entries shift.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup paret) {
		HistoryStyle holder;
		
		// A recycled view without a tag gets a fresh holder. The holder receives the animation
		// listener current at its creation, so setAnimationListener only affects holders built
		// afterwards.
		if (convertView == null || convertView.getTag() == null) {
			holder = new HistoryStyle(context, LayoutInflater.from(context),handler, displayListener,imageLoader, animationListener);

		} else {
			holder = (HistoryStyle) convertView.getTag();
		}

		// Tags the holder's root so the next recycled view can reuse the holder;
		// holder.getView(position, items) produces the row that is returned.
		holder.getRootView().setTag(holder);
		return holder.getView(position, items);
	}
	
	public void setAnimationListener(CartAnimationListener l) {
		animationListener = l;
	}
}
