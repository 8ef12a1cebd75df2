/*
 * Displays the page whose address arrives in the "URL" extra, with a bottom bar for back, forward,
 * refresh and close. onCreate starts the load, then sets the client, download listener and
 * settings. After the initial setup and after every click, back and forward are enabled only while
 * the WebView history allows them. A download is not handled in the page; its URL is passed to
 * whatever app answers an ACTION_VIEW intent.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

/**
 * Title: QRCodeWebActivity<br>
 * description: 扫描二维码请求界面<br>
 *
 */
public class QRCodeWebActivity extends BaseActivity implements View.OnClickListener, DownloadListener {
    WebView webView;
    /**
     * 加载的url
     */
    private String url;
    /**
     * 底部 上一页
     */
    ImageView backButton;
    /**
     * 底部 下一页
     */
    ImageView forwardButton;
    /**
     * 底部 刷新
     */
    private ImageView refreshButton;
    /**
     * 底部 退出
     */
    private ImageView closeButton;

    private ActionBarView actionBar;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_web_layout);

        url = getIntent().getStringExtra("URL");

        webView = (WebView) findViewById(R.id.qrcode_webview);
        try {
            // Any exception from the load is printed, and setup of the client and settings
            // continues afterwards.
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.setWebViewClient(new QRCodeWebClient(QRCodeWebActivity.this));
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDownloadListener(this);

        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true); // 启用js
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        // Rendering for this view is forced onto a software layer.
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 支持插件
        setting.setPluginState(WebSettings.PluginState.ON);
        webView.setHorizontalScrollBarEnabled(false);
        // 底部导航
        backButton = (ImageView) findViewById(R.id.go_back);
        forwardButton = (ImageView) findViewById(R.id.go_forward);
        refreshButton = (ImageView) findViewById(R.id.go_refresh);
        closeButton = (ImageView) findViewById(R.id.go_close);

        // These initial states mirror the history at the end of onCreate and are refreshed in
        // onClick.
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        initReceiver();

    }

    /**
     * 初始化
     */
    private void initReceiver() {
        // Builds the title and back actions of the action bar; the back action is handled by
        // QRCodeBackAction.
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_ban));

        // Title
        TextViewAction center = new TextViewAction(this);
        center.setActionTextColor(getResources().getColor(R.color.title_text_color));
        center.setActionText(getString(R.string.qrcode_requst));

        actionBar.addActionForMiddle(center);

        // Back
        TextViewAction btnBack = new TextViewAction(this);
        btnBack.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        btnBack.setPerformAction(new QRCodeBackAction(this));
        btnBack.setActionText(getString(R.string.back));
        btnBack.setDrawableLeft(R.drawable.back);
        btnBack.setActionTextSize(18);
        btnBack.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(btnBack);

    }

    @Override
    public void onClick(View v) {
        // Only the four bottom-bar ids are handled; other views fall through to the default
        // branch.
        switch (v.getId()) {
            case R.id.go_back:
                webView.goBack();

                break;
            case R.id.go_forward:
                webView.goForward();
                break;
            case R.id.go_refresh:
                webView.reload();
                break;
            case R.id.go_close:
                finish();
                break;

            default:
                break;
        }

        // The enabled state is re-read after every click, so both buttons track the current
        // history.
        if (webView.canGoBack()) {
            backButton.setEnabled(true);
        } else {
            backButton.setEnabled(false);
        }
        if (webView.canGoForward()) {
            forwardButton.setEnabled(true);
        } else {
            forwardButton.setEnabled(false);
        }

    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the download URL is used; user agent, disposition, mime type and length are
        // ignored.
        Uri uri = Uri.parse(url);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));


    }

}
