/*
 * Callback with one method that receives an int index named indexCart.
 */
package com.zaltavan.mobile.ui;

public interface OnPositionChangedListener {
    void onPositionChanged(int indexCart);
}
