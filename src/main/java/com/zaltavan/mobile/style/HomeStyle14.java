/*
 * Rebinds a countdown list to one section: the adapter's items are replaced by the section's
 * products, a click listener is attached and the adapter is refreshed.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.view.View;

import com.zaltavan.mobile.adapter.CountdownAdapter;
import com.zaltavan.mobile.model.HomeSection2;

import java.util.ArrayList;

public class HomeStyle14 extends HomeStyle {
	private CountdownAdapter countdownAdapter;
	Context context4;
	com.zaltavan.mobile.model.HomeSection2 homeModule;

	@Override
	public View getView(int position, final ArrayList<HomeSection2> homeSection3s) {
		homeModule = homeSection3s.get(position);

		// Clearing first keeps products of a previously bound section from piling up.
		countdownAdapter.items.clear();
		countdownAdapter.items.addAll(homeModule.getProducts());
		countdownAdapter.setOnRecyclerViewListener(new HomeStyle14ItemClickListener(HomeStyle14.this));
		countdownAdapter.notifyDataSetChanged();

		return getRootView();

	}

	protected HomeStyle14() {
		super(null, null, null);
	}

}
