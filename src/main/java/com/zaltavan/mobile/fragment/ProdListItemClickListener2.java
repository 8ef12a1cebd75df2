/*
 * Toggles one tag filter in the product list and restarts the listing from the first page. Each
 * instance is bound to one tag position. On click it clears the fragment's results, paging and
 * both adapters, and flips the selected state of the tag view at that position. It then adds or
 * removes a matching SimpleItem in tagFilterList and issues a category or search request,
 * depending on listMode.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.ui.LoadingView;

public class ProdListItemClickListener2 implements View.OnClickListener {
    final ProdListFragment fragment;
    private int position;

    public ProdListItemClickListener2(ProdListFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = 0;
        this.position = position;
    }

    public void onClick(View view){
        // Clicks are ignored unless showFooter is set. It is cleared further down, so a second
        // click before it is set again does nothing.
        if (fragment.showFooter) {
            fragment.searchResults.clear();
            fragment.displayItems.clear();
            fragment.pageIndex = 0;
            fragment.loadingMore = false;
            fragment.productAdapter.notifyDataSetChanged();
            fragment.gridAdapter.notifyDataSetChanged();
            fragment.loadingView.setState(LoadingView.LOADING);
            SimpleItem chooseItem = new SimpleItem();
            // position indexes both the child view in selectedTagLayout and the entry in
            // selectedTagList, so the two must stay in the same order.
            if (fragment.selectedTagLayout.getChildAt(position).isSelected()) {
                fragment.selectedTagLayout.getChildAt(position).setSelected(false);
                chooseItem.setId(((SimpleItem) fragment.selectedTagList.get(position)).getId());
                chooseItem.setName(((SimpleItem) fragment.selectedTagList.get(position)).getName());
                // indexOf compares the new SimpleItem with the stored ones through SimpleItem's
                // equals. When no match is found, nothing is removed.
                if (fragment.tagFilterList.indexOf(chooseItem) != -1) {
                    fragment.tagFilterList.remove(fragment.tagFilterList.indexOf(chooseItem));
                }
            } else {
                fragment.selectedTagLayout.getChildAt(position).setSelected(true);
                chooseItem.setId(((SimpleItem) fragment.selectedTagList.get(position)).getId());
                chooseItem.setName(((SimpleItem) fragment.selectedTagList.get(position)).getName());
                fragment.tagFilterList.add(chooseItem);
            }

            fragment.refreshTagViews();
            fragment.rebuildPromoGroups();
            fragment.showFooter = false;
            // listMode 0 requests by category and 1 requests a search. Any other mode, or a
            // request already pending, leaves the list empty in its loading state.
            if (fragment.listMode == 0) {
                if (!fragment.requestPending) {
                    fragment.requestProductListByCategory();
                }
            } else if (fragment.listMode == 1 && !fragment.requestPending) {
                fragment.requestProductSearch();
            }
        }
    }

}
