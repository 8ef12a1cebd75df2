/*
 * Opens the product detail screen when a product row in the cart list is tapped, passing the
 * product id, SKU and version as extras. Position 0 and rows that are not Product2 are ignored.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.adapter.CartAdapter2;
import com.zaltavan.mobile.model.Product2;

class CartItemClickListener implements AdapterView.OnItemClickListener {
    final CartFragment fragment;

    CartItemClickListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Positions are shifted by one because position 0 has no entry in displayItems. For
        // example, a tap on position 3 reads index 2. The i > 0 test runs first, so get(-1) is
        // never called.
        if (i > 0 && this.fragment.displayItems.get(i - 1) instanceof Product2) {
            Intent intent;
            Product2 product2 = (Product2) this.fragment.displayItems.get(i - 1);
            // Rows whose brand equals CartAdapter2's current key do not open details. PROD_ID is
            // taken from getProdId() and skuType from getVersion().
            if (!product2.getBrand().equals(CartAdapter2.getCurrentKey())) {
                intent = new Intent(this.fragment.getActivity(), ProductDetailActivity.class);
                intent.putExtra("PROD_ID", product2.getProdId());
                intent.putExtra("SKU_ID", product2.getSku());
                intent.putExtra("skuType", product2.getVersion());
                this.fragment.getActivity().startActivity(intent);
            }
        }
    }
}
