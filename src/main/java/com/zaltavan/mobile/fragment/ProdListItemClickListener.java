/*
 * Item-click listener that opens ProductDetailActivity for the tapped product. It passes the code,
 * id and serial of the OrderItem at that position in searchResults, the id again as target_val,
 * and fixed source_page, module and click_pos extras.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.OrderItem;

class ProdListItemClickListener implements OnItemClickListener {

	final ProdListFragment fragment;

	ProdListItemClickListener(ProdListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(fragment.getActivity(),
				ProductDetailActivity.class);

		// Positions at or past searchResults' size are ignored, so the get calls below stay in
		// range and no activity starts.
		if (position < fragment.searchResults.size()) {
			intent.putExtra("PROD_ID", ((OrderItem) fragment.searchResults.get(position))
					.getCode());
			intent.putExtra("SKU_ID", ((OrderItem) fragment.searchResults.get(position))
					.getId());
			intent.putExtra("url", ((OrderItem) fragment.searchResults.get(position))
					.getSerial());
			intent.putExtra("source_page", "list");
			intent.putExtra("module", "bcid");
			intent.putExtra("click_pos", "");
			intent.putExtra("target_val", ((OrderItem) fragment.searchResults.get(position))
					.getId());
			
			fragment.startActivity(intent);
		}
	}

}
