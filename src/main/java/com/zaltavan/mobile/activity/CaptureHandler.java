/*
 * Handles result messages for CaptureActivity. Before it dispatches, each message dismisses the
 * wait dialog and resets the flash toggle state. Then a what of 0 finishes the screen, 1 shows a
 * toast, 260 sends a scan lookup result to a screen chosen by how many items came back, and 261
 * only restarts the camera preview.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.ui.WaitDialogManager;

import java.util.ArrayList;

class CaptureHandler extends Handler {
    final CaptureActivity activity;

    CaptureHandler(CaptureActivity captureActivity) {
        this.activity = captureActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        // Every result resets the flash toggle to its off state
        WaitDialogManager.dismiss(this.activity);
        this.activity.flashToggle.setBackgroundResource(R.drawable.zxing_deng1);
        this.activity.flashText.setVisibility(View.VISIBLE);
        // With playBeep back at true, FlashToggleListener's next click turns the torch on.
        this.activity.vibrate = true;
        this.activity.playBeep = true;
        switch (message.what) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                ZaltaVanApp.showToast("邀请成功");
                return;
            case 260:
                // The restart goes to the activity's separate captureHandler, not to this handler,
                // and is skipped while that field is null.
                if (this.activity.captureHandler != null) {
                    this.activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
                }
                // message.obj must be an ArrayList of OrderItem; a null list is treated the same
                // as an empty one.
                ArrayList<OrderItem> items = (ArrayList) message.obj;
                // For example, zero items send the raw scanned text to ScanResultActivity. One
                // item opens ProductDetailActivity, with its code as PROD_ID, its id as SKU_ID and
                // its serial as url. Three items open ProductListActivity with the whole list and
                // from set to 3.
                if (items == null || items.isEmpty()) {
                    Intent intent = new Intent(this.activity, (Class<?>) ScanResultActivity.class);
                    intent.putExtra("result", this.activity.resultText);
                    this.activity.startActivity(intent);
                    return;
                } else if (items.size() == 1) {
                    Intent detailIntent = new Intent(this.activity, (Class<?>) ProductDetailActivity.class);
                    detailIntent.putExtra("PROD_ID", items.get(0).getCode());
                    detailIntent.putExtra("SKU_ID", items.get(0).getId());
                    detailIntent.putExtra("url", items.get(0).getSerial());
                    this.activity.startActivity(detailIntent);
                    return;
                } else {
                    Intent listIntent = new Intent(this.activity, (Class<?>) ProductListActivity.class);
                    listIntent.putExtra("searchList", items);
                    listIntent.putExtra("from", 3);
                    this.activity.startActivity(listIntent);
                    return;
                }
            case 261:
                if (this.activity.captureHandler != null) {
                    this.activity.captureHandler.sendEmptyMessage(R.id.restart_preview);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
