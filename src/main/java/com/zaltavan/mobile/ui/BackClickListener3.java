/*
 * Closes the SpecDialog it was built with each time the view it is attached to is clicked.
 */
package com.zaltavan.mobile.ui;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
    final SpecDialog dialog;

    BackClickListener3(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
