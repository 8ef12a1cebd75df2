/*
 * Applies cart responses posted to FullcutDlgActivity's main thread onto its shared cartGroups,
 * selectList and selectedItems, keyed by msg.what. Quantity requests arrive as 20 (increase,
 * checked against promotions unless logged out) or 21 (decrease) and go through checkPromotion or
 * updateCartItem. Cart results (0, 582) replace the cart or forward the accepted change. Removals
 * (584) drop each item from the lists and sync it through sendCartTask or submitCart, while 583
 * and 585 report failures. Result cases dismiss all wait dialogs so no spinner outlives the
 * request.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unchecked")
class FullcutDlgHandler extends Handler {

    final FullcutDlgActivity activity;

    FullcutDlgHandler(FullcutDlgActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 583:
                WaitDialogManager.dismissAll();
                activity.showShortToast("服务器异常~");
                break;
            case 0: {
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                // The posted cart replaces cartGroups, then syncCart and collectCartItems run on
                // it before the selection list is rebuilt.
                if (map != null && map.containsKey("cartList")) {
                    activity.cartGroups.clear();
                    activity.cartGroups.addAll((ArrayList<CartGroup>) map.get("cartList"));
                    activity.syncCart(activity.cartGroups);
                    activity.collectCartItems();
                }

                // 刷新列表显示的选中数量
                ArrayList<Product2> tempList = new ArrayList<Product2>();
                // resolveSelectedItems reads selectList, so its result is held in tempList before
                // selectList is cleared and refilled.
                tempList.addAll(activity.resolveSelectedItems(activity.selectList));
                activity.selectList.clear();
                activity.selectList.addAll(tempList);

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                tempList.clear();

                activity.showShortToast("修改数量成功");
                activity.refreshSummary();
                WaitDialogManager.dismissAll();
            }
                break;
            case 584: {

                WaitDialogManager.dismissAll();

                ArrayList<Product2> removeList = (ArrayList<Product2>) msg.obj;
                for (Product2 rm : removeList) {
                    // Each removed product is marked with status 1 and taken out of selectedItems
                    // before its row is searched for.
                    rm.setStatus((long)1);
                    activity.selectedItems.remove(rm);
                    int index = -1;
                    // The scan does not stop at a hit, so the last matching row wins. A row
                    // matches rm's sku through an OrderItem's id or a Product2's sku, and nothing
                    // matches when rm's version is 2.
                    for (int i = 0; i < activity.selectList.size(); i++) {
                        Object obj = activity.selectList.get(i);
                        if (obj instanceof OrderItem
                                && !StringUtils.isEmpty(((OrderItem) obj).getId())
                                && ((OrderItem) obj).getId().equals(rm.getSku()) && rm.getVersion() != 2) {
                            index = i;
                        }
                        if (obj instanceof Product2
                                && !StringUtils.isEmpty(((Product2) obj).getSku())
                                && ((Product2) obj).getSku().equals(rm.getSku())
                                && rm.getVersion() != 2) {
                            index = i;
                        }
                    }
                    // At most one row per removed product is deleted. Index -1 means no row
                    // matched and leaves selectList unchanged.
                    if (index != -1) {
                        activity.selectList.remove(index);
                    }

                    CartGroup group = new CartGroup();
                    group.setBrand(rm.getBrand());
                    ArrayList<Product2> groupItems = new ArrayList<Product2>();
                    groupItems.add(rm);
                    group.setItems(groupItems);

                    ArrayList<CartGroup> groups = new ArrayList<CartGroup>();
                    groups.add(group);

                    // A product without a brand is synced by sku and version alone. Otherwise a
                    // cart list of one group holding one item, carrying the brand, goes to
                    // submitCart.
                    if (StringUtils.isEmpty(rm.getBrand())) {
                        activity.sendCartTask(rm.getSku(),rm.getVersion());
                    } else {
                        activity.submitCart(groups);
                    }
                }

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.refreshSummary();
            }
                break;
            case 585:
                activity.showShortToast("删除商品失败");
                WaitDialogManager.dismissAll();
                break;
            case 20: {
                int type = msg.arg1;
                OrderItem orderItem = (OrderItem) msg.obj;
                // While not logged out, the increase is checked by checkPromotion with
                // getCategory() plus one. After logout, updateCartItem applies a step of 1
                // directly.
                if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                    activity.checkPromotion(orderItem.getId(), orderItem.getPayMethod(), orderItem.getCategory() + 1, orderItem, type);
                } else {
                    activity.updateCartItem(null, null, orderItem, type, 1);
                }
            }
                break;
            case 21:
                int itemType = msg.arg1;
                OrderItem orderm = (OrderItem) msg.obj;
                // A step of -1 is sent only when getCategory() is at least 2; for example, 2 gives
                // 2 - 1 = 1 > 0. At 1, or for a null item, the step is 0.
                if (orderm != null && orderm.getCategory() - 1 > 0) {
                    activity.updateCartItem(null, null, orderm, itemType, -1);
                } else {
                    activity.updateCartItem(null, null, orderm, itemType, 0);
                }
                break;
            case 582: {
                WaitDialogManager.dismissAll();

                Bundle outbd = (Bundle) msg.obj;
                // Code 0 forwards changeResult to updateCartItem with step 1 for an item with a
                // non-empty id. Any other code shows the limit-reached toast.
                if (outbd.getInt("code") == 0) {
                    OrderItem tmpItem = (OrderItem) outbd.get("cartVo");
                    int changeResult = (Integer) outbd.get("changeResult");
                    if (tmpItem != null
                            && !StringUtils.isEmpty(tmpItem.getId())) {
                        activity.updateCartItem(null, null, tmpItem,
                                changeResult, 1);
                    }
                } else {
                    activity.showShortToast("该商品已达最大限购数~");
                }
            }
                break;
            default:
                break;
        }
    }
}
