/*
 * Retries a comment load. isLoading is set first so the scroll listener won't send a second
 * request; then the next page is requested and the footer switcher shows its second child.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

/**
 * 评论-好评Fragment失败view刷新Listener
 * 
 */
class PositiveRefreshClickListener implements View.OnClickListener {
	
	private final CommentPositiveFragment fragment;

	PositiveRefreshClickListener(CommentPositiveFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * @see View.OnClickListener#onClick(View)
	 */
	@Override
	public void onClick(View v) {
		fragment.isLoading = true;
		fragment.loadComments(fragment.skuId, String.valueOf(fragment.dataList.size()), 
				"10", "1");
		fragment.moreSwitch.setDisplayedChild(1);
	}

}
