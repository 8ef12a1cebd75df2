/*
 * Click handler for the all-comments footer: it puts the fragment's loading view into its loading
 * state, then calls loadComments with the SKU, the number of rows already held as a string, "10"
 * and "0".
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import com.zaltavan.mobile.ui.LoadingView;

class CommentAllLoadMoreClickListener implements View.OnClickListener {
    final CommentAllFragment fragment;

    CommentAllLoadMoreClickListener(CommentAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingView.setState(LoadingView.LOADING);
        fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()), "10", "0");
    }
}
