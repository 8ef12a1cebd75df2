/*
 * Builds a pinned-section list from a mixed raw list, choosing a row style by each element's
 * class. String, CartGroup, Product2, Order2 and Commodity map to types 0 to 4. Each style object
 * is kept as its root view's tag and records its type, so a recycled view is reused only when its
 * type matches the row. String rows are the pinned section headers. The placeholder drawable
 * serves as the image options' fallback and is also decoded once as a Bitmap for the product
 * style.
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
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.style.CartStyle;
import com.zaltavan.mobile.style.ConfirmOrdersStoreStyle;
import com.zaltavan.mobile.style.OrdersPaymenTitleStyle;
import com.zaltavan.mobile.style.OrdersPaymentProductStyle;
import com.zaltavan.mobile.style.OrdersPaymentProductStyle1;
import com.zaltavan.mobile.style.OrdersPaymentStoreStyle2;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.refresh.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;

public class OrdersPaymentAdapter extends BaseAdapter  implements PinnedSectionListAdapter {
	ArrayList items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	private Bitmap defaultBitmap;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener imageListener;
	private DisplayImageOptions displayOptions;
	private Handler handler;
	public OrdersPaymentAdapter(ArrayList items, Context context,Handler handler,ImageLoader imageLoader) {
		this.items = items;
		this.context = context;
		this.handler = handler;
		this.inflater = LayoutInflater.from(this.context);
		this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.imageload_110);
		this.imageLoader = imageLoader;
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageload_110)
                .showImageOnFail(R.drawable.imageload_110)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        this.imageListener = new AnimateFirstDisplayListener();
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null past the end instead of throwing, and getItemViewType then treats that null
		// as an unknown element.
		return this.items != null && this.items.size() > position ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getViewTypeCount() {
		// Five types, 0 to 4, matching the values getItemViewType can return.
		return 5;
	}
	@Override
	public int getItemViewType(int position) {
		Object item = getItem(position);
		// An element of any other class falls back to BaseAdapter's default type, which is 0, the
		// same type as String headers.
		int type = 5;
		if ((item instanceof String)) {
			type = 0;
		} else if ((item instanceof CartGroup)) {
			type = 1;
		} else if ((item instanceof Product2)) {
			type = 2;
		} else if ((item instanceof Order2)) {
			type = 3;
		} else if ((item instanceof Commodity)) {
			type = 4;
		} else {
			type = super.getItemViewType(position);
		}
		return type;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CartStyle item = null;
		// The style's getPosition holds the view type stored at creation, and a recycled view of a
		// different type is dropped so a matching style gets built.
		if (convertView != null) {
			item = (CartStyle) convertView.getTag();
			if (item != null) {
				if (getItemViewType(position) != item.getPosition()) {
					convertView = null;
				}
			}
		}
		if (convertView != null && convertView.getTag() != null) {
			item = (CartStyle) convertView.getTag();
		} else {
			switch (getItemViewType(position)) {
				case 0:
					item = new OrdersPaymenTitleStyle(this.context, this.inflater,handler);
					break;
				case 1:
					item = new ConfirmOrdersStoreStyle(this.context, this.inflater,handler,imageListener,imageLoader);
					break;
				case 2:
					item = new OrdersPaymentProductStyle(this.context, this.inflater, handler, defaultBitmap,imageListener,imageLoader);
					break;
				case 3:
					item = new OrdersPaymentStoreStyle2(this.context, this.inflater,handler,imageListener,imageLoader);
					break;
				case 4:
					item = new OrdersPaymentProductStyle1(this.context, this.inflater,handler,imageLoader);
					break;
				default:
					break;
			}
			// Stores the view type, not the row position, so the check above can compare types.
			item.setPosition(getItemViewType(position));
			item.getRootView().setTag(item);
		}
		// Each style draws its row from the position and the whole items list.
		return item.getItemView(position, this.items);
	}
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only String header rows stay pinned at the top while scrolling.
		if (viewType == 0) {
			return true;
		}
		return false;
	}

}
