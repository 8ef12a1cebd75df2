/*
 * Supplies rows to a PinnedSectionListView through BaseStyle holders. View type 0 is a
 * ConditionHeaderHolder filter header that the list pins, and type 1 is a ProductItemStyle product
 * row. A recycled row is reused only if its tagged holder was built for the same view type.
 * Otherwise a new holder is made, tagged on its root view and given the cart callback before it
 * binds the item. getItemViewType returns 1 for every position, so every row comes out as a
 * product row.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.style.BaseStyle;
import com.zaltavan.mobile.style.ProductItemStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	private ArrayList items;
	private LayoutInflater inflater;
	private Context context;
	private CartActionCallback itemListener;
	  private Handler handler;
    ImageLoader imageLoader;
    AnimateFirstDisplayListener displayListener;
	public ProductListAdapter(Context context, ArrayList items,Handler handler,ImageLoader imageLoader,AnimateFirstDisplayListener displayListener,CartActionCallback itemListener) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.handler = handler;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		this.itemListener = itemListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty rather than failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseStyle holder = null;
		if (convertView != null) {
			holder = (BaseStyle) convertView.getTag();
			if (holder != null) {
				// The holder's position field stores the view type set below, not a list position,
				// and that is what this check compares.
				if (holder.getPosition() != getItemViewType(position)) {
					convertView = null;
				}
			}
		}

		if (convertView != null && convertView.getTag() != null) {
			holder = (BaseStyle) convertView.getTag();
		} else {
			switch (getItemViewType(position)) {
			case 0:
				holder = new ConditionHeaderHolder(context, inflater,handler);
				break;
			case 1:
				holder = new ProductItemStyle(context, inflater,handler,imageLoader,displayListener);
				break;
			}
			// Recording the view type here is what lets the reuse check above reject a holder of
			// the wrong kind.
			holder.setPosition(getItemViewType(position));
			holder.getRootView().setTag(holder);
			holder.setListener(itemListener);
		}

		return holder.getView(items.get(position), position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

}
