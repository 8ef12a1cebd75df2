/*
 * Handles MainActivity's main-thread messages. These switch the bottom tab by index, send
 * view-trace events, poll update-download progress, refresh via initReceiver, and compare the
 * installed version code against a version record to decide whether to show an update dialog. The
 * popup field is shared between the 300 branch, which creates it, and the 6 branch, which polls
 * it.
 */
package com.zaltavan.mobile.activity;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartLine;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.UpdateDialog;
import com.zaltavan.mobile.util.DateUtil;

import java.util.HashMap;

/**
 * Main message handler of {@link MainActivity}.
 *
 * 职能概览：
 * <ul>
 *     <li>what = 0：按下标切换底部 Tab；</li>
 *     <li>what = 4 / 5：打点上报；</li>
 *     <li>what = 6：更新进度未到 100 时 2 秒后再次检查；</li>
 *     <li>what = 7：调用 initReceiver()；</li>
 *     <li>what = 300：版本检查，必要时弹出更新对话框。</li>
 * </ul>
 */
class MainHandler extends Handler {

    final MainActivity mainActivity;

    MainHandler(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // obj must be an Integer index into tabTags. For example, obj 3 selects the fourth
                // tag, which is what WebPageClient sends for "mycenter".
                int tabIndex = (Integer) msg.obj;
                // Before the tab host exists, the request is dropped instead of queued.
                if (mainActivity.tabHost != null) {
                    mainActivity.tabHost.setCurrentTabByTag((String) mainActivity.tabTags.get(tabIndex));
                }
                break;
            }
            case 4: {
                // The map must hold source_page, target_type and module. A missing key is passed
                // on as null.
                HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                String source_page = map.get("source_page");
                String target_type = map.get("target_type");
                String module = map.get("module");
                // Sends a trace with fixed type "8", two empty fields, the current uid, and the
                // current time formatted to seconds.
                UserModule2.getInstance().viewTrace(
                        "8",
                        source_page,
                        target_type,
                        "",
                        "",
                        module,
                        ZaltaVanApp.getInstance().getUid(),
                        DateUtil.formatSecondTime(System.currentTimeMillis()));
                break;
            }
            case 5: {
                // This branch performs the same trace call as code 4.
                HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                String source_page = map.get("source_page");
                String target_type = map.get("target_type");
                String module = map.get("module");
                UserModule2.getInstance().viewTrace(
                        "8",
                        source_page,
                        target_type,
                        "",
                        "",
                        module,
                        ZaltaVanApp.getInstance().getUid(),
                        DateUtil.formatSecondTime(System.currentTimeMillis()));
                break;
            }
            case 6:
                // Polls itself every 2000 ms until the progress reaches 100. It assumes popup was
                // already created by the 300 branch. Otherwise the call has no object to run on.
                if (mainActivity.popup.updateDownloadProgress() < 100) {
                    mainActivity.mainHandler.sendEmptyMessageDelayed(6, 2000);
                }
                break;
            case 7:
                mainActivity.pendingCartRefresh = true;
                if (mainActivity.pendingCartRefresh) {
                    mainActivity.initReceiver();
                }
                break;
            case 300: {
                CartLine c = (CartLine) msg.obj;
                try {
                    // The running app's own versionCode is what gets compared to the record's
                    // thresholds.
                    int versionCode = mainActivity.getPackageManager().getPackageInfo(
                            mainActivity.getPackageName(), 0).versionCode;
                    // status starts from the record's level and is forced to 1 when the installed
                    // version is below sort. status > 0 is what marks the dialog as forced.
                    int status = c.getLevel();
                    if (versionCode < c.getSort()) {
                        status = 1;
                    }
                    // Worked example with sort 12 and quantity 15. versionCode 10 shows a forced
                    // dialog. versionCode 13 shows a dialog that is forced only if level > 0.
                    // versionCode 15 shows nothing.
                    if (versionCode < c.getQuantity()) {
                        mainActivity.popup = new UpdateDialog(
                                mainActivity,
                                mainActivity.getString(R.string.app_name),
                                null,
                                ZaltaVanApp.getInstance().getChannelId(),
                                status > 0);
                        mainActivity.popup.showUpdateDialog(
                                c.getColor(), c.getUnit(), c.getName());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // If the app's own package can't be found, only a stack trace is printed and
                    // no dialog appears.
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
        // Every code is also passed to the base Handler.
        super.handleMessage(msg);
    }
}
