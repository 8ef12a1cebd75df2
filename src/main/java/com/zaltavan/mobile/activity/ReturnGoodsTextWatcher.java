/*
 * Caps the return description at 200 characters: after each edit it shows the current length and,
 * when the text is longer, shows a warning toast and deletes the character just before the cursor.
 */
package com.zaltavan.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class ReturnGoodsTextWatcher implements TextWatcher {
    final ReturnGoodsListActivity activity;
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;

    ReturnGoodsTextWatcher(ReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    public void afterTextChanged(Editable s) {
        selectionStart = activity.descEdit.getSelectionStart();
        selectionEnd = activity.descEdit.getSelectionEnd();
        activity.descLimitText.setText(lastText.length() + "");
        if (lastText.length() > 200) {
            Toast.makeText(activity, "你输入的字数已经超过了限制！",
                    Toast.LENGTH_SHORT).show();
            // With a collapsed cursor this deletes one character, e.g. at 201 characters with the
            // cursor at 201 the 201st goes; the text is then set again and the cursor placed at
            // the saved start.
            s.delete(selectionStart - 1, selectionEnd);
            int tempSelection = selectionStart;
            activity.descEdit.setText(s);
            activity.descEdit.setSelection(tempSelection);

        }

    }

}
