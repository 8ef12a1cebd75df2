/*
 * Empty holder with a null view, constructible only within this package or subclasses.
 */
package com.zaltavan.mobile.style;

import com.zaltavan.util.recyclerView.BaseHolder;

public class CouponHolder2 extends BaseHolder{

	protected CouponHolder2() {
		super(null);
	}
}
