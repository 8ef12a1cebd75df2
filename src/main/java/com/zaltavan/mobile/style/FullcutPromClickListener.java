package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.util.StringUtils;

class FullcutPromClickListener implements View.OnClickListener {
	final StyleHome13 home;

	FullcutPromClickListener(StyleHome13 home) {
		this.home = home;
	}

	public void onClick(View view) {
		// A null link, an empty link or the literal text "null" makes the tap do nothing.
		if (home.currentItem.getLink() == null || "".equals(home.currentItem.getLink()) || "null".equals(home.currentItem.getLink())) {
			return;
		}

		if (!StringUtils.isEmpty(home.currentItem.getLink()) && home.currentItem.getLink().startsWith("promotion://")) {
			String ids[] = home.currentItem.getLink().split("/");
			if (ids == null || StringUtils.isEmpty(ids[(ids.length) - 1]))
				return;
			Intent intent = new Intent(home.context24, FullcutPromActivity.class);
			intent.putExtra("prom_id", ids[(ids.length) - 1]);
			intent.putExtra("img_url", home.currentItem.getImageUrl());
			intent.putExtra("title", home.currentItem.getTitle());
			intent.putExtra("sku_id", home.currentItem.getSkuId());
			home.context24.startActivity(intent);
		} else {
			AdapterStyle.openLink(home.currentItem.getLink(), home.context24);
		}
	}
}
