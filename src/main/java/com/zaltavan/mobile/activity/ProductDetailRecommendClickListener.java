/*
 * Opens a new product detail screen for the tapped item in the activity's recommendation list.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.util.StringUtils;

class ProductDetailRecommendClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ProductDetailActivity activity;

	ProductDetailRecommendClickListener(ProductDetailActivity productDetailActivity) {
		activity = productDetailActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent(activity, com.zaltavan.mobile.activity.ProductDetailActivity.class);
		// Taps are ignored unless the list exists, the position is in range, the item is non-null
		// and its id is non-empty; a stale position after a list change is skipped rather than
		// thrown.
		if (activity.recommendList != null && position < activity.recommendList.size()
				&& activity.recommendList.get(position) != null
				&& !StringUtils.isEmpty(((OrderItem) activity.recommendList.get(position))
						.getId())) {
			// PROD_ID takes the item's code, while SKU_ID and target_val both take its id, and url
			// takes its serial.
			intent.putExtra("PROD_ID",
					((OrderItem) activity.recommendList.get(position)).getCode());
			intent.putExtra("SKU_ID",
					((OrderItem) activity.recommendList.get(position)).getId());
			intent.putExtra("url",
					((OrderItem) activity.recommendList.get(position)).getSerial());
			// The source_page, module and empty click_pos extras tag this navigation as coming
			// from the detail screen's recommendations.
			intent.putExtra("source_page", "detail");
			intent.putExtra("click_pos", "");
			intent.putExtra("module", "recommend");
			intent.putExtra("target_val",
					((OrderItem) activity.recommendList.get(position)).getId());
			// This starts another ProductDetailActivity on top of the current one rather than
			// reusing it.
			activity.startActivity(intent);
		}
	}
}
