/*
 * Click handler for a StyleHome4 banner that takes its link, image, title and SKU from
 * home.firstItem, while the banner object only supplies the id used for click tracking. Empty or
 * "null" links are ignored; otherwise the click is recorded, then promotion links open
 * FullcutPromActivity and every other link goes to AdapterStyle.openLink.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.util.StringUtils;

class HomeBannerClickG implements View.OnClickListener {
    final StyleHome4 home;

    final HomeSection2 banner;

    HomeBannerClickG(StyleHome4 home, HomeSection2 banner) {
        this.home = home;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // The literal text "null" counts as a missing link, so such a click neither records click
        // info nor navigates.
        if (home.firstItem.getLinkUrl() == null || "".equals(home.firstItem.getLinkUrl()) || "null".equals(home.firstItem.getLinkUrl())) {
            return;
        }
        // Recorded before branching, so both the promotion path and the generic link path are
        // tracked.
        home.setClickInfo("t", "baner", banner.getId());
        if (!StringUtils.isEmpty(home.firstItem.getLinkUrl()) && home.firstItem.getLinkUrl().startsWith("promotion://")) {
            String[] urlArray = home.firstItem.getLinkUrl().split("/");
            if (urlArray != null && !StringUtils.isEmpty(urlArray[urlArray.length - 1])) {
                Intent intent2 = new Intent(home.context, FullcutPromActivity.class);
                intent2.putExtra("prom_id", urlArray[urlArray.length - 1]);
                intent2.putExtra("img_url", home.firstItem.getImageUrl());
                intent2.putExtra("title", home.firstItem.getTitle());
                intent2.putExtra("sku_id", home.firstItem.getSkuId());
                home.context.startActivity(intent2);
            }
        } else {
            AdapterStyle.openLink(home.firstItem.getLinkUrl(), home.context);
        }
    }
}
