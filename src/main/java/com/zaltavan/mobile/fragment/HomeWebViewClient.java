/*
 * Intercepts link navigation in the home fragment's WebView and reports load state back to the
 * fragment. tel links open the dialer, and http(s) links open CityAdvActivity or HomeWebActivity.
 * onReceivedError clears the fragment's showWebView flag, and onPageFinished reads that flag to
 * choose between hiding the loading view and showing its no-network state.
 */
package com.zaltavan.mobile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltavan.mobile.activity.CityAdvActivity;
import com.zaltavan.mobile.activity.HomeWebActivity;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.ui.LoadingView;

final class HomeWebViewClient extends WebViewClient {
    final HomeNewFragment homeFragment;

    HomeWebViewClient(HomeNewFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith("tel")) {
            // Dashes are stripped from the number, so 'tel:400-123' dials 'tel:400123'. A tel URL
            // with nothing after the colon does nothing.
            String[] temps = url.split(":");
            if (temps.length > 1) {
                temps[1] = temps[1].replace("-", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + temps[1]));
                homeFragment.startActivity(intent);
            }
        } else if (!StringUtils.isEmpty(url)) {

            // Only links starting with http open a screen; other schemes do nothing.
            if (url.startsWith("http")) {
                //通过页面判断是否打开另外的
                Uri uri = Uri.parse(url);
                // Links with a "share" parameter open CityAdvActivity. showname and desc are
                // used only when both are present; otherwise the city comes from
                // addressSelectVo.
                if (!StringUtils.isEmpty(uri.getQueryParameter("share"))) {   //如果有分享字段
                    String desc = uri.getQueryParameter("desc");
                    String showname = uri.getQueryParameter("showname");
                    Intent cityAd = new Intent(homeFragment.getActivity(), CityAdvActivity.class);
                    if (!StringUtils.isEmpty(showname) && !StringUtils.isEmpty(desc)) {
                        cityAd.putExtra("city", showname);
                        cityAd.putExtra("desc_str", desc);
                    } else {
                        cityAd.putExtra("city", homeFragment.addressSelectVo.getCity());
                    }
                    // share_desc depends only on whether addressSelectVo has a non-empty location.
                    if (StringUtils.isEmpty(homeFragment.addressSelectVo.getLocation())) {
                        cityAd.putExtra("share_desc", "3");
                    } else {
                        cityAd.putExtra("share_desc", "1.6");
                    }

                    cityAd.putExtra("is_location", "false");
                    cityAd.putExtra("url", url);
                    homeFragment.startActivity(cityAd);
                } else {
                    Intent cityAd = new Intent(homeFragment.getActivity(), HomeWebActivity.class);
                    cityAd.putExtra("http", url);
                    homeFragment.startActivity(cityAd);
                }
            }
        }
        // Returning true for every URL means the WebView never follows a link itself; the dialer
        // or the launched activity shows it instead.
        return true;
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // showWebView is cleared by onReceivedError, and nothing in this class sets it back to
        // true.
        if (homeFragment.showWebView) {
            homeFragment.htmlLoadingView.setState(LoadingView.HIDE);
        } else {
            homeFragment.htmlLoadingView.setState(LoadingView.NO_NETWORK);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        homeFragment.showWebView = false;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any SSL error cancels the load, so such pages never display.
        handler.cancel();
    }

}
