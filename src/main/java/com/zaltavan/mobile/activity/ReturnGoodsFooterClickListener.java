/*
 * Responds to taps in the return-goods photo grid: each tap shows a count toast, and a tap on the
 * last position opens the picture pick dialog, which is created with the activity's handler.
 */
package com.zaltavan.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.PicturePickDialog;

public class ReturnGoodsFooterClickListener implements AdapterView.OnItemClickListener  {
    final ReturnGoodsListActivity activity;

    public ReturnGoodsFooterClickListener(ReturnGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ZaltaVanApp.showToast("已选中" + activity.photoPaths.size() + "项"+position);

        // the last item opens the picture pick dialog
        if(position == activity.photoPaths.size() - 1){
            ZaltaVanApp.showToast("已选中");
            // The dialog is built on the first tap and reused by later ones.
            if (activity.pickDialog == null) {
                activity.pickDialog = new PicturePickDialog(
                        activity,
                        activity.handler);
            }
            activity.pickDialog.show();
        }

    }
}
