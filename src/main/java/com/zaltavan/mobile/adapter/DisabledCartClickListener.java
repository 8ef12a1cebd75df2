/*
 * Explains by toast why a disabled cart icon refuses a tap, choosing the message from the
 * product's limits. Whether bizType is set decides which limits are checked.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.StringUtils;

class DisabledCartClickListener implements View.OnClickListener {
	
	final ProductGridAdapter adapter;
	final OrderItem product;
	
	DisabledCartClickListener(ProductGridAdapter adapter, OrderItem product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		if (!StringUtils.isEmpty(product.getBizType())) {
			// The daily limit applies only when quantity is positive, so quantity 3 with category
			// 3 shows it. Otherwise a checked item gets the max-limit toast, and an unchecked one
			// gets no toast at all.
			if (product.getCategory() >= product.getQuantity()	// 当日限购量
					&& product.getQuantity() > 0) {
				ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_day, "" + product.getQuantity()));
			} else if (product.getChecked()) {
				ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_max));
			}
		} else {
			// The per-order limit applies only when sortOrder is positive; in every other case the
			// stock message is shown.
			if (product.getCategory() >= product.getSortOrder()	// 订单限购量
					&& product.getSortOrder() > 0) {
				ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_orders, "" + product.getSortOrder()));
			} else {
				ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.limit_by_stock));
			}
		}
	}
}
