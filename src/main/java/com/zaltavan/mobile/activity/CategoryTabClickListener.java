package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;

/**
 * Switches the category tab on the product list.
 */
class CategoryTabClickListener implements View.OnClickListener{
    final ProductDetailActivity activity;
    final int position;
    final TextView textView;

    CategoryTabClickListener(ProductDetailActivity activity, int position, TextView textView) {
        this.activity = activity;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // A tap on the selected tab, or a tap while a page is loading, does nothing.
        if (position != activity.selectedTab && !activity.loadingMore){
            activity.tabId = String.valueOf(v.getId());
            textView.setBackgroundResource(R.drawable.prod_sc_press);
            textView.setTextSize(16);

            // The previous tab is looked up by selectedTab before that field is updated.
            TextView lastCate = (TextView)activity.tabContainer.getChildAt(activity.selectedTab).findViewById(R.id.sc_name);
            lastCate.setBackgroundResource(R.drawable.prod_sc_normal);
            lastCate.setTextSize(14);

            // Paging restarts from page 0 with empty lists before the new load begins.
            activity.selectedTab = position;
            activity.pageNum = 0;
            activity.productItems.clear();
            activity.productAdapter.notifyDataSetChanged();
            activity.filterTags.clear();
            activity.clearProductLists();
            activity.resetPaging();
            activity.tagShown(activity.selectedTab);
            activity.loadProductList();
            activity.emptyView.setState(1);
            activity.loadStoreCategories();
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
