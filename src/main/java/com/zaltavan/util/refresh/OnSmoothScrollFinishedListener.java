/*
 * Callback passed to RefreshLogo.stopAnimation and notified once the logo animation has stopped.
 */
package com.zaltavan.util.refresh;

/** RefreshLogo 动画转完当前一圈并停止后的回调 */
public interface OnSmoothScrollFinishedListener {
    public void onSmoothScrollFinished();
}
