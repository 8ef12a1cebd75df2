/*
 * Save action for the new-address form. It checks the fields in a fixed order and stops with a
 * toast at the first failure. It then copies the chosen region codes and the typed text onto
 * activity.draftAddress, shows the wait dialog and calls saveAddress. That draft is what
 * NewAddrHandler returns to the caller after a successful save.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.Action.PerformAction;

class NewAddrSaveAction implements PerformAction {

    final MobileNewAddrActivity activity;


    NewAddrSaveAction(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void performAction(View view) {

        String receiver = activity.nameEdit.getText().toString();
        // A name made only of spaces counts as empty.
        if ("".equals(receiver.trim()) || receiver == null) {
            activity.showLongToastRes(R.string.net_error_input_receiver);
            return;
        }
        String phone = activity.phoneEdit.getText().toString();
        if ("".equals(phone.trim()) || phone == null) {
            activity.showLongToastRes(R.string.net_error_input_phone);
            return;
        }
        // The phone must be non-blank and pass isMobileLength; either failure stops before the
        // region checks.
        if (!ZaltaVanApp.getInstance().isMobileLength(phone)) {
            activity.showLongToastRes(R.string.login_user_erro);
            return;
        }
        // Province, city and district are set together by the picker message, while the street is
        // set on its own, so each group gets its own error message.
        if (activity.provinceRegion == null || activity.cityRegion == null
                || activity.districtRegion == null) {
            activity.showLongToastRes(R.string.net_error_select_address);
            return;
        }
        if (activity.streetRegion == null) {
            activity.showLongToastRes(R.string.net_error_select_town);
            return;
        }
        String province = activity.provinceRegion.getName();
        String city = activity.cityRegion.getName();
        String district = activity.districtRegion.getName();
        String street = activity.streetRegion.getName();
        String zipCode = activity.zipCodeEdit.getText().toString();
        // The zip code is optional, and a blank value is sent as an empty string.
        if ("".equals(zipCode.trim()) || zipCode == null) {
            zipCode = "";
        }
        String detail = activity.descEdit.getText().toString();
        if ("".equals(detail.trim()) || detail == null) {
            activity.showLongToastRes(R.string.net_error_input_address2);
            return;
        }

        // The draft stores each region's getPhone() value, while saveAddress receives getName().
        // The draft also keeps the untrimmed description, phone and receiver text.
        activity.draftAddress.setDiscountText(activity.provinceRegion
                .getPhone());
        activity.draftAddress.setThreshold(activity.cityRegion.getPhone());
        activity.draftAddress.setName(activity.districtRegion.getPhone());
        activity.draftAddress.setValidTo(activity.streetRegion.getPhone());
        activity.draftAddress.setUsageRule(activity.descEdit.getText()
                .toString());
        activity.draftAddress.setUpdatedAt(activity.phoneEdit.getText()
                .toString());
        activity.draftAddress.setCouponName(activity.nameEdit.getText()
                .toString());
        WaitDialogManager.show(activity);

        // addressId and defaultFlag come from the activity, and the seventh argument is always
        // null here.
        activity.saveAddress(activity.addressId, receiver, province, city, district, phone,
                null, zipCode, activity.defaultFlag, street, detail);
    }
}
