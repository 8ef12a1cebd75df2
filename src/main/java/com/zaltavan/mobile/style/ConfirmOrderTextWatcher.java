/*
 * Copies the text typed into a confirm-order field into two places: the style's leaveMessages map,
 * keyed by the store key, and the name of the group's store location.
 */
package com.zaltavan.mobile.style;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltavan.mobile.model.StoreLocation;

class ConfirmOrderTextWatcher implements TextWatcher {
    final ConfirmOrdersProductStyle curr;

    ConfirmOrderTextWatcher(ConfirmOrdersProductStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) { }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        // With no cart group the text is dropped. Otherwise each change overwrites the map entry
        // for that store key.
        if(curr.cartGroup!=null) {
            curr.leaveMessages.put(curr.cartGroup.getStoreKey(),s.toString());
            // A missing store location is created so the text always has somewhere to be stored.
            if (curr.cartGroup.getStoreLocation()==null){
                curr.cartGroup.setStoreLocation(new StoreLocation());
            }
            curr.cartGroup.getStoreLocation().setName(s.toString());
        }
    }
}
