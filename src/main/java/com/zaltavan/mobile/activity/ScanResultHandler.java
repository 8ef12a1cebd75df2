/*
 * Dispatches messages for ScanResultActivity on the handler's thread by routing each what code to
 * an activity method. The codes cover cart contents sent to a product query, sort toggles, the
 * outcome of an add-to-cart request, a server-error toast, loaded products and receiver info.
 * Unlisted codes only reach the base Handler call at the end.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

class ScanResultHandler extends Handler {
    final ScanResultActivity activity;
    
    ScanResultHandler(ScanResultActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        	case 0:{
                // Copies the "cartList" entry into a fresh list and queries product info only when
                // the map exists, contains that key and yields a non-empty list. A null map or a
                // missing key does nothing.
                ArrayList<OrderItem> addProductIds = new ArrayList<OrderItem>();
                HashMap<String, ArrayList<OrderItem>> result = ((HashMap<String, ArrayList<OrderItem>>)msg.obj);
                if ((result != null) && (result.containsKey("cartList"))) {
                	addProductIds.addAll(result.get("cartList"));
                	if (addProductIds.size() > 0) {
                		activity.queryProductInfo(addProductIds);
                    }
                } 
            	break;
        	} 
            case 32: {
                activity.sortByDefault();
                break;
            }
            case 33: {
                activity.toggleAmountSort();
                break;
            }
            case 34: {
                activity.togglePriceSort();
                break;
            }
            case 582: {
                // This is the add-to-cart reply. The wait dialog closes first, then the Bundle's
                // "code" picks the path, and 0 takes the success branch.
                WaitDialogManager.dismissAll();
                Bundle cartInfo = (Bundle)msg.obj;
                OrderItem cart = (OrderItem)cartInfo.get("cartVo");
                if (cartInfo.getInt("code") == 0) {
                    int changeResult;
                    changeResult = ((Integer)cartInfo.get("changeResult")).intValue();
                    String imgUrl = ((String)cartInfo.get("img_url"));
                    int[] location = ((int[])cartInfo.get("location"));
                    // On success, the change result, image URL and screen location go to
                    // addToCart, but only for a cart item with a non-empty id.
                    if (cart != null && !StringUtils.isEmpty(cart.getId())) {
                        activity.addToCart(imgUrl, location, cart, changeResult);
                    }
                } else {
                    // On any other code, the product whose id matches the returned cart item is
                    // marked checked again, and the adapter is refreshed. The loop stops at the
                    // first match.
                    if (cart != null && !StringUtils.isEmpty(cart.getId())) {
                        for (OrderItem info : activity.products) {
                            if (info != null && !StringUtils.isEmpty(info.getId()) && info.getId().equals(cart.getId())) {
                                info.setChecked(true);
                                break;
                            }
                        }
                        if (activity.adapter != null) {
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
            }
            case 583: {
                // Closes every wait dialog and then shows a fixed error toast.
                WaitDialogManager.dismissAll();
                ZaltaVanApp.getInstance().showToast("服务器异常");
            	break;
            }
            case 1540: {
                activity.onProductsLoaded((HashMap<String, Object>)msg.obj);
            	break;
            }
            case 1541: {
                activity.initReceiver();
            	break;
            }
            case 1542: {
            	// Replaces any previously stored receiver info; a null payload stores null.
            	activity.shareInfo = (ReceiverInfo)msg.obj;
            	break;
            }
        }
        super.handleMessage(msg);
    }
}
