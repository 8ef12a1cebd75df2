/*
 * Handles area-list responses on the activity's thread, dismissing the wait dialog first for every
 * message. Code 262 clears the activity's area list and passes the received record's items to
 * showAreaList. Code 266 shows either a timeout toast or a generic connection-error toast, and
 * other codes only close the dialog.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

class ReceiveAreaHandler extends Handler {
    final ReceiveAreaActivity activity;

    ReceiveAreaHandler(ReceiveAreaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        WaitDialogManager.dismiss(activity);
        switch (msg.what) {
            case 262:
                activity.areaList.clear();
                RecordEntry rpcResult = (RecordEntry) msg.obj;
                activity.showAreaList(rpcResult.getItems());
                break;
            case 266:
                // A TimeoutError gets its own string resource, while every other error, including
                // a null obj, gets the generic connection message.
                if ((VolleyError) msg.obj instanceof TimeoutError) {
                    ZaltaVanApp.showToast(ZaltaVanApp.getInstance().getString(R.string.net_error_timeoutmsg));
                } else {
                    ZaltaVanApp.showToast(NetErrorCode.NET_CONNECTION_ERROR.getMessage());
                }
                break;
            default:
                break;
        }
    }
}
