/*
 * Receives both the region-list replies and the picker's selections for AddressSetDialog. Codes
 * 100 and 101 close the wait dialog; 100 also loads the list, titles the picker by the reply's
 * level and shows it. Codes 0, 1 and 2 are province, city and district picks, and each clears the
 * levels below it.
 */
package com.zaltavan.mobile.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.RecordEntry;

import java.util.ArrayList;
import java.util.HashMap;

class AddressSetHandler extends Handler {
	final AddressSetDialog dialog;

	AddressSetHandler(AddressSetDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			WaitDialogManager.dismissAll();
			if (msg.obj != null) {
				HashMap resultData = (HashMap) msg.obj;

				if (resultData != null && resultData.containsKey("list")) {
					dialog.regionList.clear();
					// Without a list key, the regions from the previous reply are shown again.
					dialog.regionList.addAll((ArrayList) resultData.get("list"));
				}

				String level = "0";
				if (resultData != null && resultData.containsKey("level")) {
					level = (String) resultData.get("level");
				}
				// Level "1" maps to type "0", "2" to "1" and "3" to "2", so the picker's reply
				// code names the level being picked; a missing level stays "0" and keeps the old
				// title and type.
				if("1".equals(level)){
					dialog.addressSelectDialog
					.setTitleAndType(dialog.getContext().getResources().getString(R.string.province), "0");
				}else if("2".equals(level)){
					dialog.addressSelectDialog
					.setTitleAndType(dialog.getContext().getResources().getString(R.string.city), "1");
				}else if("3".equals(level)){
					dialog.addressSelectDialog
					.setTitleAndType(dialog.getContext().getResources().getString(R.string.district), "2");
				}

				dialog.addressSelectDialog.updateAddresses(dialog.regionList);
				dialog.addressSelectDialog.show();
			}
			break;
		case 101:
			WaitDialogManager.dismissAll();
			break;
		case 0:
			RecordEntry re = (RecordEntry) msg.obj;
			dialog.provinceView.setText(re.getPhone());

			dialog.cityView.setText("");
			dialog.districtView.setText("");

			dialog.selectedProvince = re;
			dialog.selectedCity = null;
			dialog.selectedDistrict = null;
			break;
		case 1:
			re = (RecordEntry) msg.obj;
			dialog.cityView.setText(re.getPhone());

			dialog.districtView.setText("");
			dialog.selectedCity = re;
			dialog.selectedDistrict = null;
			break;
		case 2:
			re = (RecordEntry) msg.obj;
			dialog.districtView.setText(re.getPhone());
			dialog.selectedDistrict = re;
			break;
		}

		super.handleMessage(msg);
	}
}
