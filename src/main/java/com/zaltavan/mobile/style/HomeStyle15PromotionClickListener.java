package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.util.StringUtils;

class HomeStyle15PromotionClickListener implements View.OnClickListener {

    final HomeStyle15 style;
    final Product3 product;
    final HomeSection2 section;

    HomeStyle15PromotionClickListener(HomeStyle15 style, Product3 product, HomeSection2 section) {
        this.style = style;
        this.product = product;
        this.section = section;
    }

    public void onClick(View v) {
        if (this.product.getLinkUrl() != null && !"".equals(this.product.getLinkUrl()) && !"null".equals(this.product.getLinkUrl())) {
            // Click info is recorded before routing, for both kinds of link.
            this.style.setClickInfo("t", "baner", this.section.getModuleName());
            if (!StringUtils.isEmpty(this.product.getLinkUrl()) && this.product.getLinkUrl().startsWith("promotion://")) {
                String url = this.product.getLinkUrl();
                String[] urls = url.split("/");
                if (urls != null && !StringUtils.isEmpty(urls[urls.length - 1])) {
                    Intent intent = new Intent(style.context5, FullcutPromActivity.class);
                    intent.putExtra("prom_id", urls[urls.length - 1]);
                    // The image URL and title travel with the id, so the promotion screen receives
                    // the item's own image and title.
                    intent.putExtra("img_url", this.product.getImageUrl());
                    intent.putExtra("title", this.product.getTitle());
                    style.context5.startActivity(intent);
                }
            } else {
                AdapterStyle.openLink(this.product.getLinkUrl(), style.context5);
            }
        }
    }
}
