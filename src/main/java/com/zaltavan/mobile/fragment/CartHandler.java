/*
 * Handles the messages sent to the cart fragment, switching on msg.what and updating the
 * CartFragment it was built with. Most cases replace or edit the fragment's own fields (cartItems,
 * selectedItems, extras, displayItems, address, totalPrice and the pending fields) and then call
 * the fragment's refresh helpers, so the list, badge, shop checks and totals move together. Loaded
 * data arrives as case 0, delete and clear results as 13/14 and 563/564, and count-update results
 * as 565/566. Other cases open screens or dialogs. Cases 9 and 21 share one CartDeleteDialog and
 * store a product or a shop id in the fragment's pending fields.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.FullCutActivity;
import com.zaltavan.mobile.activity.MobileConfirmOrdersActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.activity.StoreHomeActivity;
import com.zaltavan.mobile.adapter.CartAdapter2;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.task.CartAddressTask;
import com.zaltavan.mobile.ui.CartDeleteDialog;
import com.zaltavan.mobile.ui.CartDiscountDialog;
import com.zaltavan.mobile.ui.SpecDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * 购物车fragment 的handler
 */
class CartHandler extends Handler {

    /**
     * Fragment whose state the cases read and change; every call below goes through it.
     */
    private final CartFragment cartFragment;

