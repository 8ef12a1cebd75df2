/*
 * A long press on a favorite, outside edit mode, opens a confirm dialog for unfollowing that
 * single item.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Goods;
import com.zaltavan.mobile.ui.FavoriteCancelDialog;

class ProductFavItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {
	final ProductFavActivity activity;

	ProductFavItemLongClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		if (!activity.editMode) {
			// Stores the pressed item's name in sortOrder; handler message 11 later unfollows it.
			activity.sortOrder = ((Goods) activity.cartItems.get(position)).getName();
			// The dialog is created once with uiHandler and reused on later long presses.
			if (activity.cartView == null)
				activity.cartView = new FavoriteCancelDialog(activity, activity.uiHandler);
			activity.cartView.show();
			// Both branches return true, so the long press is consumed and no item click follows
			// it.
			return true;
		} else {
			return true;
		}
	}
}
