/*
 * Callback given the spec view, the chosen CategoryNode2 and its position.
 */
package com.zaltavan.mobile.ui;

import com.zaltavan.mobile.model.CategoryNode2;

public abstract interface SpecSelectCallback {
    public abstract void onSpecSelected(SpecSelectView specView, CategoryNode2 node, int position);
}
