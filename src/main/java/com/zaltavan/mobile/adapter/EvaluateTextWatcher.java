/*
 * Copies an evaluation input's text into the remark of the holder's current Commodity after each
 * edit.
 */
package com.zaltavan.mobile.adapter;

import android.text.Editable;
import android.text.TextWatcher;

class EvaluateTextWatcher implements TextWatcher {
    final ProductEvaluateHolder holder;

    EvaluateTextWatcher(ProductEvaluateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Reads holder.evaluation on each edit, so the text goes to whichever Commodity the holder
     * holds at that moment.
     */
    @Override
    public void afterTextChanged(Editable s) {
        holder.evaluation.setRemark(s.toString());
    }
}
