/*
 * Requests the next page of comments on tap. The offset is the number already loaded: 20 loaded
 * gives offset "20" with page size "10". The more switch then shows its second child.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class CommentReloadClickListener implements View.OnClickListener {
    final CommentAllFragment fragment;

    CommentReloadClickListener(CommentAllFragment commentAllFragment) {
        this.fragment = commentAllFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.isLoading = true;
        this.fragment.loadComments(this.fragment.skuId, String.valueOf(this.fragment.dataList.size()), "10", "0");
        this.fragment.moreSwitch.setDisplayedChild(1);
    }
}
