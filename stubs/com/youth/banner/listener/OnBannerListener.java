/*
 * Stand-in for youth banner 1.4's OnBannerListener: a click on the page at position (0-based).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
