/*
 * Web client for the points page. Every navigation is handed to AdapterStyle instead of loading in
 * the WebView. On finish, the loading view and title bar reflect whether an error was seen.
 * onReceivedError clears showLoading, and onPageFinished reads it, so an error earlier in a load
 * shows the no-network state when the page ends.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * WebViewClient for {@link JFPointActivity}.
 *
 * 所有 URL 统一交给 AdapterStyle 处理并返回 true；页面加载结束时更新加载状态与标题栏。
 */
final class PointPageClient extends WebViewClient {

    final JFPointActivity pointActivity;

    PointPageClient(JFPointActivity activity) {
        this.pointActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AdapterStyle.openLink(url, pointActivity);
        // Returning true means the WebView never navigates on its own. What happens to a link is
        // up to AdapterStyle.openLink.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Nothing in this client sets showLoading back to true. Once an error is recorded, later
        // page finishes also show NO_NETWORK until the activity resets it.
        if (pointActivity.showLoading) {
            pointActivity.loadingView.setState(LoadingView.HIDE);
        } else {
            pointActivity.loadingView.setState(LoadingView.NO_NETWORK);
        }
        if (!TextUtils.isEmpty(view.getTitle())) {
            pointActivity.titleView.setText(view.getTitle());
            // The right button turns INVISIBLE rather than GONE, so it keeps its space. The middle
            // title is then placed between titleL and titleR.
            pointActivity.rightTitleButton.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointActivity.titleMiddleLayout
                    .getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.titleL);
            params.addRule(RelativeLayout.LEFT_OF, R.id.titleR);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Setting the flag before the super call means the following onPageFinished already sees
        // the error.
        pointActivity.showLoading = false;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
