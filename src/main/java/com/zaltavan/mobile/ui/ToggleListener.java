/*
 * Callback given a single checked flag as a primitive boolean.
 */
package com.zaltavan.mobile.ui;

public abstract interface ToggleListener {
    public abstract void onToggle(boolean checked);
}
