/*
 * Click listener that asks FullcutPromActivity to load products with the true flag on every click.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

class FullcutPromClickListener implements View.OnClickListener {

    final FullcutPromActivity activity;

    FullcutPromClickListener(FullcutPromActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadProducts(true);
    }
}
