/*
 * Applies results for the logistics page to its views. Code 10 dials a number, code 769 installs
 * the shipment list, and code 770 shows the "nothing to show" layout. Whatever the code, the
 * adapter then receives the activity's current items and the loading dialog is dismissed.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Shipment;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;

/**
 * Handler for {@link LogisticsActivity}.
 *
 * <ul>
 *     <li>what = 10：拨打消息中给出的电话号码；</li>
 *     <li>what = 769：刷新物流列表，无物流信息时显示提示布局；</li>
 *     <li>what = 770：显示提示布局；</li>
 *     <li>处理前后都关闭加载框。</li>
 * </ul>
 */
class LogisticsHandler extends Handler {

    final LogisticsActivity logisticsActivity;

    LogisticsHandler(LogisticsActivity activity) {
        this.logisticsActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        WaitDialogManager.dismiss(logisticsActivity);
        switch (msg.what) {
            case 10: {
                String photoNumber = (String) msg.obj;
                // ACTION_CALL places the call directly rather than opening the dialer. On Android
                // this needs the CALL_PHONE permission. The number is appended to "tel:" as given.
                Intent phoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + photoNumber));
                logisticsActivity.startActivity(phoneIntent);
                break;
            }
            case 769: {
                logisticsActivity.items.clear();
                // The activity's list reference is replaced by the message's list, so the earlier
                // clear() only empties the old list object.
                logisticsActivity.items = (ArrayList<Shipment>) msg.obj;
                logisticsActivity.companyCode.setText(
                        logisticsActivity.getResources().getString(R.string.logistics_code) + logisticsActivity.orderId);
                if (logisticsActivity.items.size() > 0) {
                    // Only the first shipment's status decides. With status 0 the list is shown.
                    // With any other status, that shipment's carrier text goes into the notice and
                    // the list is emptied. An empty list also shows the notice.
                    if (((Shipment) logisticsActivity.items.get(0)).getStatus() == 0) {
                        logisticsActivity.noShowLayout.setVisibility(View.GONE);
                    } else {
                        logisticsActivity.noShowLayout.setVisibility(View.VISIBLE);
                        logisticsActivity.noShowText.setText(((Shipment) logisticsActivity.items.get(0)).getCarrier());
                        logisticsActivity.items.clear();
                        logisticsActivity.adapter.notifyDataSetChanged();
                    }
                } else {
                    logisticsActivity.noShowLayout.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 770:
                logisticsActivity.noShowLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // This runs for every code, so for 10 and 770 the adapter simply receives the unchanged
        // current items again.
        logisticsActivity.adapter.setItems(logisticsActivity.items);
        // The dialog is dismissed both before and after handling.
        WaitDialogManager.dismiss(logisticsActivity);
    }
}
