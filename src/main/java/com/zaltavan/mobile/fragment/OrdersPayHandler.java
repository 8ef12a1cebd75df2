/*
 * Main-thread dispatcher for the paid-orders fragment, switching on msg.what and updating the
 * fragment's shared fields and views. Message 279 appends a page to orderItems and sets the
 * load-more flags that OrdersPayScrollListener reads; 280 marks a failed load. Payment runs from
 * 513 (parameters received, pay() started) to 21 (raw result from AlipayPayRunnable), while 3 and
 * 6 show the failure dialog and 4 opens the success page. Other codes query order status (2), open
 * logistics (5) or evaluation (8), start a payment request (7), refresh the adapter (40) or show a
 * network error (514).
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.LogisticsActivity;
import com.zaltavan.mobile.activity.MobileProductEvaluateActivity;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.pay.PayResult;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class OrdersPayHandler extends Handler {
	final OrdersPayFragment fragment;

	OrdersPayHandler(OrdersPayFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 查询订单状态
		case 2:
			WaitDialogManager.dismiss(fragment.getActivity());
			// Case 513 fills in orderInfo; without it there is no order number to query, so no
			// request is sent.
			if (fragment.orderInfo != null) {
				CartModule2.getInstance().getOrderStatus(fragment.handler,
						fragment.orderInfo.getOrderNo());
			}
			break;
		case 279:
			ArrayList<Order2> orders = (ArrayList<Order2>) msg.obj;
			// Pages are appended, not swapped in, so a fresh load needs orderItems emptied first
			// or rows repeat.
			fragment.orderItems.addAll(orders);
			if (fragment.orderItems.size() > 0) {
				fragment.noOrderLayout.setVisibility(View.GONE);
				fragment.listLayout.setVisibility(View.VISIBLE);
			} else {
				fragment.noOrderLayout.setVisibility(View.VISIBLE);
				fragment.listLayout.setVisibility(View.GONE);
			}
			// A page shorter than 10 ends paging. A page of 7 leaves loading true, which blocks
			// the scroll trigger. A full page of 10 advances offset and pageSize by 10 and clears
			// loading.
			if (orders.size() < 10) {
				// 设置加载更多状态，当滚动到底端时不再触发
				fragment.noMore = false;
				fragment.requesting = true;
				fragment.loading = true;
				// Negative top padding pushes the footer out of sight without removing it from the
				// list.
				fragment.moreView.setPadding(0, -300, 0, 0);
				fragment.moreSwitch.setVisibility(View.GONE);
			} else {
				fragment.pageSize += 10;
				fragment.offset += 10;
				fragment.loading = false;
				fragment.moreView.setPadding(0, 0, 0, 0);
				fragment.moreSwitch.setVisibility(View.VISIBLE);
				fragment.moreSwitch.setDisplayedChild(0);
			}
			fragment.orderList.onRefreshComplete();
			// 刷新列表
			if (fragment.adapter == null && fragment.getActivity() != null) {
				fragment.adapter = new OrdersExpandableAdapter(
						fragment.orderItems, fragment.getActivity(),
						fragment.handler, fragment.imageLoader);
				fragment.expandableList.setAdapter(fragment.adapter);
				fragment.adapter.notifyDataSetChanged();
			} else if (fragment.orderItems != null
					&& !fragment.orderItems.isEmpty() && fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			if (fragment.orderItems != null && !fragment.orderItems.isEmpty()
					&& fragment.adapter != null) {
				if (fragment.orderItems.size() > 0) {
					// Every group is expanded after each page, so newly appended orders show their
					// items at once.
					for (int i = 0; i < fragment.orderItems.size(); i++) { // 默认展开项
						fragment.expandableList.expandGroup(i);
					}
				}
			}
			// 保存更新时间
			ZaltaVanApp.getInstance().saveUpdateTime(
					"OrdersPayFragment",
					ZaltaVanApp.getInstance().formatTime(
							System.currentTimeMillis()));
			// Clearing requesting re-enables the scroll trigger, which still also needs loading to
			// be false.
			fragment.requesting = false;
			fragment.loadingView.setState(LoadingView.HIDE);
			break;
		case 280:
			// 加载完毕，设置标志
			fragment.requesting = false;
			fragment.noMore = false;
			// A failed load leaves the list unchanged and switches loadingView to its no-network
			// state.
			fragment.loadingView.setState(LoadingView.NO_NETWORK);
			break;
		// 支付失败
		case 3:
		case 6:
			Log.d("tag", "支付失败");
			WaitDialogManager.dismiss(fragment.getActivity());
			fragment.showPayFailedDialog();
			break;
		// 支付成功
		case 4:
			// 关闭等待框
			WaitDialogManager.dismiss(fragment.getActivity());
			Log.d("tag", "支付成功");
			fragment.openSuccessPage();
			break;

		case 5:
			fragment.orderList.onRefreshComplete();
			HashMap<String, String> response = (HashMap<String, String>) msg.obj;
			Intent intent = new Intent(fragment.getActivity(),
					LogisticsActivity.class);
			// With a null map the prepared intent is dropped and nothing opens.
			if (response != null) {
				// This flag keeps the current activity from receiving onUserLeaveHint as logistics
				// opens.
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
				intent.putExtra("orderId", response.get("ORDER_ID"));
				intent.putExtra("service_tel", response.get("SERVICE_TEL"));
				fragment.startActivity(intent);
			}
			break;
		case 8:
			fragment.orderList.onRefreshComplete();
			Order2 orders4 = (Order2) msg.obj;
			Intent intent5 = new Intent(fragment.getActivity(),
					MobileProductEvaluateActivity.class);
			intent5.putExtra("OrdersStore", orders4);
			// The evaluation screen's result returns under request code 28.
			fragment.startActivityForResult(intent5, 28);
			break;
		case 7:
			Order2 info = (Order2) msg.obj;
			// A null or empty order id skips the payment request, but the app-wide handler is
			// still repointed below.
			if (info.getOrderId() != null && info.getOrderId().length() > 0) {
				fragment.orderPayment(info.getOrderId());
			}
			// After this, anything posted to ZaltaVanApp's mainHandler field reaches this
			// fragment's handler.
			ZaltaVanApp.getInstance().mainHandler = fragment.handler;
			break;
		case 40:
			// Precondition: the adapter already exists, meaning a 279 page has been handled.
			fragment.adapter.notifyDataSetChanged();
			break;
		case 514:
			WaitDialogManager.dismiss(fragment.getActivity());
			VolleyError error = (VolleyError) msg.obj;
			fragment.showNetworkError(error);
			break;
		case 21:
			String str;
			String[] strt;
			String tn = "";
			str = (String) msg.obj;
			// The result is split on '&' and the first out_trade_no= field is used. substring(14,
			// length - 1) drops the 13-character key plus one character at each end, so
			// out_trade_no="A1" (length 17) yields A1. A field too short for this throws, and tn
			// stays empty.
			strt = str.split("&");
			for (String s : strt) {
				if (s != null && s.startsWith("out_trade_no=")) {
					try {
						tn = s.substring(14, s.length() - 1);
					} catch (Exception e) {
						tn = "";
					}
					break;
				}
			}
			PayResult payResult = new PayResult((String) msg.obj);
			// 同步返回需要验证的信息
			payResult.parse();
			// Success needs both status "9000" and payResult.success. "8000" only toasts and
			// changes nothing, and any other status, including null, shows the failure dialog.
			String resultInfo = payResult.resultStatus;
			// 判断resultStatus 为9000则代表支付成功
			if (TextUtils.equals(resultInfo, "9000") && payResult.success) {
				// 支付成功，并且签名校验通过
				// 支付宝App支付成功回调接口
				CartModule2.getInstance().appCallback(fragment.handler,
						tn);
				// appCallback above receives tn even when it is still empty because no usable
				// out_trade_no field was found.
				Toast.makeText(fragment.getActivity(), "支付成功",
						Toast.LENGTH_SHORT).show();
				fragment.openSuccessPage();
			} else if (TextUtils.equals(resultInfo, "8000")) {
				// 交易进行中
				Toast.makeText(fragment.getActivity(), "支付结果确认中",
						Toast.LENGTH_SHORT).show();
			} else {
				// 交易失败
				fragment.showPayFailedDialog();
			}
			break;
		case 513:
			// 获取支付参数后发起支付
			// 关闭等待框
			WaitDialogManager.dismiss(fragment.getActivity());
			// Caching the order lets case 2 and the retry callback reuse it. A null obj clears it,
			// and no payment starts.
			fragment.orderInfo = (Order2) msg.obj;
			if (fragment.orderInfo != null) {
				// Order2's merchant, merchantUrl and logistics values become payOrderInfo, sign
				// and payParams before pay() runs.
				fragment.payOrderInfo = fragment.orderInfo.getMerchant();
				fragment.sign = fragment.orderInfo.getMerchantUrl();
				fragment.payParams = fragment.orderInfo.getLogistics();
				fragment.pay();
			}
			break;
		default:
			break;
		}
	}
}
