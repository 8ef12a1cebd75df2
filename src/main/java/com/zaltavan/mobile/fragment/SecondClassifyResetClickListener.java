/*
 * Scrolls both the content list and the classify list back to their first rows on click, using
 * setSelection(0), which jumps without animation.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class SecondClassifyResetClickListener implements View.OnClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyResetClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){
        fragment.contentList.setSelection(0);
        fragment.classifyList.setSelection(0);
    }
}