    CartHandler(CartFragment fragment) {
        this.cartFragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.what selects the action, and arg1, obj and the data Bundle carry its payload. Their
        // types differ from case to case, so each case casts them to what its sender put in.
        switch (msg.what) {
            case 0:
                // Cart load result. It starts from an empty list, so when the 'cartList' key is
                // missing the cart is cleared instead of keeping its old groups.
                ArrayList<CartGroup> newCartList = new ArrayList<CartGroup>();
                // When arg1 == 2, obj is the group list itself. For any other arg1, obj is a map
                // that may hold 'cartList' and 'addr'.
                if (msg.arg1 == 2) {
                    newCartList = (ArrayList<CartGroup>) msg.obj;
                } else {
                    HashMap<String, Object> hashMap = (HashMap<String, Object>) msg.obj;
                    if (hashMap != null && hashMap.containsKey("cartList")) {
                        newCartList = (ArrayList<CartGroup>) (hashMap.get("cartList"));
                    }
                    if (hashMap != null && hashMap.containsKey("addr")) {
                        cartFragment.address = (Coupon2) (hashMap.get("addr"));
                        // An address with a non-empty id becomes the current page and triggers
                        // loadCouponDetail, but only when the user is logged in. An address that
                        // is null or has no id starts CartAddressTask with 2 and the uid instead.
                        if (cartFragment.address != null && !StringUtils.isEmpty(cartFragment.address.getId())) {
                            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                                ZaltaVanApp.getInstance().setCurrentPage(cartFragment.address);
                                cartFragment.loadCouponDetail(ZaltaVanApp.getInstance().getUid());
                            }
                        } else {
                            new CartAddressTask().execute(Integer.valueOf(2), ZaltaVanApp.getInstance().getUid());
                        }
                        // The address is shown even when it is null or has no id.
                        cartFragment.showAddress(cartFragment.address);
                    } else {
                        // With no 'addr' key, the old address is dropped before CartAddressTask
                        // runs.
                        cartFragment.address = null;
                        new CartAddressTask().execute(Integer.valueOf(2), ZaltaVanApp.getInstance().getUid());
                        cartFragment.showAddress(cartFragment.address);
                    }
                }

                // extras is rebuilt on each load. It collects the skuIds of optional gifts that
                // were unselected in the old list, so the user's choice survives the reload.
                cartFragment.extras.clear();
                // 在添加数据前一次比较和old数据相同的赠品
                if (cartFragment.cartItems != null && !cartFragment.cartItems.isEmpty()) {
                    for (int i = 0; i < cartFragment.cartItems.size(); i++) {
                        CartGroup group = cartFragment.cartItems.get(i);
                        for (int j = 0; j < group.getProducts().size(); j++) {
                            Product2 product = group.getProducts().get(j);
                            if (product.isGift() && product.isOptional()) {
                                if (!product.isSelected()) {
                                    if (!cartFragment.extras.containsKey(product.getSkuId())) {
                                        cartFragment.extras.put(product.getSkuId(), true);
                                    }
                                }
                            }
                        }
                    }
                }

                // Optional gifts in the new list are checked unless their skuId is in extras.
                // Example: old gift A unselected and gift B selected give extras {A}; in the new
                // list A is unchecked, while B and any new gift C are checked.
                for (int i = 0; i < newCartList.size(); i++) {
                    CartGroup group = newCartList.get(i);
                    for (int j = 0; j < group.getProducts().size(); j++) {
                        Product2 product = group.getProducts().get(j);
                        if (product.isGift() && product.isOptional()) {
                            if (cartFragment.extras.containsKey(product.getSkuId())) {
                                product.setChecked(false);
                            } else {
                                product.setChecked(true);
                            }
                        }
                    }
                }
                // The lists are refilled in place rather than reassigned, because the adapter was
                // constructed with these same list references.
                cartFragment.cartItems.clear();
                cartFragment.selectedItems.clear();
                cartFragment.cartItems.addAll(newCartList);
                cartFragment.updateGiftFlags();

                // addAll already copied its groups into cartItems, so clearing it leaves cartItems
                // intact. On the arg1 == 2 path this is the list that came in msg.obj, so the
                // sender's list is emptied too.
                newCartList.clear();
                //同步cartFragment.selectedItems
                for (CartGroup group : cartFragment.cartItems) {
                    // Every product of every group is added, not only the checked ones.
                    cartFragment.selectedItems.addAll(group.getProducts());
                }
                cartFragment.requestCartCount();
                // refreshDisplayItems runs before the adapter is notified or created below, since
                // the adapter is given displayItems.
                cartFragment.refreshDisplayItems();

                cartFragment.updateCartVisibility();
                cartFragment.updateBadgeCount();
                cartFragment.updateShopChecked();
                cartFragment.refreshTotalPrice();

                cartFragment.loadingView.setState(LoadingView.HIDE);
                // The adapter is created on the first load; later loads only notify it.
                if (cartFragment.cartAdapter != null) {
                    cartFragment.cartAdapter.notifyDataSetChanged();
                } else {
                    cartFragment.cartAdapter = new CartAdapter2(cartFragment.displayItems, cartFragment.cartItems, cartFragment.getActivity(), cartFragment.handler, cartFragment.cartSource);
                    cartFragment.pinnedList.setAdapter(cartFragment.cartAdapter);
                }
                cartFragment.pullRefreshList.onRefreshComplete();

                WaitDialogManager.dismiss(cartFragment);
                //保存更新时间
                ZaltaVanApp.getInstance().saveUpdateTime("CartFragment", ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));

                // Only on the arg1 == 2 path are the loaded groups then passed to fetchCartList.
                if (msg.arg1 == 2) {
                    cartFragment.fetchCartList(cartFragment.cartItems);
                }
                break;
            case 1:
                // Load failure: obj is a VolleyError. A timeout also gets a toast after
                // onCartLoadError.
                VolleyError error = (VolleyError) msg.obj;
                WaitDialogManager.dismiss(cartFragment);
                cartFragment.onCartLoadError(error);
                if (error instanceof TimeoutError) {
                    ZaltaVanApp.showToast(ZaltaVanApp.getInstance().getString(R.string.net_error_timeoutmsg));
                }
                cartFragment.pullRefreshList.onRefreshComplete();
                cartFragment.cartAdapter.notifyDataSetChanged();

