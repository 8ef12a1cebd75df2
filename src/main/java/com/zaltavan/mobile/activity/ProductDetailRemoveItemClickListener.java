/*
 * Removes one filter tag from the product list and reloads the list with the remaining tags.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.Button;

import com.zaltavan.mobile.ui.LoadingView;

public class ProductDetailRemoveItemClickListener implements android.view.View.OnClickListener {
	final ProductDetailActivity activity;
	/**
	 * Index into activity.tagList, fixed when the listener is created for its button.
	 */
	int position;
	Button button;

	public ProductDetailRemoveItemClickListener(ProductDetailActivity productDetailActivity, int tagPosition, Button tagButton) {
		activity = productDetailActivity;
		position = tagPosition;
		button = tagButton;
	}

	@Override
	public void onClick(View view) {
		if (!activity.listLoading) {
			// The view is removed first, then the tag list entry. After that, filters are
			// re-parsed and both button rows are rebuilt before the loading state shows and the
			// reload starts.
			activity.tagLinear.removeView(button);
			activity.tagList.remove(position);
			activity.parseTagFilters();
			activity.buildTagButtons();
			activity.buildSpeciesButtons();
			activity.listLoadingView.setState(LoadingView.LOADING);
			activity.loadProductPage();
		}
	}
}
