/*
 * Feeds the rows of an ExpressDeliveryDialog's list straight from the dialog's items list, without
 * copying it, so a change to that list shows on the next redraw. Each row view is inflated once
 * from express_delivery_select_item and then reused through an ExpressViewHolder kept in the
 * view's tag. Each row is filled with the item's name and price.
 */
package com.zaltavan.mobile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.ExpressItem;
import com.zaltavan.mobile.util.StringUtils;

class ExpressDeliveryAdapter extends BaseAdapter {

	/**
	 * the outer dialog who owns this list adapter
	 */
	final ExpressDeliveryDialog dialog;

	/**
	 * create the list adapter
	 * 
	 * @param dialog the dialog holding the items
	 */
	ExpressDeliveryAdapter(ExpressDeliveryDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.items.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id only identifies an item while the list
		// keeps its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressViewHolder holder;
		// A null convertView means there is no recycled row, so the holder is built and its views
		// are looked up; otherwise the holder saved by setTag is reused and findViewById is
		// skipped.
		if (convertView == null) {
			holder = new ExpressViewHolder(dialog);
			convertView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.express_delivery_select_item,
							null);
			holder.priceView = (TextView) convertView.findViewById(R.id.express_price);
			holder.titleView = (TextView) convertView.findViewById(R.id.express_title);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.express_price_text);
			holder.image = (ImageView) convertView.findViewById(R.id.select_product);
			convertView.setTag(holder);
		} else {
			holder = (ExpressViewHolder) convertView.getTag();
		}
		ExpressItem item = (ExpressItem) getItem(position);
		holder.titleView.setText(item.getName());
		// The secondary price text is hidden on every row; the image view is looked up but not
		// changed here.
		holder.priceTextView.setVisibility(View.GONE);
		// The shown price is the cart_rmb string, then StringUtils.formatPrice of the item price,
		// then a fixed suffix.
		holder.priceView.setText(dialog.getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice(item.getPrice())+"元");
		return convertView;
	}

}
