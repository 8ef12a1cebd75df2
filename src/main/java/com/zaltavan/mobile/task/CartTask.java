/*
 * Runs cart operations off the UI thread against the CartDao from ZaltaVanApp.getDataManager(),
 * dispatching on params[0]. Action 0 loads and reports through the callback, 1 replaces the whole
 * cart, and 2 subtracts the items of each given group from the stored one. Action 3 clears the
 * cart of the user in params[1], and 4 removes one product. Except for case 3, the customer table
 * used is the current uid.
 */
package com.zaltavan.mobile.task;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;

public class CartTask extends CallbackTask {

    CartDao cartStore = ZaltaVanApp.getDataManager();

    @Override
    protected Object doInBackground(Object... params) {
        int requestType = (Integer) params[0];
        String userId = null;
        switch (requestType) {
            case 0: // 加载购物车
                loadCart();
                break;
            case 1: // 替换购物车
                replaceCart((ArrayList) params[1]);
                break;
            case 2:
                ArrayList<CartGroup> list = (ArrayList) params[1];
                for (CartGroup cart : list) {
                    // Groups with no items are skipped, since subtracting nothing would change
                    // nothing.
                    if (!cart.getItems().isEmpty()) {
                        updateCartItem(ZaltaVanApp.getInstance().getUid(), cart);
                    }
                }
                break;
            case 3: // 清空购物车
                userId = (String) params[1];
                cartStore.clearCart(userId);
                break;
            case 4: // 删除用户购物车中的商品
                userId = (String) params[1];
                // Here params[1] is passed on as the barcode and params[2] as the product version.
                // params[2] must be a Long, or the cast fails.
                long version = (Long) params[2];
                if (! StringUtils.isEmpty(userId)) {
                    removeCartItem(ZaltaVanApp.getInstance().getUid(), userId, version);
                }
                break;
        }
        return null;
    }

    /**
     * 替换购物车中的数据
     * 
     * @param list
     */
    private void replaceCart(ArrayList list) {
        String userId = ZaltaVanApp.getInstance().getUid();
        // Clearing first makes the saved list the whole cart rather than an addition to existing
        // rows.
        cartStore.clearCart(userId); // 清空原有购物车
        if (list != null && !list.isEmpty()) {
            cartStore.saveCart(userId, list);
        }
    }

    /**
     * 读取本地购物车内容
     */
    public void loadCart() {
        CommandResult cmdResult = new CommandResult();
        cmdResult.setResultType(ResultType.Success);
        cmdResult.setResult(cartStore.loadCartList(ZaltaVanApp.getInstance().getUid())); // 将购物车内容返回给请求者
        callback.onResult(cmdResult);
    }

    /**
     * 删除购物车中的商品
     * 
     * @param cartId
     * @param item
     */
    public void updateCartItem(String cartId, CartGroup item) {
        if (item != null) {
            CartGroup cart = cartStore.subtractCartItems(cartId, item);
            if (cart != null) {
                // A group left empty is deleted instead of stored, so the table keeps no empty
                // stores; otherwise its row is rewritten with the remaining items.
                if (cart.getItems() != null && !cart.getItems().isEmpty()) {
                    cartStore.updateCart(cartId, cart);
                } else {
                    cartStore.removeCartByStoreId(cartId, String.valueOf(cart.getStoreId()));
                }
            }
        }

    }

    /**
     * 删除购物车商品
     */
    public void removeCartItem(String userId, String barcode, long id) {
        if (barcode != null) {
            // Same store-level cleanup as updateCartItem: the DAO returns the edited group, which
            // is rewritten or, once empty, deleted.
            CartGroup cart = cartStore.removeCartItem(userId, barcode, id);
            if (cart != null) {
                if (cart.getItems() != null && !cart.getItems().isEmpty()) {
                    cartStore.updateCart(userId, cart);
                } else { // 删除个别门店下的产品
                    cartStore.removeCartByStoreId(userId, String.valueOf(cart.getStoreId()));
                }

            }
        }
    }

}
