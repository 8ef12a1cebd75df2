/*
 * Receives the screen-on, screen-off and close-system-dialogs events forwarded by
 * ScreenStateMonitor.
 */
package com.zaltavan.mobile.receiver;

/**
 * 屏幕状态回调：亮屏、锁屏、系统对话框关闭（按 Home 键等）
 */
public interface ScreenStateCallback {
    void onScreenOn();

    void onScreenOff();

    void onSystemDialogsClosed();
}
