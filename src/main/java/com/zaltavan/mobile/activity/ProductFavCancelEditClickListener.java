/*
 * Leaves edit mode on the favorites screen and restores the normal action bar.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Goods;
import com.zaltavan.util.actionbar.Action.PerformAction;

import java.util.Iterator;

class ProductFavCancelEditClickListener implements PerformAction {
	final ProductFavActivity activity;

	ProductFavCancelEditClickListener(ProductFavActivity productFavActivity) {
		activity = productFavActivity;
	}

	@Override
	public void performAction(View view) {
		// Does nothing outside edit mode, so a second tap on cancel has no effect.
		if (activity.editMode) {
			activity.editMode = false;
			activity.editAction.setActionText(activity.getString(R.string.history_edit));
			// The cancel action is swapped back for the back action, reversing what the edit
			// listener did when it entered edit mode.
			activity.actionBar.removeLeftActions(activity.cancelAction);
			activity.actionBar.addActionForLeft(activity.backAction);
			activity.selectLayout.setVisibility(View.GONE);
			Goods goods;
			// The update clause runs after each body assignment, so every item gets inStock and
			// onSale set to false. This clears the onSale marks that the edit listener reads as
			// checked items.
			for (Iterator iterator = activity.cartItems.iterator(); iterator
					.hasNext(); goods.setInStock(Boolean.valueOf(false)), goods.setOnSale(Boolean.valueOf(false)))
				goods = (Goods) iterator.next();

			if (activity.cartAdapter != null)
				activity.cartAdapter.notifyDataSetChanged();
		}
	}
}
