/*
 * Handles clicks on a disabled add button by showing a toast that explains the block, and does
 * nothing else. Rows with a non-empty getBizType() choose between the getQuantity() limit and the
 * getChecked() flag. Other rows choose between the getSortOrder() limit and a fallback message.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.StringUtils;

class CartLimitClickListener implements View.OnClickListener {
    final ProductAdapter2 adapter;
    final OrderItem product;

    CartLimitClickListener(final ProductAdapter2 adapter, final OrderItem product) {
        super();
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(final View v) {

        if (!StringUtils.isEmpty(product.getBizType())) {
            // A limit of 0 or less counts as unset, so the per-day message needs a positive
            // getQuantity() already reached by getCategory(); for example, quantity 2 with
            // category 2 shows it. If neither this case nor getChecked() holds, no toast appears.
            if (product.getCategory() >= product.getQuantity() && product.getQuantity() > 0) {
                ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_day, product.getQuantity()));
            } else if (product.getChecked()) {
                ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_max));
            }
        } else {
            // This applies the same positive-limit rule to getSortOrder(). Every other case falls
            // through to the limit_by_stock message, so this branch always shows a toast.
            if (product.getCategory() >= product.getSortOrder() && product.getSortOrder() > 0) {
                ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_orders, product.getSortOrder()));

            } else {
                ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_stock));
            }
        }

    }
}
