package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.Button;

/**
 * Removes one selected filter button, updates the selection and reloads.
 */
public class ProductDetailRemoveItemClickListener implements android.view.View.OnClickListener {
	final ProductDetailActivity activity;
	int position;
	Button button;

	public ProductDetailRemoveItemClickListener(ProductDetailActivity productdetailactivity, int i, Button button1) {
		activity = productdetailactivity;
		position = i;
		button = button1;
	}

	@Override
	public void onClick(View view) {
		// Does nothing while busy.
		if (!activity.busy) {
			activity.itemContainer.removeView(button);
			// Removes the entry at the position captured when this listener was built.
			activity.selectedItems.remove(position);
			activity.refreshSelection();
			activity.updateSummary();
			activity.refreshSkuInfo();
			activity.listState.setState(1);
			activity.loadData();
		}
	}
}
