/*
 * Checks the selected cart items before checkout, then either loads orders or sends a logged-out
 * user to login. It logs a statistics event and scans every group's products. Within a group it
 * stops at the first selected product with an inadequate-stock status, or with status -10 and a
 * quantity above stock. Checkout goes ahead only if some selected product clears noneSelected and
 * no stock flag was set.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;


class CheckoutClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CheckoutClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onClick(View view) {
        StatService.onEvent(this.fragment.getActivity(), "1001", this.fragment.getString(R.string.cart_settlement), 1);
        boolean overStock = false;
        boolean stockInadequate = false;
        boolean noneSelected = true;
        for (CartGroup cartGroup : this.fragment.cartItems) {
            for (Product2 product2 : cartGroup.getProducts()) {
                if (product2.isSelected()) {
                    if (product2.getStatus() == 0) {
                        noneSelected = false;
                    }
                    if (product2.getStatus() == NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode()) {
                        stockInadequate = true;
                        // This leaves only the current group's product loop. Later groups are
                        // still scanned, but the flag stays set.
                        break;
                    }
                    if (product2.getStatus() == -10 && product2.getQuantity() > product2.getStock()) {
                        overStock = true;
                        break;
                    }
                    noneSelected = false;
                }
                if (stockInadequate || overStock) {
                    break;
                }
            }
        }
        // Inadequate stock wins over over-stock. If one group has each, only the
        // cart_num_stock_not message shows.
        if (stockInadequate) {
            ZaltaVanApp.showToast(this.fragment.getString(R.string.cart_num_stock_not));
        } else if (overStock) {
            ZaltaVanApp.showToast(this.fragment.getString(R.string.cart_num_stock_not2));
        } else if (!noneSelected) {
            if (ZaltaVanApp.getInstance().isLoggedOut()) {
                this.fragment.gotoLogin();
            } else {
                this.fragment.loadOrders(this.fragment.cartItems);
            }
        }
    }
}
