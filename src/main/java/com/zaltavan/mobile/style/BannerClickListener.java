package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.util.StringUtils;

class BannerClickListener implements View.OnClickListener {
	final Product3 banner;
	final HomeSection2 product;
	final StyleHome10 home;

	BannerClickListener(StyleHome10 aHome,Product3 aBanner, HomeSection2 aProduct) {
		home=aHome;
		this.banner = aBanner;
		this.product = aProduct;
	}

	@Override
	public void onClick(View v) {

		// A link that is null, empty or the literal string "null" counts as missing, and the click
		// does nothing.
		if(banner.getLink()!=null&&!"".equals(banner.getLink())&&!"null".equals(banner.getLink())){
		
			// The click is recorded before navigating, for both kinds of link.
			home.setClickInfo("t", "baner", product.getId());
			
			if(!StringUtils.isEmpty(banner.getLink()) && banner.getLink().startsWith("promotion://")){
	
				String[] t = banner.getLink().split("/");
				if(t!=null && !StringUtils.isEmpty(t[t.length-1])){
					Intent intent = new Intent(home.context22, FullcutPromActivity.class);
					intent.putExtra("prom_id", t[t.length-1]);
					intent.putExtra("img_url", banner.getImageUrl());
					intent.putExtra("title", banner.getTitle());
					intent.putExtra("sku_id",banner.getSkuId());
					home.context22.startActivity(intent);
				}
			}else{
				AdapterStyle.openLink(banner.getLink(), home.context22);
			}
		}
		
	}
}
