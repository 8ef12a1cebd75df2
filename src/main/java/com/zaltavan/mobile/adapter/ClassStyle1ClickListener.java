/*
 * Click listener tied to a ClassStyle1Adapter. Its onClick body is empty, so clicks routed here
 * change nothing.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

class ClassStyle1ClickListener implements View.OnClickListener {
    final ClassStyle1Adapter adapter;

    ClassStyle1ClickListener(ClassStyle1Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
