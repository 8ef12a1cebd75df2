/*
 * Handles messages posted to a BaseFragmentActivity's handler, case for case like
 * BaseActivityHandler. A what of 2 shows the data-load error, a what of 257 may show the pending
 * notice from the stored privacy record, and a what of 258 with VolleyError code -6 shows the
 * login-failed dialog. Other codes do nothing.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.util.volley.VolleyError;

class BaseFragmentActivityHandler extends Handler {
    final BaseFragmentActivity activity;

    BaseFragmentActivityHandler(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 2:
                this.activity.showDataLoadError();
                return;
            case 257:
                UserPrivacy userPrivacy = ((IUserPrivacyModule) ServiceLocator.getInstance().getService(IUserPrivacyModule.class)).getUserPrivacyHandler().load();
                String isAutoLogin = userPrivacy.getIS_HAVE_LOGIN();
                String isDisplayedToUser = userPrivacy.getFIRST_LOGIN_COUPON();
                // The notice appears only when the coupon flag is non-empty and parses to 1; for
                // example, "1" shows it, and "0" or an empty flag shows nothing.
                if (!TextUtils.isEmpty(isDisplayedToUser)) {
                    Integer.valueOf(isAutoLogin).intValue();
                    if (Integer.valueOf(isDisplayedToUser).intValue() == 1) {
                        this.activity.showPendingNotice();
                    }
                }
                return;
            case 258:
                // msg.obj is cast to VolleyError here, so senders of 258 must attach one; codes
                // other than -6 are ignored.
                if (((VolleyError) msg.obj).getCode() == -6) {
                    this.activity.showLoginFailedDialog();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
