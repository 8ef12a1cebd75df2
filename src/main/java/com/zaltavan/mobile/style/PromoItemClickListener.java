package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.model.BannerItem;
import com.zaltavan.mobile.ui.ScrollTopItemListener;
import com.zaltavan.mobile.util.StringUtils;

/**
 * 首页 促销模块点击响应事件
 * 
 */
class PromoItemClickListener implements ScrollTopItemListener {

	final StyleHome19 home;

	PromoItemClickListener(StyleHome19 home) {
		this.home = home;
	}

	@Override
	public void onItemClick(View view, Object data) {

		// Data that is not a BannerItem throws ClassCastException here.
		BannerItem item = (BannerItem) data;
		handleItemClick(view, item);

	}

	public void handleItemClick(View view, BannerItem item) {

		if (item.link != null && !"".equals(item.link) && !"null".equals(item.link)) {

			if (StringUtils.isEmpty(item.link) || !item.link.startsWith("promotion://")) {
				AdapterStyle.openLink(item.link, home.context);
			} else { // 促销链接

				String promotionId = "";
				String[] strArr = item.link.split("/");
				if (strArr != null) {
					if (!StringUtils.isEmpty(strArr[strArr.length - 1])) {
						promotionId = strArr[strArr.length - 1];
						Intent intent = new Intent(home.context, FullcutPromActivity.class);
						intent.putExtra("prom_id", promotionId);
						intent.putExtra("img_url", item.imageUrl);
						intent.putExtra("title", item.title);
						intent.putExtra("sku_id", item.skuId);
						home.context.startActivity(intent);
					}
				}
			}
		}

	}

}
