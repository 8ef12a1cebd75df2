/*
 * Main-thread dispatcher for the to-receive orders fragment, switching on msg.what. Message 279
 * appends a page to orders and sets the flags that OrdersRecieveScrollListener checks before
 * loading more; 280 marks a failed load. 36 passes a result string to confirmOrder4, and 283 and
 * 284 show success or error text. Other codes open evaluation (8) or logistics (5), or refresh the
 * adapter (40).
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.LogisticsActivity;
import com.zaltavan.mobile.activity.MobileProductEvaluateActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.Order2;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * Covers the unchecked casts of msg.obj to ArrayList<Order2> and HashMap in cases 279 and 5.
 */
@SuppressWarnings("unchecked")
class OrdersRecieveHandler extends Handler {
	final OrdersRecieveFragment fragment;

	OrdersRecieveHandler(OrdersRecieveFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 商品评价
		case 8:
			fragment.orderList.onRefreshComplete();
			Order2 order = (Order2) msg.obj;
			Intent evaluateIntent = new Intent(fragment.getActivity(),
					MobileProductEvaluateActivity.class);
			evaluateIntent.putExtra("OrdersStore", order);
			// The evaluation result returns under request code 28.
			fragment.startActivityForResult(evaluateIntent, 28);
			break;
		case 36:
			fragment.orderList.onRefreshComplete();
			String result = (String) msg.obj;
			// A null or empty result string is ignored, so confirmOrder4 is not called from here
			// without a value.
			if (!TextUtils.isEmpty(result)) {
				fragment.confirmOrder4(result);
			}
			break;
		case 283:
			// Precondition: msg.obj must be a non-null Boolean, or the unboxing throws.
			boolean success = (Boolean) msg.obj;
			if (success) {
				ZaltaVanApp.showToast(fragment.getString(R.string.orders_success));
				Intent ordersIntent = new Intent(fragment.getActivity(),
						OrdersAllActivity.class);
				// CurrentItem is sent as the String "3"; finishing afterwards removes this screen
				// from the back stack.
				ordersIntent.putExtra("CurrentItem", "3");
				fragment.startActivity(ordersIntent);
				fragment.getActivity().finish();
			}
			break;
		case 284:
			if (!TextUtils.isEmpty((String) msg.obj)) {
				ZaltaVanApp.showToast((String) msg.obj);
			}
			break;
		case 279:
			ArrayList<Order2> pageOrders = (ArrayList<Order2>) msg.obj;
			fragment.orders.addAll(pageOrders);
			if (fragment.orders.size() > 0) {
				fragment.noDataLayout.setVisibility(View.GONE);
				fragment.ordersLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.noDataLayout.setVisibility(View.VISIBLE);
				fragment.ordersLayout.setVisibility(View.GONE);
			}
			// A page shorter than 10 ends paging. A page of 7 leaves loadingMore true, which
			// blocks the scroll trigger. A full page of 10 advances pageIndex and pageSize by 10.
			if (pageOrders.size() < 10) {
				// 设置加载更多状态，当滚动到底端时不再触发
				fragment.hasMore = false;
				fragment.isLoading = true;
				fragment.loadingMore = true;
				// Negative top padding hides the footer while keeping it in the list.
				fragment.footerView.setPadding(0, -300, 0, 0);
				fragment.moreSwitch.setVisibility(View.GONE);
			} else {
				fragment.pageSize += 10;
				fragment.pageIndex += 10;
				fragment.loadingMore = false;
				fragment.footerView.setPadding(0, 0, 0, 0);
				fragment.moreSwitch.setVisibility(View.VISIBLE);
				fragment.moreSwitch.setDisplayedChild(0);
			}
			fragment.orderList.onRefreshComplete();
			// 刷新列表
			if (fragment.orderAdapter == null && fragment.getActivity() != null) {
				fragment.orderAdapter = new OrdersExpandableAdapter(
						fragment.orders, fragment.getActivity(),
						fragment.handler, fragment.imageLoader);
				fragment.expandableList.setAdapter(fragment.orderAdapter);
				fragment.orderAdapter.notifyDataSetChanged();
			} else if (fragment.orders != null && !fragment.orders.isEmpty()
					&& fragment.orderAdapter != null) {
				fragment.orderAdapter.notifyDataSetChanged();
			}
			if (fragment.orders != null && !fragment.orders.isEmpty()
					&& fragment.orderAdapter != null) {
				if (fragment.orders.size() > 0) {
					// All groups are expanded after every page so new orders show their items.
					for (int i = 0; i < fragment.orders.size(); i++) { // 默认展开项
						fragment.expandableList.expandGroup(i);
					}
				}
			}
			// 保存更新时间
			ZaltaVanApp.getInstance().saveUpdateTime(
					"OrdersRecieveFragment",
					ZaltaVanApp.getInstance().formatTime(
							System.currentTimeMillis()));
			// Clearing isLoading re-enables the scroll trigger, which also requires loadingMore to
			// be false.
			fragment.isLoading = false;
			fragment.loadingView.setState(LoadingView.HIDE);
			break;
		case 280:
			// 加载完毕，设置标志
			fragment.isLoading = false;
			fragment.hasMore = false;
			// A failed load keeps the current rows and shows loadingView's no-network state.
			fragment.loadingView.setState(LoadingView.NO_NETWORK);
			break;
		case 5:
			fragment.orderList.onRefreshComplete();
			HashMap<String, String> response = (HashMap<String, String>) msg.obj;
			Intent intent = new Intent(fragment.getActivity(),
					LogisticsActivity.class);
			// A null map drops the intent, and no screen opens.
			if (response != null) {
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra("orderId", response.get("ORDER_ID"));
				intent.putExtra("service_tel", response.get("SERVICE_TEL"));
				fragment.startActivity(intent);
			}
			break;
		case 40:
			// Precondition: the adapter exists, meaning a 279 page was handled first.
			fragment.orderAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
