/*
 * Feeds a pinned-section list in which each entry is either a CartGroup (a store header, view type
 * 0, kept pinned at the top) or any other object (a product row, view type 1). getView reuses or
 * builds a CartStyle holder for the row's type and lets the holder render it through
 * getView(position, items). Every holder gets the same promotions and items lists. Product holders
 * also share the adapter's placeholder bitmap, stockMap, countMap and editable flag. They receive
 * the current mode both when created and when recycled.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.style.CartStyle;
import com.zaltavan.mobile.style.ConfirmOrdersProductStyle;
import com.zaltavan.mobile.style.ConfirmOrdersStoreStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.refresh.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmOrdersAdapter extends BaseAdapter implements
		PinnedSectionListAdapter {

	private Context context;
	private ArrayList promotions;
	private Bitmap placeholder;
	private LayoutInflater inflater;
	private ArrayList items;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener animateListener;
	// 设定图片显示选项
	private DisplayImageOptions imageOptions;
	private Handler handler;
	/**
	 * Display mode passed to product holders through setAddressState; it is 0 until setMode is
	 * called and takes effect on rows as they are next bound by getView.
	 */
	private int mode;
	/**
	 * One map instance is handed to every product holder, so a value stored while binding one row
	 * is visible to every other row and survives view recycling.
	 */
	private HashMap<String, String> countMap = new HashMap<String, String>();
	private HashMap<String, Boolean> stockMap = new HashMap<String, Boolean>();
	private Boolean editable;

	public ConfirmOrdersAdapter(Context context, Handler handler,
			ArrayList items, ArrayList pomotion_message, ImageLoader imageLoader , Boolean isShowProduct) {
		this.promotions = pomotion_message;
		this.items = items;
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(context);
		// Decoded once here and shared by all product holders, rather than decoded per row.
		this.placeholder = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.imageload_110);
		this.imageLoader = imageLoader;
		this.animateListener = animateListener;
		// An empty URI or a failed load both show the same drawable; resetting before loading
		// keeps a recycled row from showing the previous product's picture, and results are cached
		// in memory and on disk.
		this.imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		this.editable = isShowProduct;
	}

	/**
	 * 设置购物车显示模式.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public int getCount() {
		// A null or empty list yields 0 rows, so the list shows nothing instead of failing on
		// size().
		return this.items != null && !this.items.isEmpty() ? this.items.size()
				: 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	// 0 表示店铺分组行，1 表示商品行
	@Override
	public int getItemViewType(int position) {
		// The bounds check turns an out-of-range position into product type 1 instead of throwing;
		// with 3 items, position 5 gives 1.
		return items != null && items.size() > position
				&& items.get(position) instanceof CartGroup ? 0
				: 1;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of distinct values getItemViewType can return (0 and 1).
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CartStyle viewHolder = null;
		if (convertView != null) {
			viewHolder = (CartStyle) convertView.getTag();
			// A recycled view built for the other type is dropped: if position 0 holds a CartGroup
			// (type 0) but the holder says type 1, convertView becomes null and a store holder is
			// built below.
			if (null != viewHolder
					&& getItemViewType(position) != viewHolder.getViewType()) {
				convertView = null;
			}
		}
		// A view with no tag also falls through to building a new holder, since there is nothing
		// to reuse.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (CartStyle) convertView.getTag();
			if (viewHolder instanceof ConfirmOrdersProductStyle) {
				((ConfirmOrdersProductStyle) viewHolder).setAddressState(this.mode);
			}
		} else {
			switch (getItemViewType(position)) {
			case 0:
				viewHolder = new ConfirmOrdersStoreStyle(this.context,
						this.inflater, handler, animateListener, imageLoader);
				break;
			case 1:
				viewHolder = new ConfirmOrdersProductStyle(this.context,
						this.inflater, handler, placeholder, animateListener,
						imageLoader, stockMap, countMap, editable);
				((ConfirmOrdersProductStyle) viewHolder).setAddressState(this.mode);
				break;
			default:
				break;
			}
			viewHolder.setStoreList(promotions);
			viewHolder.setItemList(items);
			// Recording the type and tagging the root view is what lets the type check above
			// recognise this holder when its view comes back for reuse.
			viewHolder.setViewType(getItemViewType(position));
			viewHolder.getRootView().setTag(viewHolder);
		}

		// The holder's own view is returned, filled from the shared items list for this position.
		return viewHolder.getView(position, this.items);
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only store header rows (type 0) stay pinned while scrolling.
		return viewType == 0;
	}

}
