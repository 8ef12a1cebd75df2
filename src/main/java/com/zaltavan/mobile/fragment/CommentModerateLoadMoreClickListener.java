/*
 * Click handler that puts the moderate-comments loading view into its loading state. It then calls
 * loadComments with the SKU, the current row count as a string, "10" and "2".
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import com.zaltavan.mobile.ui.LoadingView;

class CommentModerateLoadMoreClickListener implements View.OnClickListener {
    final CommentModerateFragment fragment;

    CommentModerateLoadMoreClickListener(CommentModerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadingView.setState(LoadingView.LOADING);
        fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()), "10", "2");
    }
}
