/*
 * Click listener that removes one keyword tag and reruns the query from page one. When at most one
 * tag view remains, it opens SearchActivity instead.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.activity.SearchActivity;
import com.zaltavan.mobile.ui.LoadingView;

public class ProdListRemoveTagClickListener implements OnClickListener {

	final ProdListFragment fragment;
	private int position;

	public ProdListRemoveTagClickListener(ProdListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (fragment.tagLinear.getChildCount() <= 1) {
			Intent intent = new Intent(fragment.getActivity(),
					SearchActivity.class);
			fragment.startActivity(intent);
		} else {
			if (!fragment.requestPending) {
				// position is fixed when the listener is built, and it is used directly as the
				// tagKeywords index.
				fragment.tagKeywords.remove(position);
				fragment.convertTagsToKeywords();
				// Outside brand search mode, the brand id and name are cleared as well.
				if (!fragment.brandSearchMode) {
					fragment.brandId = null;
					fragment.brandName = null;
				}
				fragment.refreshTagViews();
				fragment.searchResults.clear();
				fragment.displayItems.clear();
				fragment.pageIndex = 0;
				// requestPending is set before the request, so further taps are ignored until the
				// message handler clears it.
				fragment.requestPending = true;
				fragment.loadingMore = false;
				fragment.productAdapter.notifyDataSetChanged();
				fragment.gridAdapter.notifyDataSetChanged();
				fragment.loadingView.setState(LoadingView.LOADING);
				if (fragment.listMode == 0) {
					fragment.requestProductListByCategory();
				} else if (fragment.listMode == 1) {
					fragment.requestProductSearch();
				}
			}
		}
	}

}
