/*
 * Retry button: shows the wait dialog, then calls loadCart again to refetch the cart.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.WaitDialogManager;

class ProductSpecRetryClickListener implements View.OnClickListener {
    final ProductSpecActivity activity;

    ProductSpecRetryClickListener(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        WaitDialogManager.show(this.activity);
        this.activity.loadCart();
    }
}
