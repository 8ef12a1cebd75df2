/*
 * Applies moderate-comment replies on the thread whose Looper was current when this handler was
 * built. what 0 appends a page, then updates the footer, the empty view and the loading view. what
 * 1 reports a failure either in the footer or through handleLoadError. It reads and writes the
 * fragment's dataList, adapter and footer views, and the isLoading and isFirstLoad flags that gate
 * further loads.
 */
package com.zaltavan.mobile.fragment;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import com.zaltavan.mobile.ui.LoadingView;

class CommentModerateHandler extends Handler {
    final CommentModerateFragment fragment;

    CommentModerateHandler(CommentModerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // The reply is copied into a local list so that its size can be checked after the
                // rows are appended.
                ArrayList list = new ArrayList();
                if (message.obj != null) {
                    list.addAll((ArrayList) message.obj);
                    fragment.dataList.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                    // Fewer than 10 rows means no further page; setting isFirstLoad stops later
                    // scroll loads.
                    if (list.size() < 10) {
                        // Child 0 of moreSwitch shows the button again, and its text becomes a
                        // grey no-more notice.
                        fragment.moreSwitch.setDisplayedChild(0);
                        fragment.isFirstLoad = true;
                        fragment.moreButton.setText("没有更多了");
                        fragment.moreButton.setTextColor(Color.GRAY);
                    } else {
                        // A page of 10 or more keeps the footer visible, so another page can be
                        // requested.
                        fragment.footerView.setVisibility(View.VISIBLE);
                        fragment.moreSwitch.setDisplayedChild(0);
                    }
                } else {
                    // A null reply pushes the footer out of view with -400 top padding. It also
                    // sets isFirstLoad, as a short page does.
                    fragment.footerView.setPadding(0, -400, 0, 0);
                    fragment.isFirstLoad = true;
                }
                // This runs after both branches. With no rows at all, the list is hidden and the
                // no-data layout is shown.
                if (fragment.dataList.size() < 1) {
                    fragment.listView.setVisibility(View.GONE);
                    fragment.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.listView.setVisibility(View.VISIBLE);
                    fragment.noDataLayout.setVisibility(View.GONE);
                }
                fragment.loadingView.setState(LoadingView.HIDE);
                fragment.isLoading = false;
                break;
            case 1:
                // isLoading is cleared first so a retry can start. message.obj must be a
                // CommandException, or the cast throws ClassCastException.
                fragment.isLoading = false;
                CommandException exception = (CommandException) message.obj;
                // When rows are already shown, only the footer text reports the failure and asks
                // for a network check and reload. handleLoadError is reached only when dataList is
                // empty.
                if (fragment.dataList.size() > 0) {
                    fragment.moreSwitch.setDisplayedChild(0);
                    fragment.moreButton.setText("加载失败，请设置好网络，重新加载");
                    break;
                }
                fragment.handleLoadError(exception);
                break;
            default:
                break;
        }
    }
}
