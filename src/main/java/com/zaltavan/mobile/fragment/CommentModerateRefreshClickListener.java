/*
 * Footer click handler for moderate comments. It sets isLoading before requesting with the current
 * row count, "10" and "2", then shows moreSwitch child 1 while the request runs.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class CommentModerateRefreshClickListener implements View.OnClickListener {
    final CommentModerateFragment fragment;

    CommentModerateRefreshClickListener(CommentModerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.isLoading = true;
        fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()), "10", "2");
        fragment.moreSwitch.setDisplayedChild(1);
    }
}
