/*
 * Handles a tap on the first-level category list of a FullCutPopup. It marks the tapped category
 * as the only selected one and refills the shared secondItems list with that category's children.
 * Each child is marked according to whether it matches the popup's current BrandFilter. Both
 * adapters are then refreshed. The popup's lists are changed in place, so the adapters see the new
 * data without being rebuilt.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.StoreCategory;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

class FullCutFirstListClickListener implements AdapterView.OnItemClickListener {
	
	final FullCutPopup dialog;
	
	FullCutFirstListClickListener(FullCutPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			// An empty list, or a position past its end, is ignored rather than risking an
			// IndexOutOfBoundsException.
			if (dialog.firstItems == null || dialog.firstItems.size() <= 0
					|| position >= dialog.firstItems.size()) {
				return;
			} else {
				for (StoreCategory object : (ArrayList<StoreCategory>) dialog.firstItems) {
					object.setSelected(false);
				}
				StoreCategory object = (StoreCategory) dialog.firstItems.get(position);
				object.setSelected(true);
				
				// secondItems is cleared and refilled rather than replaced, because secondAdapter
				// was built on this same list object.
				dialog.secondItems.clear();
				StoreCategory object2 = (StoreCategory) dialog.firstItems.get(position);
				dialog.secondItems.addAll(object2.getChildren());
				
				// mark the entries matching the current filter
				for (StoreCategory obj : (ArrayList<StoreCategory>) dialog.secondItems) {
					// With no filter, the children keep whatever selected flags they already had.
					// Otherwise a child is selected when its non-empty code equals the filter
					// code, or its non-empty id equals the filter id. For example, a filter with
					// id "7" selects a child whose id is "7" even if their codes differ.
					if(dialog.filter!=null){
						if ((!StringUtils.isEmpty(obj.getCode()) && obj.getCode()
								.equals(dialog.filter.getCode()))|| (!StringUtils.isEmpty(obj.getId()) && obj.getId()
								.equals(dialog.filter.getId()))) {
							obj.setSelected(true);
						} else {
							obj.setSelected(false);
						}
					}
				}

				// firstAdapter may be null, and secondAdapter is null whenever the popup opened
				// with no first-level items, so both are checked.
				if (dialog.firstAdapter != null) {
					dialog.firstAdapter.notifyDataSetChanged();
				}

				if(dialog.secondAdapter != null) {
					dialog.secondAdapter.notifyDataSetChanged();
				}
		}
	}

}
