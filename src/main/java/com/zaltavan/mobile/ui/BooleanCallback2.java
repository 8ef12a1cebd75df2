/*
 * Callback that receives one boxed Boolean, so the value passed in may be null.
 */
package com.zaltavan.mobile.ui;

public abstract interface BooleanCallback2 {
    public abstract void onValue(Boolean value);
}
