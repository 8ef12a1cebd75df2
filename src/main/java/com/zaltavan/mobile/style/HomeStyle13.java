/*
 * Adds nothing to the base home style beyond a constructor passing nulls.
 */
package com.zaltavan.mobile.style;

public class HomeStyle13 extends HomeStyle {

	protected HomeStyle13() {
		super(null, null, null);
	}

}
