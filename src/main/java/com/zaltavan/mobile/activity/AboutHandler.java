/*
 * Turns messages posted by the about page into app-wide effects. A what of 0 sets the shared
 * ZaltaVanApp refresh flag and shows a toast built from the activity's channel. Every message,
 * whatever its what, is then passed on to the base Handler.
 */
package com.zaltavan.mobile.activity;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;

/**
 * Handler of the about page.
 *
 * what = 0 时将 ZaltaVanApp 的刷新状态置为 true，并以 channel 调用 ZaltaVanApp.showToast；
 * 之后统一交给父类处理。
 */
class AboutHandler extends Handler {
    final MobileAboutActivity aboutActivity;

    AboutHandler(MobileAboutActivity activity) {
        this.aboutActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                ZaltaVanApp.getInstance().isRefreshing = true;
                ZaltaVanApp.showToast(aboutActivity.channel);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
