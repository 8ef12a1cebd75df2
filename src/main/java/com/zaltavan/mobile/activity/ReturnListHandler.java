/*
 * Handles return-list paging on the activity's thread. Code 40 only refreshes the adapter. Code
 * 281 appends a page of orders, switches between the empty and list layouts, decides from the page
 * size whether more pages remain, and creates or refreshes the adapter. It then expands every
 * group and records the update time before closing all wait dialogs.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ReturnGoodsExpandableAdapter;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;

class ReturnListHandler extends Handler {
    final ReturnListActivity activity;

    ReturnListHandler(ReturnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40:
                activity.adapter.notifyDataSetChanged();
                break;
            case 281:
                ArrayList Data_temp = (ArrayList) msg.obj;
                // Pages are appended, so orders grows with each response, and the empty layout
                // shows only while no page has brought any orders.
                activity.orders.addAll(Data_temp);
                Log.i("TAG", "ret------list.size====" + activity.orders.size());
                if(activity.orders.size()>0){
                    activity.noOrderLayout.setVisibility(View.GONE);
                    activity.listLayout.setVisibility(View.VISIBLE);
                }else{
                    activity.noOrderLayout.setVisibility(View.VISIBLE);
                    activity.listLayout.setVisibility(View.GONE);

                }
                // A page shorter than 10 is the last one: isLoading is left true and the footer is
                // pushed out of view with a -300 top padding. A full page re-arms loading and
                // shows the load-more switch on its first child, e.g. 9 items ends paging while 10
                // keeps it open.
                if (Data_temp.size() < 10) {// 已到达最后一页
                    activity.isLoading = true;
                    activity.footerView.setPadding(0, -300, 0, 0);
                } else {// 还有下一页可加载
                    activity.isLoading = false;
                    activity.footerView.setPadding(0, 0, 0, 0);
                    activity.loadMoreSwitch.setVisibility(View.VISIBLE);
                    activity.loadMoreSwitch.setDisplayedChild(0);
                }

                activity.refreshList.onRefreshComplete();
                // The adapter is built on the first data and set on the list; after that it is
                // only notified when orders is non-empty.
                if (activity.adapter == null) {
                    activity.adapter = new ReturnGoodsExpandableAdapter(
                            activity.orders,
                            activity,
                            activity.handler,
                            activity.imageLoader);
                    activity.expandableList.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    if (activity.orders != null
                            && !activity.orders.isEmpty()) {
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }

                if (activity.orders != null && !activity.orders.isEmpty())
                    if (activity.adapter != null) {
                        if (activity.orders.size() > 0) {

                            // Every group is expanded so each order's items show without a tap.
                            for (int i = 0; i < activity.orders
                                    .size(); i++) {
                                activity.expandableList.expandGroup(i);
                            }
                        }
                    }
                ZaltaVanApp.getInstance().saveUpdateTime(
                        "ReturnListActivity",
                        ZaltaVanApp.getInstance().formatTime(
                                System.currentTimeMillis()));
                WaitDialogManager.dismissAll();
                break;
        }
    }
}
