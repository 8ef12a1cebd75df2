/*
 * Makes the activity's current address the default when the toggle is switched on. This happens
 * only if the address exists, its flag type is set and is not "1", and it has a non-empty detail
 * address.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.ToggleListener;
import com.zaltavan.mobile.util.StringUtils;

class AddrCreateListener implements ToggleListener {
	final AddrCreateActivity activity;

	AddrCreateListener(AddrCreateActivity addrCreateActivity) {
		activity = addrCreateActivity;
	}

	@Override
	public void onToggle(boolean flag) {
		if (!flag
				|| activity.address == null
				|| activity.address.getFlagType() == null
				|| "1".equals(activity.address.getFlagType())
				|| StringUtils.isEmpty(activity.address.getDetailAddress())) {
			return;
		} else {
			activity.setDefaultAddress(activity.address);
			return;
		}
	}
}
