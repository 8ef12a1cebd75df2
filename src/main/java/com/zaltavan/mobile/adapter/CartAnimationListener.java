/*
 * Receives a product id, an optional window position, the item and an action code.
 */
package com.zaltavan.mobile.adapter;

import com.zaltavan.mobile.model.CartItem;

public interface CartAnimationListener {
	public void onCartAction(String productId, int[] loc, CartItem product,int action);
}