                break;
            case 2:
                // Selection changed: shop checkboxes and totals are recomputed, then the list is
                // redrawn, creating the adapter if no load has done so yet.
                cartFragment.updateShopChecked();
                cartFragment.refreshTotalPrice();
                if (cartFragment.cartAdapter != null) {
                    cartFragment.cartAdapter.notifyDataSetChanged();
                } else {
                    cartFragment.cartAdapter = new CartAdapter2(cartFragment.displayItems, cartFragment.cartItems, cartFragment.getActivity(), cartFragment.handler, cartFragment.cartSource);
                    cartFragment.pinnedList.setAdapter(cartFragment.cartAdapter);
                }
                cartFragment.updateCartVisibility();
                break;
            case 5:
                // Count change: shows the wait dialog, which cases 565 and 566 below dismiss. arg1
                // is passed through as the trace action.
                WaitDialogManager.show(cartFragment);
                Product2 changedProduct = (Product2) msg.obj;
                cartFragment.updateCartCount2(changedProduct);
                cartFragment.traceCartAction(msg.arg1, changedProduct.getSkuId());
                break;
            case 6:
                // Settlement result. SkuIds are joined with a trailing underscore, so skus a and b
                // give "a_b_", and the string is traced as action 4 when not empty. The order
                // confirm screen then opens with request code 12.
                WaitDialogManager.dismissAll();
                ApiResponse result = (ApiResponse) msg.obj;
                if (result != null && result.getCartGroups() != null) {
                    StringBuilder sb = new StringBuilder();
                    for (CartGroup group : result.getCartGroups()) {
                        for (Product2 product : group.getProducts()) {
                            if (!StringUtils.isEmpty(product.getSkuId())) {
                                sb.append(product.getSkuId()).append("_");
                            }
                        }
                    }
                    if (!StringUtils.isEmpty(sb.toString())) {
                        cartFragment.traceCartAction(4, sb.toString());
                    }
                }

                Intent intent = new Intent(cartFragment.getActivity(), MobileConfirmOrdersActivity.class);
                // result is passed even when null; the null check above only guards the trace.
                intent.putExtra("Orders", result);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                cartFragment.startActivityForResult(intent, 12);
                break;
            case 7:
                // Command failure: obj is a CommandException, and its message is toasted.
                CommandException error2 = (CommandException) msg.obj;
                WaitDialogManager.dismiss(cartFragment);
                ZaltaVanApp.showToast(error2.getMessage());
                cartFragment.pullRefreshList.onRefreshComplete();
                cartFragment.cartAdapter.notifyDataSetChanged();

                break;
            case 8:
                Product2 productnumdialog = (Product2) msg.obj;
                cartFragment.showNumDialog(productnumdialog);
                break;
            case 9:
                // The delete dialog is created once and reused by cases 9 and 21. Case 9 stores
                // the product in pendingProduct with setConfirmed(true); case 21 stores a shop id
                // in pendingShopId with setConfirmed(false).
                if (cartFragment.pendingDialog == null) {
                    cartFragment.pendingDialog = new CartDeleteDialog(cartFragment.getActivity());
                    cartFragment.pendingDialog.setDeleteListener(cartFragment);
                }
                cartFragment.pendingDialog.setConfirmed(true);
                cartFragment.pendingDialog.setTexts("", cartFragment.getActivity().getString(R.string.zaltavan_info), "", "");
                cartFragment.pendingDialog.show();
                cartFragment.pendingProduct = (Product2) msg.obj;
                break;
            case 13:
                // Delete succeeded. Deleted products are removed from the matching group in
                // cartItems, matched by CartGroup equals. Groups with no products, or with no
                // match, are skipped. The stored cart drops them too (CartTask 2) before it is
                // reloaded, and the totals are recomputed.
                ArrayList<CartGroup> products = (ArrayList<CartGroup>) msg.obj;
                cartFragment.requestCartProducts(products);
                for (CartGroup group : products) {
                    if (!group.getProducts().isEmpty()) {
                        int index = cartFragment.cartItems.indexOf(group);
                        if (index != -1) {
                            // removeAll relies on Product2 equals; a product that is not in the
                            // stored group is ignored.
                            cartFragment.cartItems.get(index).getProducts().removeAll(group.getProducts());
                        }
                    }
                }
                cartFragment.updateBadgeCount();
                cartFragment.loadCartData();
                cartFragment.updateCartVisibility();
                cartFragment.updateShopChecked();
                cartFragment.refreshTotalPrice();
                WaitDialogManager.dismiss(cartFragment);
                break;
            case 14:
                // Delete failure only closes the wait dialog and shows a toast; cartItems stay
                // untouched.
                WaitDialogManager.dismiss(cartFragment);
                ZaltaVanApp.showToast("删除失败");
                break;
            case 15:
                Product2 pd = (Product2) msg.obj;
                // After opening the spec dialog for obj, control falls into case 18. Case 18 reads
                // msg.getData(), so if this message carries no ProdId extra, oldProduct is null
                // and nothing more happens.
                SpecDialog sd = new SpecDialog(cartFragment.getActivity(), null, null, cartFragment.cartSource, cartFragment.handler, pd, null);
                sd.applyPointMode(pd.getVersion(), pd);
                sd.showDialog(0, 0);
                // 无 break，继续执行 case 18
            case 18:
                Bundle customs = msg.getData();
                Product2 oldProduct = (Product2) customs.getSerializable("ProdId");
                Product2 newProduct = (Product2) customs.getSerializable("newProdId");

