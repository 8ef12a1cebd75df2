package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.util.StringUtils;

class PromotionClickListener implements View.OnClickListener {
	final StyleHome12 home;

	PromotionClickListener(StyleHome12 aHome) {
		home = aHome;
	}

	@Override
	public void onClick(View v) {

		// A link that is null, empty or the literal "null" is ignored.
		if (home.homeSection.getLink() != null
				&& !"".equals(home.homeSection.getLink())
				&& !"null".equals(home.homeSection.getLink())) {

			if (!StringUtils.isEmpty(home.homeSection.getLink())
					&& home.homeSection.getLink().startsWith("promotion://")) {

				String[] t = home.homeSection.getLink().split("/");
				if (t != null && !StringUtils.isEmpty(t[t.length - 1])) {
					Intent intent = new Intent(home.context,
							FullcutPromActivity.class);
					intent.putExtra("prom_id", t[t.length - 1]);
					intent.putExtra("img_url", home.homeSection.getImageUrl());
					intent.putExtra("title", home.homeSection.getTitle());
					intent.putExtra("sku_id", home.homeSection.getSkuId());
					home.context.startActivity(intent);
				}

			} else {
				AdapterStyle.openLink(home.homeSection.getLink(),
						home.context);
			}
		}

	}

}
