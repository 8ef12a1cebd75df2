/*
 * Hosts the web page named by the "http" extra in a WebView with JavaScript on, its own page and
 * chrome clients, and a reload listener on the loading view. It offers helpers that recognize
 * product detail links and pull their numeric id, open a game page in GameWebActivity, and start a
 * customer chat session. When a child activity started with request code 0 returns, it pushes the
 * user id and a digest into the page through a JavaScript call.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint({ "SetJavaScriptEnabled" })
public class TZWebActivity extends BaseActivity
{
  WebView webView;
  String url;
  private RelativeLayout actionBar;
  private ImageLoader imageLoader;
  private TextView titleView;
  LoadingView loadingView;
  String lastUrl = null;

  boolean firstLoad = true;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tz_web_activity);
    this.url = getIntent().getStringExtra("http");
    this.imageLoader = ImageLoader.getInstance();
    this.loadingView = ((LoadingView)findViewById(R.id.loadingView));
    initReceiver();
    loadWebPage(this.url);
  }

  private void loadWebPage(String url)
  {
    // webView is only assigned here, so onActivityResult depends on onCreate having called
    // loadWebPage first.
    this.webView = ((WebView)findViewById(R.id.home_webview));
    this.webView.setWebViewClient(new TZWebViewClient(this));
    this.webView.setWebChromeClient(new TZWebChromeClient(this));
    WebSettings webSettings = this.webView.getSettings();
    // JavaScript is enabled only when settings are returned; the page is loaded either way.
    if (webSettings != null)
      webSettings.setJavaScriptEnabled(true);
    this.webView.loadUrl(url);
    // The reload listener captures the url passed in, so a retry reloads the starting address
    // rather than the page the user navigated to.
    this.loadingView.setReloadListener(new TZWebActivityUrlClickListener(this,url));
  }

  protected void onResume() {
    super.onResume();
  }

  // Colors the title bar and makes a tap on the title view run TZWebActivityFinishListener.
  private void initReceiver()
  {
    this.actionBar = (RelativeLayout)findViewById(R.id.actionbar);
    this.actionBar.setBackgroundColor(getResources()
      .getColor(R.color.title_bg_color));

    this.titleView = ((TextView)findViewById(R.id.titleL));
    this.titleView.setOnClickListener(new TZWebActivityFinishListener(this));
  }

  public void openGameWeb(String url) {
    Intent intent = new Intent(this, GameWebActivity.class);
    intent.putExtra("http", url);
    startActivity(intent);
  }

  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == 0) {
      // The page's postUid receives the uid, the md5Hex of the uid with the fixed suffix string
      // appended, and the tag "android". resultCode and data are ignored, so any return with
      // request code 0 triggers the call.
      this.webView.loadUrl("javascript:postUid('" + ZaltaVanApp.getInstance().getUid() + "','" + ZaltaVanApp.md5Hex(new StringBuilder().append(ZaltaVanApp.getInstance().getUid()).append("YOUR_SIGN_SALT").toString()) + "','android')");
    }
    super.onActivityResult(requestCode, resultCode, data); }

  // Uses find(), so the detail pattern may appear anywhere in the URL; a URL ending in
  // detail/123.html returns true, and an empty or null URL returns false.
  public Boolean isProductUrl(String url) {
    if (!StringUtils.isEmpty(url)) {
      Pattern p = Pattern.compile("shop.example/detail/(\\d+)\\.html");
      Matcher m = p.matcher(url);
      if (m.find()) {
        return Boolean.valueOf(true);
      }
    }
    return Boolean.valueOf(false);
  }

  // Splits on the detail prefix and returns the text before the first dot of what follows, e.g.
  // detail/123.html gives "123". It returns an empty string when the URL is empty, the prefix is
  // absent, or nothing follows it.
  public String extractProductId(String url) {
    if (!StringUtils.isEmpty(url)) {
      String[] urlArray = url.split("shop.example/detail/");

      if ((urlArray != null) && (urlArray.length > 1) && 
        (!StringUtils.isEmpty(urlArray[1]))) {
        String[] idArray = urlArray[1].split("\\.");
        if ((idArray != null) && (idArray.length > 0)) {
          return idArray[0];
        }
      }

    }

    return "";
  }
  
	// Fills a chat parameter body with a start page title, goods display type settings and empty
	// goods fields. It then starts a chat session from this activity with the setting id shown.
	final void startCustomerChat() {
		String urlString = NetworkConstants.IM_IMG_URL;
		ChatParamsBody chatParamsObj = new ChatParamsBody();
		chatParamsObj.startPageTitle = "首页客服";
		chatParamsObj.startPageUrl = "";
		chatParamsObj.matchstr = "http://img.cdn.example";
		chatParamsObj.erpParam = "";
		chatParamsObj.itemparams.appgoodsinfo_type = 0;
		chatParamsObj.itemparams.clientgoodsinfo_type = 1;
		chatParamsObj.itemparams.clicktoshow_type = 1;
		chatParamsObj.itemparams.itemparam = "";
		chatParamsObj.itemparams.goods_id = "";
		chatParamsObj.itemparams.goods_name = "";
		chatParamsObj.itemparams.goods_price = "";
		chatParamsObj.itemparams.goods_image = "";
		chatParamsObj.itemparams.goods_url = "";
		chatParamsObj.itemparams.goods_showurl = "http://fanyi.youdao.com/";
		Ntalker.getInstance().startChat(this, "YOUR_NTALKER_SETTING_ID", null,
				null, null, chatParamsObj);
	}
}
