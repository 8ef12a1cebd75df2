/*
 * Shows orders as groups of an expandable list, each child row being one of the order's items, a
 * "more" row or a footer. An order's isSelected flag picks between the full item list and a
 * shortened one, and getChildrenCount and getChildType must agree on that layout so each row gets
 * the right holder. Each row is drawn by a style object kept in the row view's tag. Child rows
 * share the adapter's handler, image loader and first-display listener, while group holders get no
 * handler.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.style.OrdersStyle;
import com.zaltavan.mobile.style.ReturnListChildStyle;
import com.zaltavan.mobile.style.ReturnListChildStyle1;
import com.zaltavan.mobile.style.ReturnListChildStyle2;
import com.zaltavan.mobile.style.ReturnListChildStyle3;
import com.zaltavan.mobile.style.ReturnListGroupStyle;
import com.zaltavan.mobile.style.ReturnListStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class ReturnGoodsExpandableAdapter extends BaseExpandableListAdapter {

	ArrayList groups;
	private ImageLoader imageLoader;

	private LayoutInflater inflater;

	private Context context;

	private AnimateFirstDisplayListener imageListener;

	private Handler handler;

	public ReturnGoodsExpandableAdapter(ArrayList groups, Context context, Handler handler, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		imageListener = new AnimateFirstDisplayListener();
		inflater = LayoutInflater.from(this.context);
		this.groups = groups;
		this.handler = handler;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Returns null for positions past the items, such as the footer or the "more" row.
		if (groups != null && ((Order2) groups.get(groupPosition)).getItems().size() > childPosition)
			return ((Order2) groups.get(groupPosition)).getItems().get(childPosition);
		else
			return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	// 0: item row, 1: "more" row of a collapsed group, 2: footer row
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		Order2 order = (Order2) getGroup(groupPosition);
		// Index of the last child, which is always the footer.
		int size = getChildrenCount(groupPosition) - 1;

		// Shortened layout. With 5 items the count is 4: children 0 and 1 are items (type 0),
		// child 2 is "more" (type 1) and child 3 is the footer (type 2). With 2 items the count is
		// 3, and child 2 is the footer.
		if (!order.isSelected()) {
			if (((Order2) groups.get(groupPosition)).getItems().size() > 2 && childPosition == 2) {
				return 1;
			}
			if (childPosition == size) {
				return 2;
			}
			return 0;
		}
		// Full layout: the footer sits right after the last item, so 5 items fill children 0-4 and
		// the footer is child 5.
		if (((Order2) groups.get(groupPosition)).getItems().size() == childPosition) {
			return 2;
		}
		return 0;
	}

	@Override
	public int getChildTypeCount() {
		// Must cover every value getChildType returns, so the list recycles each kind of row
		// separately.
		return 3;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ReturnListChildStyle holder = null;
		if (convertView != null && convertView.getTag() != null) {
			// The list hands back only views of the same child type, so the tagged holder matches
			// this row's kind.
			holder = (ReturnListChildStyle) convertView.getTag();
		} else {
			switch (getChildType(groupPosition, childPosition)) {
			case 0:
				holder = new ReturnListChildStyle1(context, inflater, handler, imageListener, imageLoader);
				break;
			case 1:
				holder = new ReturnListChildStyle2(context, inflater, handler);
				break;
			case 2:
				holder = new ReturnListChildStyle3(context, inflater, handler);
				break;
			}
			holder.setPosition(groupPosition);
			holder.setExpanded(false);
			holder.getRootView().setTag(holder);
		}
		// The returned view comes from the holder's own rendering, which receives the whole group
		// list.
		return holder.getChildView(groupPosition, childPosition, parent, groups);

	}

	// a collapsed group shows at most two items, a "more" row and the footer
	@Override
	public int getChildrenCount(int groupPosition) {
		int count;
		Order2 order = (Order2) getGroup(groupPosition);
		if (!order.isSelected()) {
			if (order.getItems().size() > 2) {
				count = 4;
			} else {
				// Every other case shows all items plus one footer row.
				count = order.getItems().size() + 1;
			}
		} else {
			count = order.getItems().size() + 1;
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		ReturnListStyle holder = null;
		// only reuse views tagged with an OrdersStyle
		if (convertView != null && convertView.getTag() != null) {
			if (!(convertView.getTag() instanceof OrdersStyle))
				convertView = null;
		}
		if (convertView != null && convertView.getTag() != null) {
			holder = (ReturnListStyle) convertView.getTag();
		} else {
			// New group holders get a null handler, unlike child holders, and are marked expanded.
			holder = new ReturnListGroupStyle(context, inflater, null, imageListener, imageLoader);
			holder.setPosition(groupPosition);
			holder.setExpanded(true);
			holder.getRootView().setTag(holder);
		}
		return holder.getItemView(groupPosition, groups);

	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they change when groups or items move.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