                // When the spec changed, the old product is wrapped in a one-product group with
                // its brand and passed to removeSelectedItems with false. A null old product, or
                // one equal to the new one, skips this step.
                if (oldProduct != null && !oldProduct.equals(newProduct)) {

                    CartGroup group = new CartGroup();
                    group.setBrand(oldProduct.getBrand());
                    group.setProducts(new ArrayList<Product2>());

                    group.getProducts().add(oldProduct);
                    ArrayList<CartGroup> selectedList = new ArrayList<CartGroup>();
                    selectedList.add(group);
                    cartFragment.removeSelectedItems(selectedList, false);
                }
                break;
            case 16:
                Product2 product2 = (Product2) msg.obj;
                Intent it = new Intent(cartFragment.getActivity(), ProductDetailActivity.class);
                // PROD_ID is taken from getProdId() and skuType from getVersion().
                it.putExtra("PROD_ID", product2.getProdId());
                it.putExtra("SKU_ID", product2.getSkuId());
                it.putExtra("skuType", product2.getVersion());
                it.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                cartFragment.getActivity().startActivity(it);
                break;
            case 17:
                WaitDialogManager.dismiss(cartFragment);
                break;
            case 19:
                // arg1 is a position in displayItems, and the item there must be a CartGroup or
                // the cast throws.
                CartGroup storeGroup = (CartGroup) cartFragment.displayItems.get(msg.arg1);
                Intent storeIntent = new Intent(cartFragment.getActivity(), StoreHomeActivity.class);
                storeIntent.putExtra("STORE_ID", storeGroup.getStoreId());
                storeIntent.putExtra("STORE_NAME", storeGroup.getStoreName());
                storeIntent.putExtra("LogoUrl", storeGroup.getLogoUrl());
                storeIntent.putExtra("StoreInfsVo", storeGroup.getStoreInfo());
                cartFragment.getActivity().startActivity(storeIntent);
                break;
            case 20:
                HashMap<String, String> hashMap = (HashMap<String, String>) msg.obj;
                String storeid = hashMap.get("store_id");
                // cart_money_num must be a parseable number, since Double.valueOf throws on null
                // and on non-numeric text. totalPrice is set before settle runs.
                cartFragment.totalPrice = Double.valueOf(hashMap.get("cart_money_num"));
                cartFragment.settle(storeid);
                break;
            case 21:
                if (cartFragment.pendingDialog == null) {
                    cartFragment.pendingDialog = new CartDeleteDialog(cartFragment.getActivity());
                    cartFragment.pendingDialog.setDeleteListener(cartFragment);
                }
                cartFragment.pendingDialog.setConfirmed(false);
                cartFragment.pendingDialog.setTexts("", "失效商品清空后无法恢复，是否清空?", "", "");
                cartFragment.pendingDialog.show();
                cartFragment.pendingShopId = (String) msg.obj;
                break;
            case 50:
                // obj is a category id string, handed to openCategory.
                String categoryid = (String) msg.obj;
                cartFragment.openCategory(categoryid);
                break;
            case 55:
                // Logged-out users are sent to login and the rest of the case is skipped.
                if (ZaltaVanApp.getInstance().isLoggedOut()) {
                    cartFragment.gotoLogin();
                    break;
                }
                Comment condition = (Comment) msg.getData().getSerializable("promotionDetail");
                PromotionDiscount discount = (PromotionDiscount) msg.getData().getSerializable("promotionDiscount");
                Intent fullCutIntent = new Intent(cartFragment.getActivity(), FullCutActivity.class);
                fullCutIntent.putExtra("promotionDetail", condition);
                fullCutIntent.putExtra("promotionDiscount", discount);
                // Collects the skuIds of unselected cart products in the same promotion as
                // condition. With a null or id-less condition the list stays empty. Example:
                // promotion P with sku a selected and sku b not selected gives [b].
                ArrayList<String> sku_no_selected = new ArrayList<String>();
                for (CartGroup cartGroup : cartFragment.cartItems) {
                    for (Product2 product3 : cartGroup.getProducts()) {
                        if (condition != null && !StringUtils.isEmpty(condition.getPromotionId())) {
                            if (product3.getPromotion() != null && condition.getPromotionId().equals(product3.getPromotion().getPromotionId())) {
                                if (!product3.isSelected()) {
                                    sku_no_selected.add(product3.getSkuId());
                                }
                            }
                        }
                    }
                }
                fullCutIntent.putExtra("sku_no_select", sku_no_selected);
                cartFragment.startActivityForResult(fullCutIntent, 67);
                break;
            case 56:
                String shop_id = (String) msg.obj;
                // obj is a shop id; case 56 passes true to updateShopSelection and case 57 passes
                // false.
                cartFragment.updateShopSelection(shop_id, true);
                break;
            case 57:
                String shop_id2 = (String) msg.obj;
                cartFragment.updateShopSelection(shop_id2, false);
                break;
            case 58:
                cartFragment.toggleStoreHeader();
                break;
            case 59:
                Bundle bundle = (Bundle) msg.obj;
                // obj is a Bundle passed straight to the dialog, which also receives the
                // fragment's handler.
                CartDiscountDialog dialog = new CartDiscountDialog(cartFragment.getActivity(), cartFragment.handler, bundle);
                dialog.show();
                break;
            case 60:
                // obj must be a non-null Double for the unboxing. Only totalPrice changes; nothing
                // is refreshed.
                double money = (Double) msg.obj;
                cartFragment.totalPrice = money;
                break;
            case 100:
                // An address supplied by the message replaces the current one and is shown; unlike
                // case 0, no coupon reload happens.
                cartFragment.address = (Coupon2) msg.obj;
                cartFragment.showAddress(cartFragment.address);
                break;
            case 563:
                // The server has cleared the failed products: the same removal as case 13, using
                // pendingItems. When nothing is pending, the whole case does nothing.
                if (cartFragment.pendingItems != null && !cartFragment.pendingItems.isEmpty()) {
                    // pendingItems is not cleared here, so it still holds its groups after this
                    // case.
                    cartFragment.requestCartProducts(cartFragment.pendingItems);
                    for (CartGroup group : cartFragment.pendingItems) {
                        if (!group.getProducts().isEmpty()) {
                            int index = cartFragment.cartItems.indexOf(group);
                            if (index != -1) {
                                cartFragment.cartItems.get(index).getProducts().removeAll(group.getProducts());
                            }
                        }
                    }
                    cartFragment.updateBadgeCount();
                    cartFragment.loadCartData();
                    cartFragment.updateCartVisibility();
                    cartFragment.updateShopChecked();
                    cartFragment.refreshTotalPrice();
                    WaitDialogManager.dismiss(cartFragment);
                }
                break;
            case 564:
                WaitDialogManager.dismiss(cartFragment);
                ZaltaVanApp.showToast("清除失败");
                break;
            case 565:
                // Count-update result. Each returned product is matched in selectedItems by
                // Product2 equals and copies its count and its activity, promotion and discount
                // info; the price is copied only when positive. Products that are not found are
                // skipped.
                ArrayList<Product2> updateArray = (ArrayList<Product2>) msg.obj;
                for (Product2 p : updateArray) {
                    if (cartFragment.selectedItems.indexOf(p) != -1) {
                        Product2 tmpPro = cartFragment.selectedItems.get(cartFragment.selectedItems.indexOf(p));
                        tmpPro.setCount(p.getCount());
                        if (p.getPrice() > 0) {
                            tmpPro.setPrice(p.getPrice());
                        }
                        tmpPro.setActivityInfo(p.getActivityInfo());
                        tmpPro.setPromotionInfo(p.getPromotionInfo());
                        tmpPro.setDiscountInfo(p.getDiscountInfo());
                        //返回错误码时进行错误处理
                        if (p.getErrorCode() != 0) {
                            String showMesg = p.getErrorMsg();
                            // For -10, the returned count becomes limitCount, with a limit toast.
                            // For a stock shortage, limitCount is stored, the error is reset to 0
                            // and a stock toast is shown.
                            if (p.getErrorCode() == NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode() || p.getErrorCode() == -10) {
                                if (p.getErrorCode() == -10) {
                                    tmpPro.setErrorCode(p.getErrorCode());
                                    tmpPro.setLimitCount(p.getCount());
                                    tmpPro.setLimitMsg(ZaltaVanApp.getInstance().getString(R.string.cart_limitations, String.valueOf(p.getCount())));
                                    // The per-day toast is chosen when the product's promotion has
                                    // a non-empty day limit; otherwise the per-order toast is
                                    // used.
                                    if (tmpPro.getPromotion() != null && !StringUtils.isEmpty(tmpPro.getPromotion().getDayLimit())) {
                                        ZaltaVanApp.showToast(cartFragment.getActivity().getString(R.string.limit_by_day, p.getCount()));
                                    } else {
                                        ZaltaVanApp.showToast(cartFragment.getActivity().getString(R.string.limit_by_orders, p.getCount()));
                                    }
                                } else {
                                    showMesg = cartFragment.getString(R.string.net_error_stock_inadequate_msg2, p.getCount());
                                    tmpPro.setLimitCount(p.getCount());
                                    tmpPro.setErrorCode(0);
                                    ZaltaVanApp.showToast(showMesg);
                                    cartFragment.requestCartCount();
                                }
                            } else {
                                // Any other error code is kept on the product, and its message is
                                // toasted.
                                tmpPro.setErrorCode(p.getErrorCode());
                                ZaltaVanApp.showToast(showMesg);
                            }
                        } else {
                            // On success, error code 0 is stored, clearing an earlier error, and
                            // the number dialog closes. On any error the dialog stays open.
                            tmpPro.setErrorCode(p.getErrorCode());
                            //关闭对话框
                            cartFragment.dismissNumDialog();
                        }
                        //刷新购物车数量
                        cartFragment.requestCartCount();
                        cartFragment.updateBadgeCount();
                    }
                }
                // After the loop the adapter, wait dialog, shop checks and totals refresh once,
                // even when the list is empty.
                cartFragment.cartAdapter.notifyDataSetChanged();
                WaitDialogManager.dismiss(cartFragment);
                cartFragment.updateShopChecked();
                cartFragment.refreshTotalPrice();
                break;
            case 566:
                WaitDialogManager.dismiss(cartFragment);
                ZaltaVanApp.showToast("修改失败");
                break;
            default:
                break;
        }
        // Reached after every case, including the logged-out break in case 55.
        super.handleMessage(msg);
    }
}
