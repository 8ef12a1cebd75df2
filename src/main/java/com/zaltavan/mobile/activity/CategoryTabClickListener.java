/*
 * Switches the product list to another category tab. The tapped tab is styled as selected and the
 * previous one is reset. The list, tags, paging and filter are cleared before the first page of
 * the new category is requested. A tap on the tab already selected, or one made while a list load
 * is running, does nothing.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.LoadingView;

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
        if (position != activity.selectedClassifyIndex && !activity.listLoading){
            // The category id is read from the tapped view's id, so each tab view needs its
            // category id as its view id.
            activity.selectedClassifyId = String.valueOf(v.getId());
            textView.setBackgroundResource(R.drawable.prod_sc_press);
            textView.setTextSize(16);

            // The old tab is found through selectedClassifyIndex, so this has to run before that
            // index is overwritten below.
            TextView lastCate = (TextView)activity.classifyLayout.getChildAt(activity.selectedClassifyIndex).findViewById(R.id.sc_name);
            lastCate.setBackgroundResource(R.drawable.prod_sc_normal);
            lastCate.setTextSize(14);

            activity.selectedClassifyIndex = position;
            // pageCount is reset before loadProductPage so that the request starts from the first
            // page of the new category.
            activity.pageCount = 0;
            activity.productItems.clear();
            activity.productAdapter.notifyDataSetChanged();
            activity.tagList.clear();
            activity.resetProductList();
            activity.resetFilter();
            activity.scrollClassifyTo(activity.selectedClassifyIndex);
            activity.loadProductPage();
            activity.listLoadingView.setState(LoadingView.LOADING);
            activity.buildTagButtons();
            activity.listRefresh.setRefreshing(false);
        }
    }
}
