/*
 * Opens ProductDetailActivity for StyleHome29's current product. Its SKU id goes out as both
 * SKU_ID and target_val, alongside fixed target_type, module and source_page extras. home.product
 * is read at click time, so the tap follows whichever product the home holds then.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.ProductDetailActivity;

class ProductDetailClickListener implements android.view.View.OnClickListener {

    final StyleHome29 home;

    ProductDetailClickListener(StyleHome29 styleHome29) {
        this.home = styleHome29;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home.getContext(), ProductDetailActivity.class);
        intent.putExtra("SKU_ID", home.product.getSkuId());
        intent.putExtra("target_type", "detail");
        intent.putExtra("target_val", home.product.getSkuId());
        intent.putExtra("module", "s");
        intent.putExtra("source_page", "home");
        home.getContext().startActivity(intent);
    }
}
