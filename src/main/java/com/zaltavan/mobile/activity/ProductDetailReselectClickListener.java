package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.model.SimpleItem;

/**
 * Adds the simpleItems entry at index as a new selection and restarts the recommendation list.
 */
public class ProductDetailReselectClickListener implements android.view.View.OnClickListener {

	final ProductDetailActivity activity;
	private int index;

	public ProductDetailReselectClickListener(ProductDetailActivity productdetailactivity, int i) {
		activity = productdetailactivity;
		index = 0;
		index = i;
	}

	@Override
	public void onClick(View view) {
		if (!activity.busy) {
			// The list, page and loading flag are reset before the new request, so paging starts
			// again from page 0.
			activity.recommendList.clear();
			activity.recommendPage = 0;
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			SimpleItem simpleitem = new SimpleItem();
			// Only the id and name are copied into the new selection.
			simpleitem.setId(((SimpleItem) activity.simpleItems.get(index)).getId());
			simpleitem
					.setName(((SimpleItem) activity.simpleItems.get(index)).getName());
			activity.selectedItems.add(simpleitem);
			activity.refreshSelection();
			activity.listState.setState(1);
			activity.updateSummary();
			activity.loadData();
		}
	}
}
