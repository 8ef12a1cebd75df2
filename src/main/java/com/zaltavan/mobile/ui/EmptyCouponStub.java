/*
 * Declares a package-private class with no members beyond the default constructor.
 */
package com.zaltavan.mobile.ui;

class EmptyCouponStub {

}
