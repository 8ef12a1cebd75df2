/*
 * Shows a home web page in a JavaScript-enabled WebView. The start URL, title and the "first" and
 * "wel_from" flags come from the launching Intent. Page callbacks, chrome callbacks, the title
 * buttons and the loading view's reload action are handed to helper listener classes that receive
 * this activity. Those helpers can use the public methods here: open the game page, recognise shop
 * detail links and pull out their id, or start a customer chat. When a result with request code 0
 * comes back, the page gets the current uid and its signature through the JavaScript function
 * postUid.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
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

/**
 * 首页web
 */
@SuppressLint("SetJavaScriptEnabled")
public class HomeWebActivity extends BaseActivity {
	/**
	 * These fields are package-private, so the listener classes in this package can read them
	 * directly.
	 */
	String flag = null;
	WebView webView;
	String webUrl;
	String pageName;
	private ImageLoader loader;
	View titleMiddleLayout;
	TextView titleView;
	private TextView leftTitleButton;
	ImageView rightTitleButton;
	private RelativeLayout actionBar;// 标题栏
	private Boolean first;
	LoadingView loadingView;
	boolean showLoading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_web_activity);
		if (getIntent() != null) {
			webUrl = getIntent().getStringExtra("http");
			flag = getIntent().getStringExtra("flag");
			pageName = getIntent().getStringExtra("name");
			// Defaults to true when the extra is absent; the value is passed on unchanged by
			// startGameWebActivity.
			first = getIntent().getBooleanExtra("first", true);
			// getStringExtra returns null for a missing extra, so welFrom becomes null here even
			// though the field starts as "".
			welFrom = getIntent().getStringExtra("wel_from");
		}

		loader = ImageLoader.getInstance();
		// loadingView must be found before loadWebPage, because loadWebPage attaches the reload
		// listener to it.
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		initReceiver();
		// webUrl is null if the Intent carried no "http" extra.
		loadWebPage(webUrl);
	}

	private void loadWebPage(final String webUrl) {
		webView = (WebView) findViewById(R.id.home_webview);
		webView.setWebViewClient(new HomeWebViewClient(this));
		webView.setWebChromeClient(new HomeWebChromeClient(this));
		final WebSettings set = webView.getSettings();
		if (set != null) {
			set.setJavaScriptEnabled(true);
		}
		webView.loadUrl(webUrl);
		// The reload listener keeps the same URL, so a reload starts over at the first page and
		// not at the current one.
		loadingView.setReloadListener(new HomeWebLinkListener(this, webUrl));
	}

	private String title = "";
	String welFrom = "";

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化界面
	 */
	private void initReceiver() {
		actionBar = (RelativeLayout) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		titleMiddleLayout = (RelativeLayout) findViewById(R.id.title_middle_layout);
		titleView = (TextView) findViewById(R.id.title);
		leftTitleButton = (TextView) findViewById(R.id.titleL);
		rightTitleButton = (ImageView) findViewById(R.id.titleR);
		leftTitleButton.setOnClickListener(new HomeWebCloseListener(this));
		rightTitleButton.setOnClickListener(new HomeWebSearchListener(this));
		// A null or empty pageName clears the title so no text from the layout stays visible.
		if (!TextUtils.isEmpty(pageName)) {
			titleView.setText(pageName);
		} else {
			titleView.setText("");
		}

	}

	/**
	 * 启动game化的首页页面
	 */
	public void startGameWebActivity(String url) {
		// Starts the game page with a plain startActivity, so no result comes back here; the title
		// and the "first" flag are passed on unchanged.
		Intent intent = new Intent(this, GameWebActivity.class);
		intent.putExtra("http", url);
		intent.putExtra("name", pageName);
		intent.putExtra("first", first);
		startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 0) {
			// The signature is the md5 hex of the uid joined to a fixed string; the third argument
			// tells the page the platform is android.
			webView.loadUrl("javascript:postUid('" + ZaltaVanApp.getInstance().getUid() + "','"
					+ ZaltaVanApp.md5Hex(ZaltaVanApp.getInstance().getUid() + "YOUR_UID_SIGN_SALT") + "','android')");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	final void startCustomerChat() {

		String SettingID = NetworkConstants.IM_IMG_URL;

		// Only the page title is filled in; every product field is an empty string.
		ChatParamsBody chatParamsBody = new ChatParamsBody();
		chatParamsBody.startPageTitle = "首页客服";
		chatParamsBody.startPageUrl = "";
		chatParamsBody.matchstr = "http://img.cdn.example";
		chatParamsBody.erpParam = "";
		chatParamsBody.itemparams.appgoodsinfo_type = 0;
		chatParamsBody.itemparams.clientgoodsinfo_type = 1;
		chatParamsBody.itemparams.clicktoshow_type = 1;
		chatParamsBody.itemparams.itemparam = "";
		chatParamsBody.itemparams.goods_id = "";
		chatParamsBody.itemparams.goods_name = "";
		chatParamsBody.itemparams.goods_price = "";
		chatParamsBody.itemparams.goods_image = "";
		chatParamsBody.itemparams.goods_url = "";
		chatParamsBody.itemparams.goods_showurl = "http://fanyi.youdao.com/"; // 商品展示地址

		Ntalker.getInstance().startChat(this, "YOUR_NTALKER_SETTING_ID", null, null, null, chatParamsBody);
	}

	/**
	 * 是否是详情目标链接
	 */
	public Boolean isDetailUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			Pattern pattern = Pattern.compile("shop.example/detail/(\\d+)\\.html");
			Matcher matcher = pattern.matcher(url);
			if (matcher.find()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 目标提取ID
	 */
	public String extractDetailId(String url) {
		String pid = "";
		if (!StringUtils.isEmpty(url)) {
			String strSplit[] = url.split("shop.example/detail/");
			if (strSplit != null && strSplit.length > 1 && !StringUtils.isEmpty(strSplit[1])) {
				String strSplit1[] = strSplit[1].split("\\.");
				if (strSplit1 != null && strSplit1.length > 0) {
					pid = strSplit1[0];
					return pid;
				}
			}
		}
		return pid;
	}
}
