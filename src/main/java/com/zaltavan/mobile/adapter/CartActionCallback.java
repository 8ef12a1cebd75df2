/*
 * Receives cart actions raised by the add buttons of ProductAdapter2 rows.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.model.OrderItem;

public interface CartActionCallback {

	public void onCartAction(String productId, int[] loc, OrderItem product, int type);


}
