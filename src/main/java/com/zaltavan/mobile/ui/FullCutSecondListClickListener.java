/*
 * Handles a tap on the second-level list of a FullCutPopup. It marks the tapped entry as the only
 * selected one and builds a BrandFilter from it. The filter is sent to the popup's Handler as a
 * what=200 message. The popup is then dismissed, so the handler receives 200 before the 104 that
 * FullCutPopup.dismiss sends.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.model.StoreCategory;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

class FullCutSecondListClickListener implements AdapterView.OnItemClickListener {

	
	final FullCutPopup dialog;
	
	FullCutSecondListClickListener(FullCutPopup dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View v, int position,
				long id) {
			// An empty list or an out-of-range position is ignored; this also keeps the call to
			// secondAdapter from being reached when it was never created.
			if (dialog.secondItems == null || dialog.secondItems.size() <= 0
					|| position >= dialog.secondItems.size()) {
				return;
			} else {
				for (StoreCategory object : (ArrayList<StoreCategory>) dialog.secondItems) {
					object.setSelected(false);
				}
				StoreCategory object = (StoreCategory) dialog.secondItems.get(position);
				object.setSelected(true);
				dialog.secondAdapter.notifyDataSetChanged();

				// The id wins over the code, and the unused one is set to "". An entry with id
				// "12" and code "A3" gives id "12" and code "", while an entry with only code "A3"
				// gives id "" and code "A3". The name is copied in every case.
				BrandFilter brandFilter = new BrandFilter();
				Message msg = new Message();
				msg.what = 200;
				if (!StringUtils.isEmpty(((StoreCategory) dialog.secondItems.get(position))
						.getId())) {
					brandFilter
							.setId(((StoreCategory) dialog.secondItems.get(position)).getId());
					brandFilter.setCode("");
				} else if (!StringUtils
						.isEmpty(((StoreCategory) dialog.secondItems.get(position)).getCode())) {
					brandFilter.setId("");
					brandFilter.setCode(((StoreCategory) dialog.secondItems.get(position)).getCode());
				} else {
					brandFilter.setId("");
					brandFilter.setCode("");
				}
				brandFilter.setName(((StoreCategory) dialog.secondItems.get(position)).getName());
				msg.obj = brandFilter;
				// The message is sent before dismiss so the choice is queued ahead of the
				// dismissal notice.
				dialog.handler.sendMessage(msg);
				dialog.dismiss();
			}

	}

}
