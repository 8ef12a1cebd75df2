/*
 * Shows the chaochumax string resource as a toast on every tap, looking the text up through the
 * style's context at that moment.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class FavMaxToastClickListener implements View.OnClickListener{
    final FavStyle curr;

    FavMaxToastClickListener(FavStyle curr) {
        this.curr = curr;
    }

    @Override
    public void onClick(View v) {
    ZaltaVanApp.showToast(curr.getContext().getResources().getString(R.string.chaochumax));
}}
