/*
 * After each edit, copies the count typed into countEdit into selectMode and clamps it to
 * buyLimit.
 */
package com.zaltavan.mobile.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class CountWatcher implements TextWatcher {
    final SpecDialog dialog;

    CountWatcher(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // collectSelection runs before the count is read, even when the text is blank.
        this.dialog.collectSelection();
        if(!"".equals(this.dialog.countEdit.getText().toString())) {
            this.dialog.selectMode = Integer.parseInt(this.dialog.countEdit.getText().toString());
            if(this.dialog.selectMode > this.dialog.buyLimit) {
                this.dialog.selectMode = this.dialog.buyLimit;
                // Rewriting the text calls afterTextChanged again, but the value then equals
                // buyLimit, so the clamp runs only once. Typing 12 with buyLimit 5 leaves 5, puts
                // the cursor at the end and shows a long toast that includes the limit.
                this.dialog.countEdit.setText(this.dialog.selectMode + "");
                this.dialog.countEdit.setSelection(this.dialog.countEdit.getText().toString().length());
                Toast.makeText(this.dialog.context, "\u8d85\u51fa\u5546\u54c1\u6700\u5927\u8d2d\u4e70\u6570\u91cf" + this.dialog.buyLimit + "\u4ef6", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
