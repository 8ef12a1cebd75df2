/*
 * Click listener that drops one filter tag by removing its button and its tagFilterList entry,
 * then rebuilds the tag and promo views, resets the list and requests again. In listMode 0 it
 * reloads by category. In other modes it opens SearchActivity when at most one tag view remains,
 * and otherwise clears showFooter and searches again.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.zaltavan.mobile.activity.SearchActivity;

public class ProdListTagClickListener implements View.OnClickListener {

	final ProdListFragment fragment;
	int position;
	Button button;

	public ProdListTagClickListener(ProdListFragment fragment, int position,
			Button button) {
		this.fragment = fragment;
		this.position = position;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		if (fragment.listMode == 0) {
			if (!fragment.requestPending) {
				fragment.tagLinear.removeView(button);
				// position is fixed when the listener is built, and it is used directly as the
				// tagFilterList index.
				fragment.tagFilterList.remove(position);
				fragment.refreshTagViews();
				fragment.rebuildPromoGroups();
				fragment.resetListState();
				fragment.requestProductListByCategory();
			}
		} else {
			if (fragment.tagLinear.getChildCount() <= 1) {
				Intent intent = new Intent(fragment.getActivity(),
						SearchActivity.class);
				fragment.startActivity(intent);
			} else {
				if (!fragment.requestPending) {
					fragment.showFooter = false;
					fragment.tagLinear.removeView(button);
					fragment.tagFilterList.remove(position);
					fragment.refreshTagViews();
					fragment.rebuildPromoGroups();
					fragment.resetListState();
					fragment.requestProductSearch();
				}
			}
		}
	}

}
