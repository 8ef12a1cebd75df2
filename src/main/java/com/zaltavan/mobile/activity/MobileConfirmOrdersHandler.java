/*
 * Processes each message posted to the confirm-orders screen: replies from the cart and user
 * network modules, events from the orders adapter and the coupon and tip dialogs, and the Alipay
 * result posted by the payment runnable. It keeps no state of its own; every case reads and writes
 * the activity's fields, such as the shop groups, the flat list items, the order info, the
 * selected address and coupon, and the submitted order data, and the Handler runs them one at a
 * time on its looper's thread. The coupon, deduction and submit cases expect the shop groups and
 * order info that the order-data case fills.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ConfirmOrdersAdapter;
import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.mobile.model.Cart;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.pay.PayResult;
import com.zaltavan.mobile.ui.CouponConfirmDialog;
import com.zaltavan.mobile.ui.ConfirmTipDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.wxapi.WXEntryActivity;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

class MobileConfirmOrdersHandler extends Handler {
	final MobileConfirmOrdersActivity activity;

	MobileConfirmOrdersHandler(MobileConfirmOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Polls the server for the status of the submitted order, keyed by the note of the stored
		// order data, so it needs the data from a prior submit; the reply comes back to the
		// activity's handler.
		if (msg.what == 2) {
			CartModule2.getInstance().getOrderStatus(activity.handler, activity.orderCartData.getNote());
		} else {
			switch (msg.what) {
				case 4:
					WaitDialogManager.dismiss(activity);
					Log.d("tag", "支付成功");
					// Payment confirmed: the success screen receives the saved order, the code and
					// status code from the order info, the address and the groups, and this screen
					// finishes so back does not return to it.
					Intent intent = new Intent(activity, MobileOrdersSuccessActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
					intent.putExtra("OrdersSaveVo", activity.orderCartData);
					intent.putExtra("PayType",
							activity.orderInfo.getCode());
					intent.putExtra("PayMode",
							activity.orderInfo.getStatusCode());
					intent.putExtra("address", activity.selectedAddress);
					intent.putExtra("orderList", activity.shopGroups);
					activity.startActivity(intent);
					activity.finish();
					break;
				case 3:
				case 6:
					Log.d("tag", "支付失败");
					WaitDialogManager.dismiss(activity);
					activity.showPayFailedDialog();
					break;
				case 5:
					WaitDialogManager.dismiss(activity);
					activity.fetchOrders(activity.shopGroups);
					break;
				case 7:
					// A network failure re-enables the confirm button in its active colour so the
					// order can be submitted again.
					VolleyError volleyError = (VolleyError) msg.obj;
					activity.showNetworkError(volleyError);
					activity.confirmButton.setEnabled(true);
					activity.confirmButton.setBackgroundResource(R.color.detial_main_color);
					WaitDialogManager.dismiss(activity);
					break;
				case 8:
					WaitDialogManager.dismiss(activity);
					CommandException error = (CommandException) msg.obj;
					activity.showShortToast(error.getMessage());
					break;
				case 12:
					// Fresh order data is applied only while the shop groups list exists, because
					// that list is refilled in place rather than replaced.
					if (activity.shopGroups != null) {
						WaitDialogManager.dismiss(activity);
						activity.orderInfo = (ApiResponse) msg.obj;
						// A coupon chosen earlier is re-selected in each group by matching its
						// code; the inner break keeps only the first match per group, and groups
						// without coupons are skipped.
						if (activity.submitRequest != null && !StringUtils.isEmpty(activity.submitRequest.getCouponCode())) {
							for (CartGroup group : activity.orderInfo.getShopGroups()) {
								if (group != null && group.getCoupons() != null && !group.getCoupons().isEmpty()) {
									for (Coupon3 coupon : group.getCoupons()) {
										if (activity.submitRequest.getCouponCode().equals(coupon.getCouponCode())) {
											group.setSelectedCoupon(coupon);
											break;
										}
									}
								}
							}
						}
						// The flat adapter list holds each group followed by its products: groups
						// A with two products and B with one give A, p1, p2, B, p3.
						activity.shopGroups.clear();
						activity.listItems.clear();
						activity.shopGroups.addAll(activity.orderInfo.getShopGroups());
						for (CartGroup group : activity.shopGroups) {
							activity.listItems.add(group);
							for (Product2 product : group.getProducts()) {
								activity.listItems.add(product);
							}
						}
						// Each category with a non-empty id overwrites the selected address, so
						// the last such entry wins.
						if(activity.orderInfo!=null&&activity.orderInfo.getCategories()!=null){
							for(Coupon2 coupon:activity.orderInfo.getCategories()){
								if(coupon!=null&&!StringUtils.isEmpty(coupon.getId())){
									activity.selectedAddress=coupon;
								}
							}
						}
						activity.bindOrderData();
						// 初始化总金额
						activity.calculateTotal();
						if (activity.orderInfo.getResultCode() == -6) {
							ZaltaVanApp.showToast("商品信息有误，请修改");
						}
						// The adapter is built once, after both lists are filled; later refreshes
						// only update its mode and notify it.
						if (activity.ordersAdapter == null) {
							activity.ordersAdapter = new ConfirmOrdersAdapter(activity, activity.handler, activity.listItems, activity.shopGroups,
									activity.imageLoader, activity.fromCart);
							activity.ordersAdapter.setMode(activity.getAddressState());
							activity.ordersListView.setAdapter(activity.ordersAdapter);
						} else {
							activity.ordersAdapter.setMode(activity.getAddressState());
							activity.ordersAdapter.notifyDataSetChanged();
						}
						activity.showNetError(null);
						activity.confirmButton.setBackgroundResource(R.color.detial_main_color);
						activity.confirmButton.setEnabled(true);
					}
					break;
				case 13:
					WaitDialogManager.dismiss(activity);
					// A failed order load shows the error, greys out and disables the confirm
					// button, then closes the screen.
					CommandException ex = (CommandException) msg.obj;
					activity.showShortToast(ex.getMessage());
					activity.showNetError(ex);
					activity.confirmButton.setEnabled(false);
					activity.confirmButton.setBackgroundResource(R.color.font_color_light_grey);
					activity.finish();
					break;

				case 14:
					// Expects the adapter already built by the order-data case.
					activity.ordersAdapter.notifyDataSetChanged();
					break;
				case 15:

					// Coupon row tapped for the group at arg1: when that group already has a
					// deduction, a tip in mode 2 appears instead of the coupon picker; case 26
					// opens the same picker after closing the tip.
					if (activity.shopGroups != null && !activity.shopGroups.isEmpty()) {
						if (activity.shopGroups.get(msg.arg1).getDeduction() > 0) {
							if (activity.addressPicker == null) {
								activity.addressPicker = new ConfirmTipDialog(activity, this);
							}
							activity.addressPicker.showTip(activity.getString(R.string.zaltavan_confrim_info_1), 2);
							break;
						}
						activity.requestTask = new CouponConfirmDialog(activity, activity.handler,
								activity.shopGroups.get(msg.arg1).getCoupons(), activity.shopGroups.get(msg.arg1).getOtherCoupons(),
								activity.shopGroups.get(msg.arg1).getSelectedCoupon());
						activity.requestTask.show();
					}
					break;

				case 16:
					activity.calculateTotal();
					break;

				case 17:
					// A coupon picked in the dialog always goes to the first group and zeroes its
					// deduction, so a coupon and a deduction are not both active there.
					if (activity.requestTask != null) {
						activity.requestTask.dismiss();
					}
					Coupon3 coupon = (Coupon3) msg.obj;
					if (activity.shopGroups != null && !activity.shopGroups.isEmpty()) {
						activity.shopGroups.get(0).setSelectedCoupon(coupon);
						activity.shopGroups.get(0).setDeduction(0L);
					}
					if (activity.ordersAdapter != null) {
						activity.ordersAdapter.notifyDataSetChanged();
					}
					activity.calculateTotal();
					break;
				case 18:
					// Claiming a coupon: status 1 first fetches share info, with this handler
					// receiving the reply; any other status activates the coupon code at once.
					if (activity.requestTask != null) {
						activity.requestTask.dismiss();
					}
					activity.submitRequest = (Coupon3) msg.obj;
					if (activity.submitRequest != null) {
						if (activity.submitRequest.getStatus() == 1) {
							WaitDialogManager.show(activity);
							UserModule2.getInstance().getWXShareInfo(this, activity.submitRequest.getActivityId(), "1");
							break;
						}
						WaitDialogManager.show(activity);
						UserModule2.getInstance().couponActive(activity.submitRequest.getCouponCode(), activity.handler);
					}
					break;
				case 19:
					// Activates the remembered coupon; does nothing when none has been chosen.
					if (activity.submitRequest != null) {
						WaitDialogManager.show(activity);
						UserModule2.getInstance().couponActive(activity.submitRequest.getCouponCode(), activity.handler);
					}
					break;
				case 22:
					// Toggles the first group's deduction between 0 and its maximum; turning it on
					// while a coupon is selected shows a tip in mode 1 instead and changes
					// nothing.
					if (activity.shopGroups != null && !activity.shopGroups.isEmpty()
							&& activity.shopGroups.get(0) != null) {
						if (activity.shopGroups.get(0).getDeduction() == 0) {
							if (activity.shopGroups.get(0).getSelectedCoupon() != null) {
								if (activity.addressPicker == null) {
									activity.addressPicker = new ConfirmTipDialog(activity, this);
								}
								activity.addressPicker.showTip(activity.getString(R.string.zaltavan_confrim_info), 1);
								break;
							}
							activity.shopGroups.get(0).setDeduction(activity.shopGroups.get(0).getMaxDeduction());
							if (activity.ordersAdapter != null) {
								activity.ordersAdapter.notifyDataSetChanged();
							}
							activity.calculateTotal();
						} else {
							activity.shopGroups.get(0).setDeduction(0L);
							if (activity.ordersAdapter != null) {
								activity.ordersAdapter.notifyDataSetChanged();
							}
							activity.calculateTotal();
						}
					}
					break;
				case 23:
					// Deduction chosen over the coupon: the coupon is cleared and the maximum
					// deduction applied, the reverse of case 17.
					if (activity.addressPicker != null) {
						activity.addressPicker.dismiss();
					}
					if (activity.shopGroups != null && !activity.shopGroups.isEmpty() && activity.shopGroups.get(0) != null) {
						if (activity.shopGroups.get(0).getSelectedCoupon() != null) {
							activity.shopGroups.get(0).setSelectedCoupon((Coupon3) null);
						}
						activity.shopGroups.get(0).setDeduction(activity.shopGroups.get(0).getMaxDeduction());
						if (activity.ordersAdapter != null) {
							activity.ordersAdapter.notifyDataSetChanged();
						}
						activity.calculateTotal();
					}
					break;
				case 26:
					if (activity.addressPicker != null) {
						activity.addressPicker.dismiss();
					}
					activity.requestTask = new CouponConfirmDialog(activity, activity.handler,
							activity.shopGroups.get(msg.arg1).getCoupons(), activity.shopGroups.get(msg.arg1).getOtherCoupons(),
							activity.shopGroups.get(msg.arg1).getSelectedCoupon());
					activity.requestTask.show();
					break;

				// Order submitted. Code "1" with a non-zero total starts payment with the details
				// held in the Cart fields. Any other case, including a zero total, goes to the
				// success screen.
				case 24:
					// The button stays disabled so the same order cannot be submitted twice.
					activity.confirmButton.setEnabled(false);
					WaitDialogManager.dismiss(activity);
					if (!activity.fromCart) {
						activity.loadOrderDetails(activity.shopGroups);
					}
					if ("1".equals(activity.orderInfo.getCode()) && activity.totalAmount != 0) {
						activity.orderCartData = (Cart) msg.obj;
						if (activity.orderCartData != null) {
							activity.alipayOrderInfo = activity.orderCartData.getShopId();
							activity.alipaySign = activity.orderCartData.getShopName();
							activity.wechatPayInfo = activity.orderCartData.getPromotion();
							activity.startPay();
						}
					} else {
						// Only the first order's id is tracked, and only when the cart holds
						// orders.
						Cart cart = (Cart) msg.obj;
						if (cart != null && cart.getOrders() != null && !cart.getOrders().isEmpty()) {
							activity.trackPaymentType("orders", cart.getOrders().get(0).getOrderId());
						}
						Intent orderIntent = new Intent(activity, MobileOrdersSuccessActivity.class);
						orderIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						orderIntent.putExtra("OrdersSaveVo", cart);
						orderIntent.putExtra("PayType",
								activity.orderInfo.getCode());
						orderIntent.putExtra("PayMode",
								activity.orderInfo.getStatusCode());
						orderIntent.putExtra("address", activity.selectedAddress);
						orderIntent.putExtra("orderList", activity.shopGroups);
						activity.startActivityForResult(orderIntent, 9);
					}
					// The status code is tracked in both branches, after the screen change has
					// been started.
					if (activity.orderInfo != null) {
						activity.trackPaymentType(activity.orderInfo.getStatusCode(),"");
					}

					break;

				case 30:
					// Opens the invoice editor with the first group's invoice, or with no invoice
					// extra when there are no groups.
					Intent invoiceIntent = new Intent(activity, InvoiceActivity.class);
					if (activity.shopGroups != null && !activity.shopGroups.isEmpty()) {
						invoiceIntent.putExtra("invoice", activity.shopGroups.get(0).getInvoice());
					}
					activity.startActivityForResult(invoiceIntent, 100);
					break;
				case 259:
					// Keeps only coupons whose minimum amount is at most the goods total: with a
					// total of 50, minimums of 30 and 80 keep only the first. The incoming list is
					// emptied afterwards, and when nothing qualifies the first group's usable
					// coupons stay as they were.
					ArrayList<Coupon3> coupons = (ArrayList<Coupon3>) msg.obj;
					ArrayList<Coupon3> sCoupons = new ArrayList<Coupon3>();
					if (coupons != null) {
						double total = activity.calculateGoodsTotal();
						for (int i = 0; i < coupons.size(); i++) {
							if (coupons.get(i).getMinAmount() <= total) {
								sCoupons.add(coupons.get(i));
							}
						}
						coupons.clear();
					}
					if (sCoupons != null && !sCoupons.isEmpty() && activity.shopGroups != null && !activity.shopGroups.isEmpty()) {
						activity.shopGroups.get(0).setUsableCoupons(sCoupons);
					}
					if (activity.ordersAdapter != null) {
						activity.ordersAdapter.notifyDataSetChanged();
					}
					break;
				case 267:
					// Claim succeeded: the picker closes and the orders are fetched again so the
					// new coupon can be shown.
					WaitDialogManager.dismiss(activity);
					ZaltaVanApp.showToast("领取成功");
					if (activity.requestTask != null) {
						activity.requestTask.dismiss();
					}
					activity.fetchOrders(activity.shopGroups);
					break;
				case 268:
					WaitDialogManager.dismiss(activity);
					ZaltaVanApp.showToast("领取失败");
					break;
				case 303:
					// Share info is only stored here; case 310 later opens the share screen from
					// it.
					activity.paymentInfo = (ReceiverInfo) msg.obj;
					break;
				case 309:
					// Stores the share info and opens the share screen; its phone, zip code and
					// name fields supply the link, thumbnail and title, each falling back to a
					// fixed default when the info is absent or the field empty.
					WaitDialogManager.dismiss(activity);
					activity.paymentInfo = (ReceiverInfo) msg.obj;
					Intent shareIntent = new Intent(activity, WXEntryActivity.class);
					if (activity.paymentInfo != null && !StringUtils.isEmpty(activity.paymentInfo.getPhone())) {
						shareIntent.putExtra("url", activity.paymentInfo.getPhone());
					} else {
						shareIntent.putExtra("url", "http://m.mall.example");
					}
					if (activity.paymentInfo != null && !StringUtils.isEmpty(activity.paymentInfo.getZipCode())) {
						shareIntent.putExtra("thumbnailImage", activity.paymentInfo.getZipCode());
					} else {
						shareIntent
								.putExtra(
										"thumbnailImage",
										"http://img.mall.example/rw/img/s1_w140_h140/share_thumbnail.png");
					}
					if (activity.paymentInfo != null && !StringUtils.isEmpty(activity.paymentInfo.getName())) {
						shareIntent.putExtra("title", activity.paymentInfo.getName());
					} else {
						shareIntent.putExtra("title", "【优选商城】已有110万吉林人都在用的APP，帮您省钱省时间!");
					}
					activity.startActivityForResult(shareIntent, 19);
					break;
				case 310:
					// Same share screen as case 309, built from share info stored earlier, or
					// entirely from the defaults if none was stored.
					WaitDialogManager.dismiss(activity);
					Intent wxIntent = new Intent(activity, WXEntryActivity.class);
					if (activity.paymentInfo != null && !StringUtils.isEmpty(activity.paymentInfo.getPhone())) {
						wxIntent.putExtra("url", activity.paymentInfo.getPhone());
					} else {
						wxIntent.putExtra("url", "http://m.mall.example");
					}
					if (activity.paymentInfo != null && !StringUtils.isEmpty(activity.paymentInfo.getZipCode())) {
						wxIntent.putExtra("thumbnailImage", activity.paymentInfo.getZipCode());
					} else {
						wxIntent
								.putExtra(
										"thumbnailImage",
										"http://img.mall.example/rw/img/s1_w140_h140/share_thumbnail.png");
					}
					if (activity.paymentInfo != null && !StringUtils.isEmpty(activity.paymentInfo.getName())) {
						wxIntent.putExtra("title", activity.paymentInfo.getName());
					} else {
						wxIntent.putExtra("title", "【优选商城】已有110万吉林人都在用的APP，帮您省钱省时间!");
					}
					activity.startActivityForResult(wxIntent, 19);
					break;
				case 21:
					// Extract the quoted out_trade_no value from the Alipay result
					String[] sArray = ((String) msg.obj).split("&");
					String id = "";
					for (String s : sArray) {
						if (s != null && s.startsWith("out_trade_no=")) {
							try {
								// Drops the prefix with its opening quote and the closing quote:
								// out_trade_no="42" has length 17, so substring(14, 16) gives 42;
								// a value too short to cut throws, is swallowed and leaves the id
								// empty.
								id = s.substring("out_trade_no=\"".length(), s.length() - 1);
							} catch (Exception e) {
							}
							break;
						}
					}
					PayResult payResult = new PayResult((String) msg.obj);
					payResult.parse();
					String resultStatus = payResult.resultStatus;
					// Only status 9000 with a parsed success flag reports the trade id to the
					// server and moves to the success screen; 8000 just shows a pending toast and
					// keeps the screen; anything else shows the failure dialog.
					if (TextUtils.equals(resultStatus, "9000") && payResult.success) {
						CartModule2.getInstance().appCallback(activity.handler, id);
						Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
						Intent OrderIntent = new Intent(activity, MobileOrdersSuccessActivity.class);
						OrderIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
						OrderIntent.putExtra("OrdersSaveVo", activity.orderCartData);
						OrderIntent.putExtra("PayType",
								activity.orderInfo.getCode());
						OrderIntent.putExtra("PayMode",
								activity.orderInfo.getStatusCode());
						OrderIntent.putExtra("address", activity.selectedAddress);
						OrderIntent.putExtra("orderList", activity.shopGroups);
						activity.startActivity(OrderIntent);
						activity.finish();
					} else if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {
						activity.showPayFailedDialog();
					}
					break;
			}
		}
		super.handleMessage(msg);
	}
}
