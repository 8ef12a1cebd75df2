/*
 * Click listener for one entry in ProdListFragment's category strip. When a different category is
 * tapped and no request is pending, it takes the category id from the view's tag and id. It then
 * moves the selected styling from the previous entry to this one and clears the paged results and
 * tag filters. Finally it scrolls the strip, resets the filter and sort, and requests the first
 * page for the new category.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.ui.LoadingView;

class ProdListCategoryClickListener implements View.OnClickListener {

	final ProdListFragment fragment;
	final int position;
	final TextView textView;

	ProdListCategoryClickListener(ProdListFragment fragment, int position,
			TextView textView) {
		this.fragment = fragment;
		this.position = position;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (position != fragment.selectedCategoryIndex
				&& !fragment.requestPending) {
			String tag = (String) v.getTag();
			// A STORE_CATE tag fills bcId and a P_STORE_CATE tag fills bcIdTwo, each blanking the
			// other id; any other tag leaves both ids unchanged.
			if (!StringUtils.isEmpty(tag) && "STORE_CATE".equals(tag)) {
				fragment.bcId = String.valueOf(v.getId());
				fragment.bcIdTwo = "";
			} else if (!StringUtils.isEmpty(tag)
					&& "P_STORE_CATE".equals(tag)) {
				fragment.bcIdTwo = String.valueOf(v.getId());
				fragment.bcId = "";
			}
			textView.setTextSize(16);
			textView.setBackgroundResource(R.drawable.prod_sc_press);
			TextView tv = (TextView) fragment.classifyLayout.getChildAt(
					fragment.selectedCategoryIndex).findViewById(R.id.sc_name);
			tv.setBackgroundResource(R.drawable.prod_sc_normal);
			tv.setTextSize(14);
			fragment.selectedCategoryIndex = position;
			fragment.pageIndex = 0;
			fragment.searchResults.clear();
			fragment.displayItems.clear();
			fragment.tagFilterList.clear();
			fragment.selectedTagList.clear();
			fragment.rebuildPromoGroups();
			fragment.refreshSelectedTagViews();
			fragment.refreshTagViews();
			ProdListFragment.scrollCategory(fragment, fragment.selectedCategoryIndex);
			fragment.resetFilterSort();
			fragment.requestProductListByCategory();
			fragment.tagHorizontalScroll.scrollTo(0, 0);
			fragment.loadingView.setState(LoadingView.LOADING);
		}
	}

}
