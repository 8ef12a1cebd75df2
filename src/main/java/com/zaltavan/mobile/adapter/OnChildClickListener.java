/*
 * Callback the quantity listeners call with the tapped button, the item index and the resulting
 * count.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

public interface OnChildClickListener {

    public abstract void onChildClick(View view, int p, int num);
}
