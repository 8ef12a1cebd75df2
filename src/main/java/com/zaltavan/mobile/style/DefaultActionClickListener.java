/*
 * Click listener that passes empty link arguments to AdapterStyle.openLinkFrom with the home
 * view's context, whichever view was tapped.
 */
package com.zaltavan.mobile.style;

import android.view.View;

class DefaultActionClickListener implements android.view.View.OnClickListener {

    final StyleHome29 home;

    DefaultActionClickListener(StyleHome29 styleHome29) {
        this.home = styleHome29;
    }

    @Override
    public void onClick(View v) {
        AdapterStyle.openLinkFrom("", home.getContext(), "");
    }
}
