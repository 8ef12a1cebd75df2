package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.util.StringUtils;

class BannerClickListener3 implements View.OnClickListener{
    final StyleHome6 home;
    final Product3 product_push;
    final HomeSection2 item;

    BannerClickListener3(StyleHome6 home, Product3 product_push, HomeSection2 item) {
        this.home = home;
        this.product_push = product_push;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
    // The literal text "null" is rejected along with null and empty, so such a link causes no
    // logging and no navigation.
    if (product_push.getLinkUrl()!=null && !"".equals(product_push.getLinkUrl()) && !"null".equals(product_push.getLinkUrl())) {
        /**** 首页的各个元素点击 ****/
        home.setClickInfo("t", "baner", item.getLabel());
        if(!StringUtils.isEmpty(product_push.getLinkUrl()) && product_push.getLinkUrl().startsWith("promotion://")){
            String linkData = product_push.getLinkUrl();
            String[] splits = linkData.split("/");
            String promId = null;
            if (splits!=null){
                promId = splits[splits.length-1];
            }
            if(!StringUtils.isEmpty(promId)){
                Intent intent = new Intent(home.context, FullcutPromActivity.class);
                intent.putExtra("prom_id", promId);
                intent.putExtra("img_url", product_push.getImageUrl());
                intent.putExtra("title", product_push.getTitle());
                intent.putExtra("sku_id", product_push.getSkuId());
                home.context.startActivity(intent);
            }
        }else{
            AdapterStyle.openLink(product_push.getLinkUrl(),home.context);
        }

    }
}}
