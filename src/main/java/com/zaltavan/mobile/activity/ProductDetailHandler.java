/*
 * Dispatches the product detail screen's asynchronous results by msg.what and applies each one
 * directly to fields and views of the ProductDetailActivity passed in. Payloads arrive in msg.obj
 * as HashMaps, lists, Bundles, model objects or errors. Each case casts the payload to the type it
 * expects, so a sender must pair every what code with that type. Cases share the activity's cart
 * lists, currentProduct, productDetail, paging counters, listLoading and collectFlag. Several
 * cases, such as 7, 19 and 582, read the productDetail that case 25 fills. A Handler made with the
 * no-argument constructor runs handleMessage on the Looper thread it was created on, so views are
 * touched there.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ProductGroup;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.model.ShippingAddress;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.wxapi.ProductShareActivity;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class ProductDetailHandler extends Handler{
    /**
     * The activity whose fields every case reads and writes; it is held for the handler's whole
     * life.
     */
    final ProductDetailActivity activity;

    ProductDetailHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // There is no default branch, so codes not listed here are ignored.
        switch (msg.what) {
            // Replaces orderList with the items in the map's "cartList" entry. A null map, or one
            // without that key, leaves the list empty. updateCartGroups is called only when at
            // least one item came back.
            case 0:
                activity.orderList.clear();
                HashMap commondityMap = (HashMap) msg.obj;

                if (commondityMap != null && commondityMap.containsKey("cartList")) {
                    activity.orderList.addAll((ArrayList) commondityMap.get("cartList"));
                    if (activity.orderList.size() > 0) {
                        activity.updateCartGroups(activity.orderList);

                    }
                }
                break;
            // Adds currentProduct, taken from the message, to the cart unless isOverLimit rejects
            // it; in that case only the spec_dlg_beyond toast is shown.
            case 7:
                activity.currentProduct = (Product2) msg.obj;

                if (!activity.isOverLimit(activity.currentProduct)) {
                    final OrderItem orderItem = new OrderItem();
                    orderItem.setId(activity.currentProduct.getSku());

                    if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                        // Logged-in users go through checkSkuPromotion when the product's iconUrl
                        // is not "0" and its label is non-empty. That call gets the cart count
                        // plus the chosen quantity: 3 in the cart and 2 chosen gives 5. Every
                        // other path calls handleCartChange directly with null image and location,
                        // the quantity, and 0. This is the same argument order that case 582 fills
                        // from "img_url", "location", "changeResult" and "from".
                        if (activity.productDetail != null && !"0".equals(activity.productDetail.getIconUrl()) && !StringUtils.isEmpty(activity.productDetail.getLabel())) {
                            activity.checkSkuPromotion(orderItem.getId(), ZaltaVanApp.getInstance().getUid(), activity.productDetail.getLabel(), activity.getCartCount()
                                    + activity.currentProduct.getQuantity(), orderItem, activity.currentProduct.getQuantity(), "", null, 0);
                        } else {
                            activity.handleCartChange(null, null, orderItem, activity.currentProduct.getQuantity(), 0);
                        }
                    } else {
                        activity.handleCartChange(null, null, orderItem, activity.currentProduct.getQuantity(), 0);
                    }

                    // The trace event is sent for each accepted add, whichever path it took, but
                    // not for a rejected one.
                    activity.traceViewEvent("detail", "add", orderItem.getId(), "", "dh");
                } else {
                    activity.showShortToast(activity.getString(R.string.spec_dlg_beyond));
                }
                break;
            // Rebuilds cartGroups from the list in msg.obj and merges currentProduct into it;
            // getProductId serves as the item's cart count here.
            case 8:
                activity.cartGroups.clear();

                ArrayList<CartGroup> cartGroupDatas = (ArrayList<CartGroup>) msg.obj;
                activity.cartGroups.addAll(cartGroupDatas);

                if (!activity.cartGroups.isEmpty()) {
                    boolean exists = false;
                    // cartGroups was just filled from cartGroupDatas, so both sizes match and
                    // index i addresses the same group. indexOf finds currentProduct through the
                    // items' equals.
                    for (int i = 0; i < cartGroupDatas.size(); i++) {
                        CartGroup cartGroup = activity.cartGroups.get(i);
                        int index = cartGroup.getItems().indexOf(activity.currentProduct);
                        List<CartGroup> temp = new ArrayList<>();
                        if (index != -1) {
                            //在购物车中已经存在
                            int quantity = activity.currentProduct.getQuantity();
                            activity.currentProduct = cartGroup.getItems().get(index);

                            // The stored count grows by the chosen quantity, so 3 plus 2 gives 5.
                            // When the sum is zero or less, as with 3 plus -3, the item is removed
                            // from its group instead.
                            if (activity.currentProduct.getProductId() + quantity > 0) {
                                activity.currentProduct.setProductId(activity.currentProduct.getProductId() + quantity);
                            } else {
                                cartGroup.getItems().remove(index);
                            }
                            // The matched group moves to the front: it goes into temp first, the
                            // remaining groups follow, and cartGroups is refilled from temp. The
                            // loop stops at the first match.
                            temp.clear();
                            temp.add(cartGroup);
                            activity.cartGroups.remove(i);
                            temp.addAll(activity.cartGroups);
                            activity.cartGroups.clear();
                            activity.cartGroups.addAll(temp);
                            exists = true;
                            break;
                        }
                    }
                    // With no match, the product starts with its chosen quantity as its count and
                    // joins selectedSkuList, and the cartBuyItems group is inserted first in
                    // cartGroups.
                    if (!exists) {
                        //购物车中不存在
                        activity.currentProduct.setProductId(activity.currentProduct.getQuantity());
                        activity.selectedSkuList.add(activity.currentProduct);
                        activity.cartBuyItems.setItems(activity.selectedSkuList);
                        activity.cartGroups.add(0, activity.cartBuyItems);

                    }
                } else {
                    //购物车为空
                    activity.currentProduct.setProductId(activity.currentProduct.getQuantity());
                    activity.selectedSkuList.add(activity.currentProduct);
                    activity.cartBuyItems.setItems(activity.selectedSkuList);

                    // On an empty cart, cartBuyItems becomes the only group.
                    activity.cartGroups.add(activity.cartBuyItems);
                }

                // Runs on every path of this case, once cartGroups holds its final order.
                activity.refreshCartState();
                break;

            case 10:
                Toast.makeText(activity, activity.getResources().getString(R.string.product_spec_failed), Toast.LENGTH_SHORT).show();
                break;

            case 22:
                String stockStatus = (String) msg.obj;
                activity.showStockText(stockStatus);
                break;
            // Shows the delivery text and closes both the shared wait dialogs and progressDialog.
            // Case 103 closes the same two on failure before showing its fixed toast.
            case 102:
                String deliveryText = (String) msg.obj;
                activity.setDeliveryTime(deliveryText);
                WaitDialogManager.dismissAll();
                if (activity.progressDialog != null)
                    activity.progressDialog.dismiss();
                break;

            case 103:
                WaitDialogManager.dismissAll();
                if (activity.progressDialog != null)
                    activity.progressDialog.dismiss();
                activity.showShortToast("未获取到配送信息");
                break;
            // Buy now: currentProduct is wrapped alone in confirmList, then in cartBuyGroup, then
            // in recommendBuyList. That list is passed as the "buy_list" extra, with "from" set to
            // true.
            case 13:
                activity.currentProduct = (Product2) msg.obj;
                // An original price counts only when it is not null, empty, the text "null" or
                // "0". It is then carried as the commentId of a new Comment, which is set as the
                // product's shipping.
                if (activity.currentProduct.getOriginalPrice() != null
                        && !"".equals(activity.currentProduct.getOriginalPrice())
                        && !"null".equals(activity.currentProduct.getOriginalPrice())
                        && !"0".equals(activity.currentProduct.getOriginalPrice())) {

                    Comment comment = new Comment();
                    comment.setCommentId(activity.currentProduct.getOriginalPrice());
                    activity.currentProduct.setShipping(comment);
                }

                activity.confirmList.clear();
                activity.confirmList.add(activity.currentProduct);
                activity.cartBuyGroup.setItems(activity.confirmList);

                activity.recommendBuyList.clear();
                activity.recommendBuyList.add(activity.cartBuyGroup);

                // When checkLogin returns false no activity is started, although the lists above
                // have already been rebuilt.
                if (activity.checkLogin()) {
                    Intent intent = new Intent(activity, MobileConfirmOrdersActivity.class);
                    intent.putExtra("buy_list", activity.recommendBuyList);
                    intent.putExtra("from", true);
                    activity.startActivity(intent);
                }
                break;


            // A null payload keeps the previous classifyList and tabs. Otherwise the list is
            // replaced and sorted before it is turned into tabs, so the tab order follows
            // sortClassifyList.
            case 104:
                if (msg.obj != null) {
                    activity.classifyList.clear();
                    activity.classifyList.addAll((ArrayList) msg.obj);
                    activity.sortClassifyList();
                    activity.buildClassifyTabs();
                }
                break;

            // Fades the loadingView cover from full to half opacity over 500 ms. The listener hides the view
            // when the fade ends.
            case 14:
                activity.slideAnimation = new AlphaAnimation(1, 0.5f);

                activity.slideAnimation.setDuration(500);
                activity.slideAnimation.setAnimationListener(new FadeOutAnimationListener(this));

                activity.loadingView.startAnimation(activity.slideAnimation);
                break;

            // The same-brand recommendations (getRecomProdsByBrand, parsed by BrandRecommendResponseListener).
            case 1544:
                if (msg.obj != null) {
                    activity.recommendSkus.clear();
                    activity.recommendSkus.addAll((ArrayList) msg.obj);
                    activity.bindRecommend();
                }
                break;

            // Clears the recommendations, but only when a non-null payload arrives. A null payload
            // leaves the old list in place.
            case 1545:
                if (msg.obj != null) {
                    activity.recommendSkus.clear();
                    activity.bindRecommend();
                }
                break;

            // A null payload keeps the earlier shareInfo.
            case 1542:
                if (msg.obj != null)
                    activity.shareInfo = (ReceiverInfo) msg.obj;
                break;

            // Handles a stock or limit check reply carried in a Bundle: "code" 0 lets the change
            // through and any other code rejects it. The wait dialogs are closed first in both
            // cases.
            case 582:
                WaitDialogManager.dismissAll();
                Bundle validateBundle = (Bundle) msg.obj;
                OrderItem validateOrderItem = (OrderItem) validateBundle.get("cartVo");
                // The accepted change is applied only when the Bundle's "cartVo" item has a
                // non-empty id. It uses the Bundle's "img_url", "location", "changeResult" and
                // "from" values.
                if (validateBundle.getInt("code") == 0) {
                    //商品正常，允许加入购物车

                    int changeResult = (Integer) validateBundle.get("changeResult");
                    String url = (String) validateBundle.get("img_url");
                    int[] startLocation = (int[]) validateBundle.get("location");
                    int from = (Integer) validateBundle.get("from");
                    if (validateOrderItem != null
                            && !StringUtils.isEmpty(validateOrderItem.getId()))
                        activity.handleCartChange(url, startLocation, validateOrderItem, changeResult, from);
                } else {
                    if (validateOrderItem != null && !StringUtils.isEmpty(validateOrderItem.getId())) {
                        // A rejected item that is in productItems, found by equals, is marked
                        // checked and the adapter is refreshed.
                        if (activity.productItems != null && !activity.productItems.isEmpty()) {
                            int index = activity.productItems.indexOf(validateOrderItem);
                            if (index != -1) {
                                ((OrderItem) activity.productItems.get(index)).setChecked(true);
                                if (activity.productAdapter != null)
                                    activity.productAdapter.notifyDataSetChanged();
                            }
                        }
                        // Rejecting the product's main sku also sets hasNoStock and switches the
                        // add-to-cart view to its disabled background.
                        if (validateOrderItem.getId().equals(activity.productDetail.getMainSkuId())) {
                            activity.hasNoStock = true;
                            activity.cartAddView.setBackgroundResource(R.drawable.cart_add_disabled);
                        }
                        // The limit_by_day text, with getGender as its argument, needs all three
                        // of these: from is 0, the product's iconUrl is not "0", and getGender
                        // parses to more than 0. For example "3" picks it, while "0" falls through
                        // to limit_by_max.
                        if ((Integer) validateBundle.get("from") == 0) {
                            if (activity.productDetail != null && !"0".equals(activity.productDetail.getIconUrl())
                                    && Integer.valueOf(activity.productDetail.getGender()) > 0) {
                                activity.showShortToast(activity.getString(R.string.limit_by_day, activity.productDetail.getGender()));
                            } else {
                                activity.showShortToast(activity.getString(R.string.limit_by_max));
                            }
                        } else {
                            activity.showShortToast(activity.getString(R.string.limit_by_max));
                        }
                    }
                }
                break;

            // Only closes the wait dialogs and shows a fixed toast; no cart state changes.
            case 583:
                WaitDialogManager.dismissAll();
                activity.showShortToast("服务器异常");
                break;

            // Each favorite reply case from 1281 to 1286 clears collectFlag, whether the request
            // succeeded or not. Only 1281, 1283 and 1285 also set favFlag and both favorite icons.
            case 1285:
                activity.favFlag = false;
                if (activity.favFlag) {
                    activity.collectImage
                            .setBackgroundResource(R.drawable.shoucang_y);
                    activity.collectAddImage.setBackgroundResource(R.drawable.shoucang_y);
                } else {
                    activity.collectImage
                            .setBackgroundResource(R.drawable.shoucang_gray);
                    activity.collectAddImage.setBackgroundResource(R.drawable.shoucang_gray);
                }
                activity.collectFlag = false;
                activity.showShortToast(activity.getString(R.string.quxiaoshoucang));
                break;

            case 1286:
                activity.collectFlag = false;
                activity.showShortToast(activity.getString(R.string.quxiaoshoucangshibai));
                break;
            // favFlag takes the Boolean in msg.obj, with null read as false. Both icons follow it:
            // shoucang_y for true and shoucang_gray for false.
            case 1281:
                activity.favFlag = (Boolean) msg.obj;
                if (activity.favFlag == null)
                    activity.favFlag = false;
                if (activity.favFlag) {
                    activity.collectImage.setBackgroundResource(R.drawable.shoucang_y);
                    activity.collectAddImage.setBackgroundResource(R.drawable.shoucang_y);
                } else {
                    activity.collectImage.setBackgroundResource(R.drawable.shoucang_gray);
                    activity.collectAddImage.setBackgroundResource(R.drawable.shoucang_gray);
                }
                activity.collectFlag = false;
                break;


            case 1283:
                activity.favFlag = true;
                activity.collectImage.setBackgroundResource(R.drawable.shoucang_y);
                activity.collectAddImage.setBackgroundResource(R.drawable.shoucang_y);
                activity.collectFlag = false;
                activity.showShortToast(activity.getString(R.string.soucang));
                break;

            case 1284:
                activity.collectFlag = false;
                activity.showShortToast(activity.getString(R.string.shoucangshibai));
                break;

            case 1282:
                activity.collectFlag = false;
                break;

            // Reacts to a different sku being picked in the spec dialog.
            case 42:
                Commodity2 commodity =
                        (Commodity2) msg.obj;

                // A reload happens only when preSkuInfo and its status are set and that status
                // differs from the chosen commodity's. The commodity's status and unit go to
                // loadProductDetail in the slots where ProductDetailRetryListener passes skuId and
                // prodId.
                if (activity.preSkuInfo != null && activity.preSkuInfo.getStatus() != null && !activity.preSkuInfo.getStatus().equals(commodity.getStatus())) {
                    WaitDialogManager.show(activity, false);
                    // pointFlag is reset and specShown is set when the reload starts, so the reply
                    // reopens the spec dialog on the new sku.
                    activity.pointFlag=false;
                    activity.loadProductDetail(commodity.getStatus(), commodity.getUnit());
                    activity.specShown = true;

                }
                break;

            // Builds the selected-spec summary: every item of every specGroupList group, each
            // followed by a comma, then buyCount and "件". Groups [Red] and [XL] with buyCount "2"
            // give "Red,XL,2件". When buyCount is empty or specTextView is null, the text is left
            // unchanged, but buyCount is still stored.
            case 45:
                activity.buyCount = (String) msg.obj;
                if (!StringUtils.isEmpty(activity.buyCount) && activity.specTextView != null) {
                    StringBuilder sb = new StringBuilder();
                    for (ProductGroup pg : activity.specGroupList) {
                        for (String pt : pg.getItems())
                            sb.append(pt).append(",");
                    }
                    if (!StringUtils.isEmpty(activity.buyCount)) {
                        sb.append(activity.buyCount).append("件");
                    } else {
                        sb.append("1件");
                    }
                    activity.specTextView.setText(sb.toString());
                }
                break;


            case 16:
                activity.loadingView.setState(LoadingView.HIDE);
                break;
            // Hides the loading view and sets the buy button from an Integer status. A status of 0
            // gives the main color and a clickable button; any other value gives the divider color
            // and no clicks.
            case 17:
                activity.loadingView.setState(LoadingView.HIDE);
                if ((Integer) msg.obj == 0) {
                    activity.buyButton.setBackgroundResource(R.color.detial_main_color);
                    activity.buyButton.setClickable(true);
                } else {
                    activity.buyButton.setBackgroundResource(R.color.divider);
                    activity.buyButton.setClickable(false);
                }
                break;
            case 18:
                activity.loadingView.setState(LoadingView.HIDE);
                break;
            case 43:
                // No countdown runs unless productDetail holds a non-empty countdown time.
                // startCountdown is called on each tick with that same value.
                if (activity.productDetail != null && !StringUtils.isEmpty(activity.productDetail.getCountdownTime())) {
                    activity.startCountdown(activity.productDetail.getCountdownTime());
                    // Refresh again every 100 ms until the countdown has stopped
                    if (!activity.countdownEnded) {
                        activity.uiHandler.sendEmptyMessageDelayed(43, 100);
                    }
                }
                break;
            // pointFlag changes only on a non-null payload, and refreshPointMode receives the new
            // value.
            case 46:
                if (msg.obj != null) {
                    activity.pointFlag = (Boolean) msg.obj;
                    activity.refreshPointMode(activity.pointFlag);
                }
                break;
            // Re-applies the selection to the new address list: only the address whose id equals
            // selectedAddress's non-empty id stays selected.
            case 202:
                if (msg.obj != null) {
                    activity.addressList.clear();
                    activity.addressList.addAll((ArrayList) msg.obj);
                    if (activity.addressList != null && !activity.addressList.isEmpty()) {
                        for (Coupon2 option : (ArrayList<Coupon2>) activity.addressList) {
                            option.setSelected(false);
                            if (activity.selectedAddress != null && !StringUtils.isEmpty(activity.selectedAddress.getId())
                                    && activity.selectedAddress.getId().equals(option.getId())) {
                                option.setSelected(true);
                            }
                        }
                    }
                }
                break;
            // A null payload is ignored; otherwise the map is handed to applySignStatus.
            case 289:
                if (msg.obj != null) {
                    activity.applySignStatus((HashMap) msg.obj);
                }
                break;
            // Shows the loading state. The preSkuInfo image is then loaded from getLimitCount when
            // that value is non-empty and not the text "null".
            case 15:
                if (activity.loadingView != null)
                    activity.loadingView.setState(LoadingView.LOADING);
                if (activity.preSkuInfo != null && !StringUtils.isEmpty(activity.preSkuInfo.getLimitCount()) && !"null".equals(activity.preSkuInfo.getLimitCount())) {
                    // A value starting with "http" is used as a URL with the 600 by 600 option
                    // appended. Any other value goes through ResourceModule.getResourceMinZoom at
                    // the same 600 by 600 size.
                    if (activity.preSkuInfo.getLimitCount().startsWith("http")) {
                        String bigImgUrl = activity.preSkuInfo.getLimitCount() + "&op=s1_w600_h600";
                        activity.imageLoader.displayImage(bigImgUrl, activity.picView, activity.defaultImageOptions, activity.couponImageListener);
                    } else {
                        activity.imageLoader.displayImage(ResourceModule.getResourceMinZoom(activity.preSkuInfo.getLimitCount(), 600, 600), activity.picView, activity.defaultImageOptions, activity.couponImageListener);
                    }
                }
                break;

            // Applies the product detail reply. Each map key is optional, and a missing key leaves
            // its field as it was. The exception is skuList, which is always emptied first.
            case 25: {
                WaitDialogManager.dismiss(activity);

                activity.skuList.clear();

                HashMap respData = (HashMap) msg.obj;

                if (respData != null && respData.containsKey("PreSkuInfo")) {
                    activity.preSkuInfo = (Commodity2) respData.get("PreSkuInfo");
                }

                if (respData != null && respData.containsKey("productDetailsSkuList")) {
                    activity.skuList.addAll((ArrayList<Commodity2>) respData.get("productDetailsSkuList"));
                    // skuId comes from the first sku in the returned list.
                    activity.skuId = ((Commodity2) activity.skuList.get(0)).getSkuId();
                }


                if (respData != null && respData.containsKey("productDetailsCommentVo")) {
                    activity.commentStats = (ShippingAddress) respData.get("productDetailsCommentVo");
                }

                if (respData != null && respData.containsKey("productDetailVo")) {
                    activity.productDetail = (ProductDetail2) respData.get("productDetailVo");
                    activity.classifyTitle = activity.productDetail.getCategoryName();
                }

                if (respData != null && respData.containsKey("stroreInfoVo")) {
                    activity.tagBuilder = (ProductDetail3) respData.get("stroreInfoVo");
                }

                // The related loads start only while productItems is empty, so a later detail
                // reply that arrives after the list has items keeps the current product list.
                if (activity.productDetail != null && activity.productItems.isEmpty()) {
                    activity.selectedClassifyId = activity.productDetail.getUserName2();
                    activity.tabId = activity.productDetail.getUserId();
                    activity.skuCode = activity.productDetail.getSku();
                    activity.productName = activity.productDetail.getLink();
                    if (!StringUtils.isEmpty(activity.selectedClassifyId))
                        CategoryModule2.getInstance().sameLevelStoreCate(null, activity.selectedClassifyId, activity.uiHandler);
                    if (!StringUtils.isEmpty(activity.tabId) && !activity.listLoading) {
                        activity.loadProductPage();

                    }
                    activity.initClassifyViews();
                    // Brand recommendations are requested whenever this block runs, whatever the
                    // two checks above decided.
                    CategoryModule2.getInstance().getRecomProdsByBrand(activity.uiHandler, activity.productDetail.getCover(), activity.tabId, activity.skuCode);
                }

                if (respData != null && respData.containsKey("STORE_SERVICE")) {
                    activity.serviceList.clear();
                    activity.serviceList.addAll((ArrayList) respData.get("STORE_SERVICE"));
                }

                if (respData != null && respData.containsKey("PROM_EXPLAIN")) {
                    activity.promotionList.clear();
                    activity.promotionList.addAll((ArrayList) respData.get("PROM_EXPLAIN"));
                }

                if (respData != null && respData.containsKey("couponList")) {
                    activity.couponList.clear();
                    activity.couponList.addAll((ArrayList) respData.get("couponList"));
                }

                activity.doubleView.setVisibility(View.VISIBLE);

                // When "isNull" is true, an error state is shown and the case exits here, skipping
                // setState(HIDE) and the clear. fillStoreInfo runs only when the "isNull" key is
                // absent altogether.
                if (respData != null && respData.containsKey("isNull")) {
                    boolean isNull = (Boolean) respData.get("isNull");
                    if (isNull) {
                        activity.loadingView.setState(LoadingView.LOAD_SUCCESSED);
                        activity.loadingView.setBlankText("没有获取到商品内容");
                        activity.doubleView.setVisibility(View.VISIBLE);
                        break;
                    }
                } else {
                    activity.onProductDetailLoaded();
                }
                // Reached when "isNull" is false or absent. The loading view is hidden, and the
                // map is emptied once its values have been copied out.
                activity.loadingView.setState(LoadingView.HIDE);
                respData.clear();
            }
            break;

            // Hands the request error to onProductError.
            case 26:
                VolleyError volleyError = (VolleyError) msg.obj;
                activity.onProductError(volleyError);
                break;
            // Share requires login. A logged-out user is sent to MobileLoginActivity with request
            // code 40, and no share screen opens.
            case 19: {
                activity.buyItem = (Product2) msg.obj;
                if (ZaltaVanApp.getInstance().isLoggedOut()) {
                    Intent loginIntent = new Intent(activity, MobileLoginActivity.class);
                    activity.startActivityForResult(loginIntent, 40);
                    break;
                }
                if (activity.buyItem != null && activity.productDetail != null) {
                    String name = activity.productDetail.getName();
                    // When the item title is non-empty and not "null", the title becomes the
                    // product name, a space and that title, so "Tea" and "500g" give "Tea 500g".
                    // Otherwise the title is just the name.
                    String shareTitle = !StringUtils.isEmpty(activity.buyItem.getTitle()) && !"null".equals(activity.buyItem.getTitle())
                            ? name + " " + activity.buyItem.getTitle() : name;
                    activity.buyItem.setTitle(shareTitle);
                }
                if (activity.buyItem != null) {
                    // The share screen gets the image, the title, getRating as the current price,
                    // the market price and the sku. It is started for a result with request code
                    // 41.
                    Intent shareIntent = new Intent(activity, ProductShareActivity.class);
                    shareIntent.putExtra("img", activity.buyItem.getImageUrl());
                    shareIntent.putExtra("title", activity.buyItem.getTitle());
                    shareIntent.putExtra("current_price", String.valueOf(activity.buyItem.getRating()));
                    shareIntent.putExtra("market_price", String.valueOf(activity.buyItem.getMarketPrice()));
                    shareIntent.putExtra("skuId", activity.buyItem.getSku());
                    activity.startActivityForResult(shareIntent, 41);
                }
                break;
            }

            // A failed list page clears listLoading and hasMoreFlag, so the listLoading checks
            // elsewhere let a new load start. The error is then passed to onListError.
            case 1538:
                activity.listLoading = false;
                activity.hasMoreFlag = false;
                VolleyError volleyError2 = (VolleyError) msg.obj;
                activity.onListError(volleyError2);
                break;

            // Appends one page of the product list. The reply's "COUNT" is stored in cartCount and
            // compared with productItems' size as the total.
            case 1537:
                HashMap productMap = (HashMap) msg.obj;
                ArrayList items = new ArrayList<>();
                if (productMap != null && productMap.containsKey("COUNT")) {
                    activity.cartCount = (Integer) productMap.get("COUNT");
                }
                if (productMap != null && productMap.containsKey("PRODUCT_LIST")) {
                    items.addAll((ArrayList) productMap.get("PRODUCT_LIST"));
                    activity.productItems.addAll(activity.mergeCartQuantities(items, null));
                    // With a total above zero, the footer gets status 0 and hasMoreFlag false
                    // while fewer items than the total are loaded and this page was non-empty.
                    // Otherwise it gets status 5 and hasMoreFlag true. With a total of 25 and
                    // pages of 10, the second page leaves 20 loaded and status 0, and the third
                    // brings 25 and status 5.
                    if (activity.cartCount > 0) {
                        if (activity.productItems.size() < activity.cartCount) {
                            if (items.size() > 0) {
                                activity.footerView.setStatus(0);
                                activity.hasMoreFlag = false;
                            } else {
                                activity.hasMoreFlag = true;
                                activity.footerView.setStatus(5);
                            }
                        } else {
                            activity.hasMoreFlag = true;
                            activity.footerView.setStatus(5);
                        }
                        // pageCount advances only when the total is above zero.
                        activity.pageCount++;
                        activity.productAdapter.notifyDataSetChanged();
                        if (activity.productItems.size() == 0)
                            activity.listLoadingView.setState(LoadingView.NO_DATA);
                        else activity.listLoadingView.setState(LoadingView.HIDE);
                    } else {
                        activity.listLoadingView.setBackgroundResource(R.color.white);
                        activity.listLoadingView.setState(LoadingView.NO_DATA);
                    }
                }
                // Tag data replaces tagList and rebuilds the tag buttons.
                if (productMap != null && productMap.containsKey("TAG_DATA")) {
                    activity.tagList.clear();
                    activity.tagList.addAll((ArrayList) productMap.get("TAG_DATA"));
                    activity.buildTagButtons();
                }
                // The presence of "isNull" alone shows the no-data state, whatever its value,
                // after the steps above.
                if (productMap != null && productMap.containsKey("isNull")) {
                    activity.listLoadingView.setBackgroundResource(R.color.white);
                    activity.listLoadingView.setState(LoadingView.NO_DATA);
                }
                // listLoading and the refresh spinner are reset on every reply, even for a null
                // map or one with none of the keys.
                activity.listLoading = false;
                activity.listRefresh.setRefreshing(false);
                break;
        }
    }
}
