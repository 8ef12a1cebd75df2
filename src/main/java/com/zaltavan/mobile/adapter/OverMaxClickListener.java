/*
 * Click handler placed on the add button once a product's cart count reaches its maximum. It only
 * shows the chaochumax string as a toast, read through the adapter's context.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class OverMaxClickListener implements View.OnClickListener {
    final ProductAdapter adapter;

    OverMaxClickListener(ProductAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        ZaltaVanApp.showToast(adapter.context.getResources().getString(R.string.chaochumax));
    }
}
