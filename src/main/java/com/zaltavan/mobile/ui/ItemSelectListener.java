/*
 * Callback that is told which HomeSection item the user selected.
 */
package com.zaltavan.mobile.ui;

import com.zaltavan.mobile.model.HomeSection;

public interface ItemSelectListener {

    void onItemSelected(HomeSection item);
    
}
