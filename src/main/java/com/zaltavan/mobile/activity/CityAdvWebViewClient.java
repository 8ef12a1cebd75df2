/*
 * Sends links tapped in CityAdvActivity's WebView to other screens and updates the page header
 * when a load ends. shouldOverrideUrlLoading returns true on every path, so the WebView never
 * follows a link itself. tel links open the dialer, and http links open HomeWebActivity or, when
 * they carry a share parameter, a new CityAdvActivity; any other scheme opens nothing.
 * onPageFinished reads pageEnabled, which CityAdvLinkListener sets.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.StringUtils;

final class CityAdvWebViewClient extends WebViewClient {
    final CityAdvActivity activity;

    CityAdvWebViewClient(CityAdvActivity cityAdvActivity) {
        this.activity = cityAdvActivity;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || !url.startsWith("tel")) {
            if (!StringUtils.isEmpty(url) && url.startsWith("http")) {
                Uri uri = Uri.parse(url);
                if (StringUtils.isEmpty(uri.getQueryParameter("share"))) {
                    // An http link without a share parameter opens in HomeWebActivity, passed
                    // under the extra key http; this also covers https links.
                    Intent webIntent = new Intent(this.activity, (Class<?>) HomeWebActivity.class);
                    webIntent.putExtra("http", url);
                    this.activity.startActivity(webIntent);
                } else {
                    // Shareable pages open in a new city page carrying their decoded texts
                    String desc = uri.getQueryParameter("desc");
                    String showName = uri.getQueryParameter("showname");
                    Intent advIntent = new Intent(this.activity, (Class<?>) CityAdvActivity.class);
                    // city and desc_str are added only when both parameters are present.
                    if (!StringUtils.isEmpty(showName) && !StringUtils.isEmpty(desc)) {
                        advIntent.putExtra("city", showName);
                        advIntent.putExtra("desc_str", desc);
                    }
                    advIntent.putExtra("is_location", "false");
                    advIntent.putExtra("url", url);
                    this.activity.startActivity(advIntent);
                }
            }
        } else {
            // The number is the text after the first colon with hyphens removed; for example,
            // tel:0451-8888-1234 dials 045188881234, and a URL with nothing after a colon dials
            // nothing.
            String[] phoneNum = url.split(":");
            if (phoneNum.length > 1) {
                String num = phoneNum[1].replace("-", "");
                Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + num));
                this.activity.startActivity(dialIntent);
            }
        }
        // The return is true even on the paths that open nothing, so those links are dropped
        // rather than loaded in place.
        return true;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        // If pageEnabled is still false when a load finishes, the no-network state is shown
        // instead of hiding the loading view.
        if (this.activity.pageEnabled) {
            this.activity.loadingView.setState(LoadingView.HIDE);
        } else {
            this.activity.loadingView.setState(LoadingView.NO_NETWORK);
        }
        if (!TextUtils.isEmpty(view.getTitle())) {
            this.activity.titleView.setText(view.getTitle());
            // Rules 1 and 0 are RelativeLayout.RIGHT_OF and LEFT_OF, which place the middle title
            // area between the left and right title views; they are added only when the page has a
            // title.
            RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) this.activity.middleLayout.getLayoutParams();
            layout.addRule(1, R.id.titleL);
            layout.addRule(0, R.id.titleR);
        }
        super.onPageFinished(view, url);
    }
}
