/*
 * Adds the spec item at a fixed index as a new filter tag and reloads the product list from its
 * first page.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.ui.LoadingView;

public class ProductDetailReselectClickListener implements android.view.View.OnClickListener {

	final ProductDetailActivity activity;
	private int index;

	public ProductDetailReselectClickListener(ProductDetailActivity productDetailActivity, int i) {
		activity = productDetailActivity;
		index = 0;
		index = i;
	}

	@Override
	public void onClick(View view) {
		if (!activity.listLoading) {
			// The items, page count and hasMoreFlag are reset and the adapter is notified, so the
			// list empties before the filtered results arrive.
			activity.productItems.clear();
			activity.pageCount = 0;
			activity.hasMoreFlag = false;
			activity.productAdapter.notifyDataSetChanged();
			// A new SimpleItem copies the id and name of the spec item instead of adding the spec
			// item itself to tagList.
			SimpleItem tag = new SimpleItem();
			tag.setId(((SimpleItem) activity.specItems.get(index)).getId());
			tag
					.setName(((SimpleItem) activity.specItems.get(index)).getName());
			activity.tagList.add(tag);
			activity.parseTagFilters();
			activity.listLoadingView.setState(LoadingView.LOADING);
			activity.buildTagButtons();
			activity.loadProductPage();
		}
	}
}
