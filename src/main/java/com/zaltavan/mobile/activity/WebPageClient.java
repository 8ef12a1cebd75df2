/*
 * Web client for the general web page. It checks each link against prefixes and a detail-URL test
 * in a fixed order. The first match opens a native screen, and any other non-null URL goes to
 * AdapterStyle. It also reports load outcome through the activity's enabled flag, which
 * onReceivedError clears, onPageFinished reads, and the retry listener sets again.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.StringUtils;

/**
 * WebViewClient for {@link JFWebActivity}.
 *
 * 功能概述：
 * <ul>
 *     <li>拦截 `myscore`、`qiandao`、`mycenter` 开头的 URL，并拉起对应的原生页面；</li>
 *     <li>识别商品详情 URL，解析 SKU 后以 {@link ProductDetailActivity} 打开；</li>
 *     <li>其余 URL 交给 AdapterStyle 处理；</li>
 *     <li>在页面结束 / 错误时同步更新 loadingView、标题等视图状态；</li>
 *     <li>证书校验失败时取消加载。</li>
 * </ul>
 */
final class WebPageClient extends WebViewClient {

    final JFWebActivity webActivity;

    WebPageClient(JFWebActivity activity) {
        this.webActivity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The checks run in order and stop at the first match. A URL starting with "myscore" never
        // reaches the detail test, even if it would also pass it.
        if (url != null && url.startsWith("myscore")) {
            Intent intent = new Intent(webActivity, MyScoreActivity.class);
            webActivity.startActivity(intent);
        } else if (url != null && url.startsWith("qiandao")) {
            Intent intent = new Intent(webActivity, JFPointActivity.class);
            webActivity.startActivity(intent);
        } else if (url != null && url.startsWith("mycenter")) {
            if (MainActivity.getInstance() != null) {
                Message message = new Message();
                // obj 3 with what 0 tells MainHandler to switch to the tab at index 3. This only
                // happens if a MainActivity instance already exists.
                message.obj = 3;
                message.what = 0;
                MainActivity.getInstance().mainHandler.sendMessage(message);
            }
            Intent mainIntent = new Intent(webActivity, MainActivity.class);
            // CLEAR_TOP brings an existing MainActivity back to the front, with activities above
            // it closed, and this page is then finished too.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            webActivity.startActivity(mainIntent);
            webActivity.finish();
        } else if (url != null && webActivity.isDetailUrl(url)) {
            String skuId = webActivity.extractProductId(url);
            // A detail URL with no extractable product id does nothing, yet it still counts as
            // handled.
            if (!StringUtils.isEmpty(skuId)) {
                Intent detailIntent = new Intent(webActivity, ProductDetailActivity.class);
                detailIntent.putExtra("SKU_ID", skuId);
                // NEW_TASK together with CLEAR_TOP starts the product page in a task of its own
                // affinity and clears what sits above an existing instance.
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                webActivity.startActivity(detailIntent);
            }
        } else if (url != null) {
            AdapterStyle.openLink(url, webActivity);
        }
        // Every URL, null included, is reported as handled, so the WebView itself never follows
        // links.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // enabled is false after an error and true again once WebLoadClickListener retries. That
        // choice decides between the hidden loader and the no-network screen.
        if (webActivity.enabled) {
            webActivity.loadingView.setState(LoadingView.HIDE);
        } else {
            webActivity.loadingView.setState(LoadingView.NO_NETWORK);
        }
        if (!TextUtils.isEmpty(view.getTitle())) {
            webActivity.titleView.setText(view.getTitle());
            // The right icon becomes INVISIBLE so it keeps its space. The middle title is then
            // placed between titleL and titleR.
            webActivity.rightIcon.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webActivity.middleTitleLayout
                    .getLayoutParams();
            params.addRule(RelativeLayout.RIGHT_OF, R.id.titleL);
            params.addRule(RelativeLayout.LEFT_OF, R.id.titleR);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Cleared before super so the onPageFinished that follows shows NO_NETWORK.
        webActivity.enabled = false;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel() stops the load on any certificate error. The request is not continued, and no
        // dialog is shown.
        handler.cancel();
    }
}
