/*
 * Routes a tap on the cart's address area to login, the address list, or address creation,
 * depending on login state and whether the fragment holds an address.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.AddrCreateActivity;
import com.zaltavan.mobile.activity.MobileAddrListActivity;

class CartAddressClickListener implements View.OnClickListener {
    final CartFragment fragment;

    CartAddressClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Checked first, so a logged-out user goes to login even when an address is already set.
        if (ZaltaVanApp.getInstance().isLoggedOut()) {
            this.fragment.gotoLogin();
        } else if (this.fragment.address != null) {
            intent = new Intent(this.fragment.getActivity(), MobileAddrListActivity.class);
            intent.putExtra("addr", this.fragment.address);
            intent.putExtra("from", "CartFragment");
            // Request codes 101 and 102 let the fragment's result handler tell which of the two
            // screens returned.
            this.fragment.startActivityForResult(intent, 101);
        } else {
            intent = new Intent(this.fragment.getActivity(), AddrCreateActivity.class);
            intent.putExtra("from", "CartFragment");
            this.fragment.startActivityForResult(intent, 102);
        }
    }
}
