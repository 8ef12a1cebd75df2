/*
 * Shows a toast explaining why an order item cannot be increased, choosing one of four string
 * resources by comparing the item's numeric fields and checking bizType.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.StringUtils;

class CartLimitClickListener2 implements View.OnClickListener {

    final ScanReslutAdapter adapter;
    final OrderItem item;

    CartLimitClickListener2(final ScanReslutAdapter adapter, final OrderItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        // With an empty bizType only the sortOrder limit or the stock message can apply; e.g.
        // category 5 and sortOrder 5 shows limit_by_orders formatted with 5, while sortOrder 0
        // falls through to limit_by_stock.
        if (StringUtils.isEmpty(item.getBizType())) {
            if (item.getCategory() >= item.getSortOrder() && item.getSortOrder() > 0) {
                ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_orders,
                        item.getSortOrder()));
            } else {
                ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_stock));
            }
        } else if (item.getCategory() >= item.getQuantity() && item.getQuantity() > 0) {
            ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_day,
                    item.getQuantity()));
        } else if (item.getChecked()) {
            ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_max));
        }
    }
}
