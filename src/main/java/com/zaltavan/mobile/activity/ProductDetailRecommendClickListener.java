package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.StringUtils;

/**
 * Opens a new product detail page for the tapped recommendation row.
 */
class ProductDetailRecommendClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProductDetailActivity activity;

	ProductDetailRecommendClickListener(ProductDetailActivity productdetailactivity) {
		activity = productdetailactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent(activity, com.zaltavan.mobile.activity.ProductDetailActivity.class);
		// Out-of-range positions, null rows and rows without an id do nothing.
		if (activity.recommendList != null && i < activity.recommendList.size()
				&& activity.recommendList.get(i) != null
				&& !StringUtils.isEmpty(((OrderItem) activity.recommendList.get(i))
						.getId())) {
			// The code goes out as PROD_ID and the id as SKU_ID, matching what
			// ProductDetailActivity reads.
			intent.putExtra("PROD_ID",
					((OrderItem) activity.recommendList.get(i)).getCode());
			intent.putExtra("SKU_ID",
					((OrderItem) activity.recommendList.get(i)).getId());
			intent.putExtra("url",
					((OrderItem) activity.recommendList.get(i)).getSerial());
			intent.putExtra("source_page", "detail");
			// Recommendation clicks send an empty click position.
			intent.putExtra("click_pos", "");
			intent.putExtra("module", "recommend");
			intent.putExtra("target_val",
					((OrderItem) activity.recommendList.get(i)).getId());
			activity.startActivity(intent);
		}
	}
}
