/*
 * Replaces the add-to-cart action once a product's cart count reaches its purchase limit; a tap
 * only shows the chaochumax string as a toast.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class MaxLimitClickListener implements OnClickListener {
  final StyleHome30Adapter adapter;

  MaxLimitClickListener(StyleHome30Adapter paramAdapter) {
    this.adapter = paramAdapter;
  }

   public void onClick(View paramView) {
    ZaltaVanApp.showToast(this.adapter.context.getResources().getString(R.string.chaochumax));
  }
}
