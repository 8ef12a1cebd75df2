/*
 * When clicked, shows the loading state and requests 10 comments of type "1", using the number
 * already held as the offset.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * 评论-好评Fragment加载更多view点击Listener
 * 
 */
class PositiveLoadMoreClickListener implements View.OnClickListener {
	
	private final CommentPositiveFragment fragment;

	PositiveLoadMoreClickListener(CommentPositiveFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		fragment.loadingView.setState(LoadingView.LOADING);
		fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()),
				"10", "1");
	}

}
