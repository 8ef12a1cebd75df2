package com.zaltavan.mobile.adapter;

import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Product3;

/**
 * One class serves both cart buttons and tells them apart by view id; clicks on any other view are
 * ignored.
 */
class CartClickListener2 implements OnClickListener {
    final StyleHome30Adapter adapter;
    Home30ViewHolder holder;
    Handler handler;
    Product3 product;

    public CartClickListener2(StyleHome30Adapter paramAdapter, Home30ViewHolder paramFirstCatViewHolder, Product3 paramProduct, Handler paramHandler) {
        this.adapter = paramAdapter;
        this.holder = paramFirstCatViewHolder;
        this.product = paramProduct;
        this.handler = paramHandler;
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                return;
            case R.id.style_home30_item_deduce_cart:
                // Sends -1 while more than one remains; when this click would take the count to
                // zero or below, e.g. from 1, it sends 0 and the count and minus button are set to
                // View.GONE. Nothing happens without a cart listener.
                if ((null != this.adapter.cartListener) && (this.product.getCartNum() - 1 <= 0)) {
                    this.holder.cartNum.setVisibility(View.GONE);
                    this.holder.deduceCartButton.setVisibility(View.GONE);
                }
                if (null != this.adapter.cartListener) {
                    this.adapter.cartListener.onAddToCart(null, null, this.product, (this.product.getCartNum() - 1 <= 0) ? 0 : -1);
                }
                break;
            case R.id.style_home30_item_add_cart:
                int[] arrayOfInt = new int[2];
                paramView.getLocationInWindow(arrayOfInt);
                // The reported position is the button's window location moved up by its height,
                // e.g. y 900 with height 60 gives 840.
                arrayOfInt[1] -= paramView.getHeight();
                this.adapter.cartListener.onAddToCart((this.product.getImageUrl()), arrayOfInt, this.product, 1);
        }
    }
}
