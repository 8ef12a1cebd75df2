/*
 * The same action bar button does two things: outside edit mode it enters edit mode, and inside
 * edit mode it unfollows the checked favorites.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Goods;
import com.zaltavan.util.actionbar.Action.PerformAction;

import java.util.Iterator;

class ProductFavEditClickListener implements PerformAction {
	final ProductFavActivity activity;

	ProductFavEditClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void performAction(View view) {
		if (!activity.editMode) {
			// An empty favorites list never enters edit mode.
			if (!activity.cartItems.isEmpty()) {
				activity.editMode = true;
				activity.selectLayout.setVisibility(View.VISIBLE);
				activity.editAction
						.setActionText(activity.getString(R.string.history_del));
				// The back action is replaced by cancel while editing; the cancel listener and
				// handler message 1285 swap them back.
				activity.actionBar.removeLeftActions(activity.backAction);
				activity.actionBar.addActionForLeft(activity.cancelAction);
				Goods goods;
				// The update clause runs after each assignment in the body, so every item is set
				// inStock true when edit mode starts.
				for (Iterator iterator = activity.cartItems.iterator(); iterator
						.hasNext(); goods.setInStock(Boolean.valueOf(true)))
					goods = (Goods) iterator.next();

				if (activity.cartAdapter != null)
					activity.cartAdapter.notifyDataSetChanged();
			}
		} else {
			// collect the ids of the checked items as a comma-separated list
			StringBuilder ids = new StringBuilder();
			for (int i = 0; i < activity.cartItems.size(); i++)
				if (((Goods) activity.cartItems.get(i)).getOnSale()) {
					ids.append(((Goods) activity.cartItems.get(i))
							.getName());
					ids.append(",");
				}

			// When nothing is checked, a toast shows and no request is sent.
			if (ids.length() > 0)
				activity.unfollowProduct2(ids.toString());
			else
				activity.showShortToast(activity.getString(R.string.fav_cancel));
		}
	}
}
