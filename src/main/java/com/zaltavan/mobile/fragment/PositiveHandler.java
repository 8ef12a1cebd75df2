/*
 * Applies comment page results to the owning fragment on the main thread. Message 0 appends a page
 * and sets the footer and empty-state views, and message 1 reports a failure. Both reset isLoading
 * so the scroll and click listeners can request again. isFirstLoad set to true marks that no
 * further pages will be requested by scrolling.
 */
package com.zaltavan.mobile.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * 评论-好评的handler
 * 
 */
class PositiveHandler extends Handler {

	private final CommentPositiveFragment fragment;

	PositiveHandler(CommentPositiveFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * @see Handler#handleMessage(Message)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0: {
				ArrayList commntList = new ArrayList();
				if (msg.obj != null) {
					commntList.addAll((ArrayList) msg.obj);
					fragment.dataList.addAll(commntList);
					fragment.adapter.notifyDataSetChanged();
					// A page of fewer than 10 comments is taken as the last, so isFirstLoad
					// becomes true and the footer shows the end text in gray.
					if (commntList.size() < 10) {
						fragment.moreSwitch.setDisplayedChild(0);
						fragment.isFirstLoad = true;
						fragment.moreButton.setText("没有更多了");
						fragment.moreButton.setTextColor(Color.GRAY);
					}else {
						fragment.footerView.setVisibility(View.VISIBLE);
						fragment.moreSwitch.setDisplayedChild(0);
					}
				} else {
						// A null result hides the footer by shifting it 400 pixels up with
						// negative top padding.
						fragment.footerView.setPadding(0, -400, 0, 0);
						fragment.isFirstLoad = true;
				}
				if(fragment.dataList.size()<1){
					fragment.listView.setVisibility(View.GONE);
					fragment.noDataLayout.setVisibility(View.VISIBLE);
				}else{
					fragment.listView.setVisibility(View.VISIBLE);
					fragment.noDataLayout.setVisibility(View.GONE);
				}
				fragment.loadingView.setState(LoadingView.HIDE);
				fragment.isLoading = false;
				break;
			}
			case 1: {
				fragment.isLoading = false;
				CommandException e = (CommandException) msg.obj;
				// If comments are already shown, the failure is reported in the footer button;
				// otherwise the fragment's own error handling runs.
				if (fragment.dataList.size() > 0) {
					fragment.moreSwitch.setDisplayedChild(0);
					fragment.moreButton.setText("加载失败，请设置好网络，重新加载");
				} else {
					fragment.handleLoadError(e);
				}
				break;
			} default: 
				break;
		}
	}
}
