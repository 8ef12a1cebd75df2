/*
 * Click listener bound to a HomeNewFragment; its onClick does nothing.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

class HomeClickListener3 implements View.OnClickListener {
    final HomeNewFragment homeFragment;

    HomeClickListener3(HomeNewFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
