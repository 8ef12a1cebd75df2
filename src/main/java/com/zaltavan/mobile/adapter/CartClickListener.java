/*
 * Click handler that ProductAdapter attaches to a cell's add and decrease buttons. It reports each
 * change to the adapter's CartListener as a quantity delta and does not change the product's cart
 * count itself. The decrease path only hides the count and the button.
 */
package com.zaltavan.mobile.adapter;

import android.os.Handler;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Product3;

class CartClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    ViewHolder holder;
    Product3 product;
    Handler handler;
    public CartClickListener(ProductAdapter adapter,ViewHolder holder, Product3 product, Handler handler) {
        this.adapter=adapter;
        this.holder = holder;
        this.product = product;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            // 减少购物车
            case R.id.hs18_item_deduce_cart:
                if (adapter.cartListener != null) {

                    int grap=0;
                    // Worked cases: a cart count of 3 sends -1; a count of 1 sends 0 and hides the
                    // count and decrease button at once.
                    if((product.getCartNum() - 1) > 0) {
                        grap=-1;
                    } else{
                        grap=0;
                        holder.cartNum.setVisibility(View.GONE);
                        holder.deduceCartButton.setVisibility(View.GONE);
                    }

                    adapter.cartListener.updateCart(null, null, product, grap);

                }
                break;
            // 增加购物车
            case R.id.hs18_item_add_cart:
                // Takes the button's window coordinates with y moved up by the button's own
                // height, e.g. top 800 and height 60 gives 740, and sends them with the image URL
                // and a delta of +1.
                int[] location = new int[2];
                v.getLocationInWindow(location);
                location[1] -= v.getHeight();
                adapter.cartListener.updateCart(
                        product.getImageUrl(), location, product, 1);
                break;
        }
    }
}
