/*
 * Dialog callback for the settings screen. onResult clears the image loader's memory cache and
 * then its disk cache, sends message 0 to handler22 and dismisses the dialog. onCancel only
 * dismisses the dialog.
 */
package com.zaltavan.mobile.activity;

import com.zaltavan.mobile.ui.ConfirmCallback;
import com.zaltavan.mobile.ui.ConfirmDialog2;

class SettingsClearConfirmListener implements ConfirmCallback {

    final MobileYWSettingsActivity activity;
    final ConfirmDialog2 dialog;

    SettingsClearConfirmListener(MobileYWSettingsActivity activity, ConfirmDialog2 dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean confirmed) {
        activity.imageLoader.clearMemoryCache();
        activity.imageLoader.clearDiskCache();
        activity.handler22.sendEmptyMessage(0);
        dialog.dismiss();
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
