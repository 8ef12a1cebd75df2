/*
 * Routes messages into an OrdersAllFragment by reading and writing its fields directly. Paging
 * results (281, 282) append orders, adjust the paging counters and the load-more footer, and build
 * the adapter on first use. For payment, 7 starts orderPayment, 513 stores pay fields from an
 * Order2 and calls pay, and 21 carries the result string that PayRunnable posts. That result ends
 * in either a callback and the success page or a failure dialog. Other codes open logistics or
 * evaluation screens or show toasts. The type of msg.obj depends on msg.what, so each case casts
 * it.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.LogisticsActivity;
import com.zaltavan.mobile.activity.MobileProductEvaluateActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.adapter.OrdersExpandableAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.pay.PayResult;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class OrdersAllHandler extends Handler {
    final OrdersAllFragment fragment;

    OrdersAllHandler(OrdersAllFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 2: {
                // Skipped while no orderInfo is stored, for example before any 513 message. The
                // status request reports back through this same handler.
                if(this.fragment.orderInfo != null) {
                    CartModule2.getInstance().getOrderStatus(this.fragment.handler, this.fragment.orderInfo.getMerchantLogo());
                }

                break;
            }
            case 3: 
            case 6: {
                // Codes 3 and 6 share this failure path. The wait dialog is dismissed before the
                // failure dialog is shown.
                Log.d("tag", "支付失败");
                WaitDialogManager.dismiss(this.fragment.getActivity());
                this.fragment.showPayFailedDialog();
                break;
            }
            case 4: {
                WaitDialogManager.dismiss(this.fragment.getActivity());
                Log.d("tag", "支付成功");
                this.fragment.openSuccessPage();
                break;
            }
            case 5: {
                this.fragment.orderList.onRefreshComplete();
                // A null map still stops the refresh indicator but launches no screen. Otherwise
                // ORDER_ID and SERVICE_TEL are forwarded as extras.
                HashMap response = (HashMap)msg.obj;
                Intent intent = new Intent(this.fragment.getActivity(), LogisticsActivity.class);
                if(response != null) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    intent.putExtra("orderId", (String)response.get("ORDER_ID"));
                    intent.putExtra("service_tel", (String)response.get("SERVICE_TEL"));
                    this.fragment.startActivity(intent);
                }

                break;
            }
            case 7: {
                Order2 token1 = (Order2)msg.obj;
                // A null or empty order id skips payment, but the fragment's handler is still
                // installed as the app-wide mainHandler below.
                if(token1.getOrderId() != null && token1.getOrderId().length() > 0) {
                    this.fragment.orderPayment(token1.getOrderId());
                }

                ZaltaVanApp.getInstance().mainHandler = this.fragment.handler;
                break;
            }
            case 8: {
                this.fragment.orderList.onRefreshComplete();
                Order2 order = (Order2)msg.obj;
                Intent intent = new Intent(this.fragment.getActivity(), MobileProductEvaluateActivity.class);
                // The whole Order2 goes as the extra, and request code 28 routes the result back
                // to this fragment.
                intent.putExtra("OrdersStore", order);
                this.fragment.startActivityForResult(intent, 28);
                break;
            }
            case 21: {
                String[] payResult1 = ((String)msg.obj).split("&");
                int resultStatus = payResult1.length;

                // Extract the quoted trade number from the "out_trade_no" field
                String payResult = "";
                for(int payResult2 = 0; payResult2 < resultStatus; ++payResult2) {
                    String resultStr = payResult1[payResult2];
                    if(resultStr != null && resultStr.startsWith("out_trade_no=")) {
                        try {
                            // Example: the field out_trade_no="A1" loses its 14-character prefix
                            // and the closing quote, giving A1. A field too short to hold both
                            // quotes makes substring throw, which leaves the number empty.
                            payResult = resultStr.substring("out_trade_no=\"".length(), resultStr.length() - 1);
                        } catch (Exception e) {
                            payResult = "";
                        }
                        // Only the first matching field is used.
                        break;
                    }
                }

                PayResult payResult3 = new PayResult((String)msg.obj);
                payResult3.parse();
                String resultStatus1 = payResult3.resultStatus;
                // Both status 9000 and the parsed success flag are required. The trade number
                // passed to appCallback may be empty if extraction failed.
                if(TextUtils.equals(resultStatus1, "9000") && payResult3.success) {
                    CartModule2.getInstance().appCallback(this.fragment.handler, payResult);
                    Toast.makeText(this.fragment.getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                    this.fragment.openSuccessPage();
                } else if(TextUtils.equals(resultStatus1, "8000")) {
                    Toast.makeText(this.fragment.getActivity(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // Any other status, including a null one, shows the failure dialog.
                    this.fragment.showPayFailedDialog();
                }
                break;
            }
            case 36: {
                // The refresh indicator stops even when the string is empty and confirmOrder3 is
                // skipped.
                this.fragment.orderList.onRefreshComplete();
                String confirmOrders = (String)msg.obj;
                if(!TextUtils.isEmpty(confirmOrders)) {
                    this.fragment.confirmOrder3(confirmOrders);
                }
                break;
            }
            case 40: {
                this.fragment.adapter.notifyDataSetChanged();
                break;
            }
            case 283: {
                Boolean success = (Boolean)msg.obj;
                // Only true shows the success toast, starts a new OrdersAllActivity and finishes
                // the current one. False is ignored.
                if(success.booleanValue()) {
                    ZaltaVanApp.showToast(this.fragment.getString(R.string.orders_success));
                    this.fragment.startActivity(new Intent(this.fragment.getActivity(), OrdersAllActivity.class));
                    this.fragment.getActivity().finish();
                }
                break;
            }
            case 284: {
                String message = (String)msg.obj;
                if(!TextUtils.isEmpty(message)) {
                    ZaltaVanApp.showToast(message);
                }
                break;
            }
            case 513: {
                WaitDialogManager.dismiss(this.fragment.getActivity());
                // The field is overwritten even with null. That clears any earlier order, so case
                // 2 and the reload callback then do nothing.
                this.fragment.orderInfo = (Order2)msg.obj;
                if(this.fragment.orderInfo != null) {
                    this.fragment.payOrderInfo = this.fragment.orderInfo.getMerchant();
                    this.fragment.sign = this.fragment.orderInfo.getMerchantUrl();
                    this.fragment.payParams = this.fragment.orderInfo.getLogistics();
                    this.fragment.pay();
                }
                break;
            }
            case 514: {
                WaitDialogManager.dismiss(this.fragment.getActivity());
                this.fragment.showNetworkError((VolleyError)msg.obj);
                break;
            }
            case 281: {
                ArrayList token = (ArrayList)msg.obj;
                // Results are appended and never replace earlier pages, so reloading from scratch
                // requires orderItems to be cleared before the request.
                this.fragment.orderItems.addAll(token);
                if(this.fragment.orderItems.size() > 0) {
                    this.fragment.noOrderLayout.setVisibility(View.GONE);
                    this.fragment.listLayout.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.noOrderLayout.setVisibility(View.VISIBLE);
                    this.fragment.listLayout.setVisibility(View.GONE);
                }

                // A page under 10 items is treated as the last one. loading stays true, which
                // blocks the scroll listener's load-more check, and the footer is pushed out of
                // view by -300 top padding. The requesting flag set here is cleared again further
                // down. Example: pages of 10 then 4 leave offset at 10.
                if(token.size() < 10) {
                    this.fragment.noMore = false;
                    this.fragment.requesting = true;
                    this.fragment.loading = true;
                    this.fragment.moreView.setPadding(0, -300, 0, 0);
                    this.fragment.moreSwitch.setVisibility(View.GONE);
                } else {
                    // A full page advances pageSize and offset by 10 each and re-arms load-more by
                    // clearing loading and showing footer child 0.
                    this.fragment.pageSize += 10;
                    this.fragment.offset += 10;
                    this.fragment.loading = false;
                    this.fragment.moreView.setPadding(0, 0, 0, 0);
                    this.fragment.moreSwitch.setVisibility(View.VISIBLE);
                    this.fragment.moreSwitch.setDisplayedChild(0);
                }

                this.fragment.orderList.onRefreshComplete();
                // The adapter is built only once an activity is attached. Later pages just notify
                // it.
                if(this.fragment.adapter == null && this.fragment.getActivity() != null) {
                    this.fragment.adapter = new OrdersExpandableAdapter(this.fragment.orderItems, this.fragment.getActivity(), this.fragment.handler, this.fragment.imageLoader);
                    this.fragment.expandableList.setAdapter(this.fragment.adapter);
                    this.fragment.adapter.notifyDataSetChanged();
                } else if(this.fragment.orderItems != null && !this.fragment.orderItems.isEmpty() && this.fragment.adapter != null) {
                    this.fragment.adapter.notifyDataSetChanged();
                }

                // Every group is re-expanded after each page. Because group taps are consumed, the
                // groups then stay open.
                if(this.fragment.orderItems != null && !this.fragment.orderItems.isEmpty() && this.fragment.adapter != null && this.fragment.orderItems.size() > 0) {
                    for(int i = 0; i < this.fragment.orderItems.size(); ++i) {
                        this.fragment.expandableList.expandGroup(i);
                    }
                }

                ZaltaVanApp.getInstance().saveUpdateTime("OrdersAllFragment", ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
                // requesting is cleared only after the adapter work, which lets the scroll
                // listener ask for the next page.
                this.fragment.requesting = false;
                this.fragment.loadingView.setState(LoadingView.HIDE);
                break;
            }
            case 282: {
                // Failure leaves orderItems and the paging counters as they were before the
                // request, and only resets the flags and shows the no-network view.
                this.fragment.loadingView.setState(LoadingView.NO_NETWORK);
                this.fragment.requesting = false;
                this.fragment.noMore = false;
            }
        }

    }
}
