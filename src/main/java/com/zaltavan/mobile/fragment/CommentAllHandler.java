/*
 * Applies the results of a comment-page load to CommentAllFragment on the handler's thread. A
 * message with what 0 carries a list of new comments, or null; the list is appended to dataList,
 * then the footer, the empty-state layout and the loading view are updated. A message with what 1
 * carries a CommandException. Both cases clear isLoading.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import com.zaltavan.mobile.ui.LoadingView;

class CommentAllHandler extends Handler {
    final CommentAllFragment fragment;

    CommentAllHandler(CommentAllFragment commentAllFragment) {
        this.fragment = commentAllFragment;
    }

    @Override
    public void handleMessage(Message message) {
        ArrayList arrayList;
        switch (message.what) {
            case 0:
                arrayList = new ArrayList();
                if (message.obj != null) {
                    arrayList.addAll((ArrayList) message.obj);
                    this.fragment.dataList.addAll(arrayList);
                    this.fragment.adapter.notifyDataSetChanged();
                    // A page shorter than 10, the page size the reload listener requests, is
                    // treated as the last one. For example, 7 new items hide the footer, while
                    // exactly 10 keep it visible.
                    if (arrayList.size() < 10) {
                        this.fragment.moreSwitch.setDisplayedChild(0);
                        this.fragment.isFirstLoad = true;
                        this.fragment.footerView.setVisibility(View.GONE);
                        this.fragment.moreSwitch.setDisplayedChild(0);
                    } else {
                        this.fragment.footerView.setVisibility(View.VISIBLE);
                        this.fragment.moreSwitch.setDisplayedChild(0);
                    }
                } else {
                    // A null list pushes the footer 400 px upward with negative top padding
                    // instead of changing its visibility.
                    this.fragment.footerView.setPadding(0, -400, 0, 0);
                    this.fragment.isFirstLoad = true;
                }
                if (this.fragment.dataList.size() < 1) {
                    this.fragment.listView.setVisibility(View.GONE);
                    this.fragment.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.listView.setVisibility(View.VISIBLE);
                    this.fragment.noDataLayout.setVisibility(View.GONE);
                }
                this.fragment.loadingView.setState(LoadingView.HIDE);
                this.fragment.isLoading = false;
                return;
            case 1:
                this.fragment.isLoading = false;
                CommandException commandException = (CommandException) message.obj;
                // When comments are already shown, the error only changes the more button's text.
                // handleLoadError runs only when nothing has loaded yet.
                if (this.fragment.dataList.size() > 0) {
                    this.fragment.moreSwitch.setDisplayedChild(0);
                    this.fragment.moreButton.setText("加载失败，请设置好网络，重新加载");
                    return;
                }
                this.fragment.handleLoadError(commandException);
                return;
            default:
                return;
        }
    }
}
