/*
 * Starts ReturnTypeActivity from the style's context20 whenever the view is clicked. No extras are
 * passed, and nothing from the clicked row is read.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ReturnTypeActivity;

class ReturnListChildStyle1Click implements View.OnClickListener {
    final ReturnListChildStyle1 style;

    ReturnListChildStyle1Click(ReturnListChildStyle1 style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(style.context20,
                ReturnTypeActivity.class);
        style.context20.startActivity(intent);
    }
}
