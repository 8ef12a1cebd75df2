/*
 * Callback that receives a tapped row button and that row's list position.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

public interface OnOrderButtonClickListener {

    void onButtonClick(View button, int position);

}
