/*
 * Toggles a cart store group: a selected group is passed to deselectAll, otherwise to
 * selectAvailable, and in both cases the style's handler then receives message 2.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.model.CartGroup;

class StoreItemClickListener implements View.OnClickListener {
	final CartStoreStyle style;
	final CartGroup item;

	StoreItemClickListener(CartStoreStyle cartStoreStyle, CartGroup group) {
		this.style = cartStoreStyle;
		this.item = group;
	}

	public void onClick(View view) {
		if (item.isSelected()) {
			style.deselectAll(item);
		} else {
			style.selectAvailable(item);
		}
		style.getHandler().sendEmptyMessage(2);
	}
}
