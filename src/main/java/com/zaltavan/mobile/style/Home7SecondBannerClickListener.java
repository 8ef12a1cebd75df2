/*
 * Routes a tap on the second banner of a home section. It works the same way as the first-banner
 * listener but reads its link, image, title and SKU from the style's secondItem. The passed item
 * supplies only the label for click logging. Promotion links open the promotion screen, other
 * links go to the shared opener, and missing links are ignored.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.util.StringUtils;

class Home7SecondBannerClickListener implements View.OnClickListener{
    final StyleHome7 home;
    final HomeSection2 item;

    Home7SecondBannerClickListener(StyleHome7 home, HomeSection2 item) {
        this.home = home;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

    // The link must be non-null, non-empty and not the literal text "null" before anything is
    // logged or opened.
    if (home.secondItem.getLinkUrl()!=null && !"".equals(home.secondItem.getLinkUrl()) && !"null".equals(home.secondItem.getLinkUrl())) {
        /**** 首页的各个元素点击 ****/
        home.setClickInfo("t", "baner",item.getLabel());
        if(!StringUtils.isEmpty(home.secondItem.getLinkUrl()) && home.secondItem.getLinkUrl().startsWith("promotion://")){
            String linkData = home.secondItem.getLinkUrl();
            String[] splits = linkData.split("/");
            String promId = null;
            if (splits!=null){
                promId = splits[splits.length-1];
            }
            if(!StringUtils.isEmpty(promId)){
                Intent intent = new Intent(home.context, FullcutPromActivity.class);
                intent.putExtra("prom_id", promId);
                intent.putExtra("img_url", home.secondItem.getImageUrl());
                intent.putExtra("title", home.secondItem.getTitle());
                intent.putExtra("sku_id", home.secondItem.getSkuId());
                home.context.startActivity(intent);
            }
        }else{
            AdapterStyle.openLink(home.secondItem.getLinkUrl(),home.context);
        }

    }
}
}
