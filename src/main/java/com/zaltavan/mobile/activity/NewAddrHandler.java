/*
 * Handles every message for MobileNewAddrActivity, and each code either updates the form state or
 * ends the screen. Code 0 sets province, city and district and clears the street. Code 265 fills
 * and shows the town picker, and code 11 records the chosen town. Code 1 returns the saved draft
 * address as the result, and code 7 finishes the screen after a delete. Codes 2, 8 and 266 show
 * errors, and the wait dialog is dismissed after every message.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;

class NewAddrHandler extends Handler {
    final MobileNewAddrActivity activity;

    NewAddrHandler(MobileNewAddrActivity mobileNewAddrActivity) {
        super();
        activity = mobileNewAddrActivity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 0:
                Bundle bundle = message.getData();
                String address = bundle.getString("address");
                activity.provinceRegion = (RecordEntry) bundle
                        .getSerializable("province");
                activity.cityRegion = (RecordEntry) bundle
                        .getSerializable("city");
                activity.districtRegion = (RecordEntry) bundle
                        .getSerializable("district");
                activity.addressSetText.setText(address);

                // A new province, city or district makes the old street invalid. It is cleared, so
                // NewAddrSaveAction refuses to save until a street is picked again.
                activity.streetRegion = null;
                activity.townSetText.setText("");
                break;

            case 1:
                WaitDialogManager.dismiss(activity);
                // This toast appears only when activity.address is set.
                if (activity.address != null) {
                    activity.showShortToast(activity
                                    .getString(R.string.address_edit));
                }
                // The saved id is copied onto draftAddress so the caller receives the stored id;
                // with a null obj the draft keeps whatever id it had.
                Coupon2 savedAddress = (Coupon2) message.obj;
                if (savedAddress != null) {
                    activity.draftAddress.setCouponId(savedAddress.getCouponId());
                }
                Intent intent = new Intent();
                // The draft goes back under the AddressVo key with RESULT_OK, then the screen
                // closes.
                intent.putExtra("AddressVo", activity.draftAddress);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;

            case 2:
                WaitDialogManager.dismiss(activity);
                ZaltaVanApp.showToast(((CommandException) message.obj).getMessage());
                break;

            case 11:
                // The text shown in the town field comes from getPhone(), and the entry is kept as
                // streetRegion for the next save.
                RecordEntry town = (RecordEntry) message.obj;
                activity.townSetText.setText(town.getPhone());
                activity.streetRegion = town;
                break;

            case 265:
                // The shared list is cleared before adding, so entries from an earlier load do not
                // build up. The picker is then retitled with type "11" and shown with the new
                // entries.
                activity.regionList.clear();
                ArrayList towns = (ArrayList) message.obj;
                activity.regionList.addAll(towns);
                activity.addressPicker.setTitleAndType(activity.getResources()
                                .getString(R.string.address_town), "11");
                activity.addressPicker.updateAddresses(activity.regionList);
                activity.addressPicker.show();
                break;

            case 7:
                Coupon2 deletedAddress = (Coupon2) message.obj;
                // If the deleted id equals the coupon id of the app-wide current page, that page
                // is cleared and the addresses are fetched again. A null or empty id skips this
                // step.
                if (deletedAddress != null && ZaltaVanApp.getInstance().getCurrentPage() != null && !TextUtils.isEmpty(deletedAddress.getCouponId()) && deletedAddress.getCouponId().equals(ZaltaVanApp.getInstance().getCurrentPage().getCouponId())) {
                    ZaltaVanApp.getInstance().setCurrentPage((Coupon2) null);
                    activity.fetchUserAddresses();
                }
                activity.showShortToast(activity
                                .getString(R.string.delet_success));
                // The screen closes after any successful delete, whether or not the current page
                // matched.
                activity.finish();
                break;

            case 8:
                activity.showShortToast(activity
                                .getString(R.string.delet_faile));
                break;

            case 266:
                VolleyError error = (VolleyError) message.obj;
                // A timeout gets its own message; every other VolleyError shows the generic
                // connection error.
                if (error instanceof TimeoutError) {
                    ZaltaVanApp.showToast(ZaltaVanApp.getInstance().getString(R.string.net_error_timeoutmsg));
                } else {
                    ZaltaVanApp.showToast(NetErrorCode.NET_CONNECTION_ERROR
                                    .getMessage());
                }
                break;
        }
        // This runs for every code after its own work, including codes that already dismissed the
        // dialog.
        WaitDialogManager.dismiss(activity);
        super.handleMessage(message);
    }
}
