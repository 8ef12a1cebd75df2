/*
 * Routes result messages into an OrdersCommentFragment by writing its fields directly. 279 appends
 * a page of orders and updates the paging counters, the empty-state layout and the load-more
 * footer, while 280 marks a failed load. Other codes refresh the adapter or open logistics and
 * evaluation screens. The type of msg.obj depends on msg.what.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.LogisticsActivity;
import com.zaltavan.mobile.activity.MobileProductEvaluateActivity;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.Order2;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class OrdersCommentHandler extends Handler {
    final OrdersCommentFragment fragment;

    OrdersCommentHandler(OrdersCommentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 279: {//280失败
                ArrayList dataList = (ArrayList)msg.obj;
                // Pages are appended, so earlier pages stay and a fresh load needs orderItems
                // emptied first.
                this.fragment.orderItems.addAll(dataList);
                if(this.fragment.orderItems.size() > 0) {
                    this.fragment.noOrderLayout.setVisibility(View.GONE);
                    this.fragment.listLayout.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.noOrderLayout.setVisibility(View.VISIBLE);
                    this.fragment.listLayout.setVisibility(View.GONE);
                }

                // Fewer than 10 results ends paging. loading stays true, so the scroll listener
                // stops requesting, and negative padding hides the footer. Example: pages of 10
                // then 3 leave offset at 10.
                if(dataList.size() < 10) {
                    this.fragment.noMore = false;
                    this.fragment.requesting = true;
                    this.fragment.loading = true;
                    this.fragment.moreView.setPadding(0, -300, 0, 0);
                    this.fragment.moreSwitch.setVisibility(View.GONE);
                } else {
                    // pageSize and offset move by 10 together for each full page.
                    this.fragment.pageSize += 10;
                    this.fragment.offset += 10;
                    this.fragment.loading = false;
                    this.fragment.moreView.setPadding(0, 0, 0, 0);
                    this.fragment.moreSwitch.setVisibility(View.VISIBLE);
                    this.fragment.moreSwitch.setDisplayedChild(0);
                }

                this.fragment.orderList.onRefreshComplete();
                // The adapter is created on the first page that arrives with an attached activity
                // and is reused afterwards.
                if(this.fragment.adapter == null && this.fragment.getActivity() != null) {
                    this.fragment.adapter = new OrdersExpandableAdapter(this.fragment.orderItems, this.fragment.getActivity(), this.fragment.handler, this.fragment.imageLoader);
                    this.fragment.expandableList.setAdapter(this.fragment.adapter);
                    this.fragment.adapter.notifyDataSetChanged();
                } else if(this.fragment.orderItems != null && !this.fragment.orderItems.isEmpty() && this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                }

                if(this.fragment.orderItems != null && !this.fragment.orderItems.isEmpty() && this.fragment.adapter != null && this.fragment.orderItems.size() > 0) {
                    // All groups are expanded after each page.
                    for(int i = 0; i < this.fragment.orderItems.size(); ++i) {
                        this.fragment.expandableList.expandGroup(i);
                    }
                }

                ZaltaVanApp.getInstance().saveUpdateTime("OrdersCommentFragment", ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
                // Clearing requesting last re-enables the scroll listener's load-more check,
                // unless loading is still true.
                this.fragment.requesting = false;
                this.fragment.loadingView.setState(LoadingView.HIDE);
                break;
            }
            case 280: {
                // Failure keeps the loaded orders and the paging counters, and only resets the
                // flags and shows the no-network view.
                this.fragment.requesting = false;
                this.fragment.noMore = false;
                this.fragment.loadingView.setState(LoadingView.NO_NETWORK);
                break;
            }
            case 40: {
                this.fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 5: {
                this.fragment.orderList.onRefreshComplete();
                HashMap response = (HashMap)msg.obj;
                Intent intent = new Intent(this.fragment.getActivity(), LogisticsActivity.class);
                // With a null map the refresh indicator still stops, but no screen opens.
                if(response != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("orderId", (String)response.get("ORDER_ID"));
                    intent.putExtra("service_tel", (String)response.get("SERVICE_TEL"));
                    this.fragment.startActivity(intent);
                }
                break;
            }
            case 8: {
                // Unlike the all-orders handler, this path does not stop the refresh indicator
                // before opening the evaluation screen with request code 28.
                Order2 order = (Order2)msg.obj;
                Intent intent = new Intent(this.fragment.getActivity(), MobileProductEvaluateActivity.class);//商品评价页面
                intent.putExtra("OrdersStore", order);
                this.fragment.startActivityForResult(intent, 28);
            }
        }

    }
}
