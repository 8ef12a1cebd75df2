/*
 * Hosts CartFragment on its own page and tells the fragment which activity owns it through the
 * "activity" argument.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.fragment.CartFragment;

/**
 * 购物车Activity
 *
 */
public class MobileCartActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_cart_layout);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle args = new Bundle();
        args.putString("activity", "MobileCartActivity");
        CartFragment cart = new CartFragment();
        cart.setArguments(args);
        ft.replace(R.id.cart_layout, cart);
        // Unlike commit(), this does not throw if the activity's state has already been saved.
        ft.commitAllowingStateLoss();
    }

}
