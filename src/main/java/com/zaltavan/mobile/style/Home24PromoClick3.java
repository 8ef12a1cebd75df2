package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.util.StringUtils;

/**
 * Handles a tap on entry 3 of product.getProducts(); that entry must exist and be a Product3, or the cast or
 * get throws.
 */
class Home24PromoClick3 implements android.view.View.OnClickListener {

    final HomeSection2 product;
    final StyleHome24 home;

    Home24PromoClick3(StyleHome24 styleHome24, HomeSection2 section) {
        this.home = styleHome24;
        product = section;
    }

    @Override
    public void onClick(View v) {
        if (!StringUtils.isEmpty(product.getProducts().get(3).getLinkUrl()) && product.getProducts().get(3).getLinkUrl().startsWith("promotion://")) {
            String promotionId = "";
            String as[] = product.getProducts().get(3).getLinkUrl().split("/");
            if (as != null && !StringUtils.isEmpty(as[as.length - 1])) {
                promotionId = as[as.length - 1];
                Intent intent = new Intent(home.getContext(), FullcutPromActivity.class);
                intent.putExtra("prom_id", promotionId);
                intent.putExtra("img_url", product.getProducts().get(3).getImageUrl());
                intent.putExtra("title", product.getProducts().get(3).getTitle());
                intent.putExtra("sku_id", product.getProducts().get(3).getSkuId());
                home.getContext().startActivity(intent);
            }
        } else {
            AdapterStyle.openLink(product.getProducts().get(3).getLinkUrl(), home.getContext());
        }
    }
}
