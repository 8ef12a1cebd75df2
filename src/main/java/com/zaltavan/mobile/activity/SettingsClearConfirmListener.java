package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ui.ConfirmDialog;

class SettingsClearConfirmListener implements View.OnClickListener {

    final MobileYWSettingsActivity activity;
    final ConfirmDialog dialog;

    SettingsClearConfirmListener(MobileYWSettingsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.imageLoader.clearMemoryCache();
        activity.imageLoader.clearDiskCache();
        activity.handler.sendEmptyMessage(0);
        dialog.dismiss();
    }
}
