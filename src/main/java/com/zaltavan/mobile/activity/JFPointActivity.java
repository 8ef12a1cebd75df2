/*
 * Opens the points shop page with a signed URL and registers this activity as the page's
 * JavaScript object "jsInterface". The page calls share, which opens WXEntryActivity with request
 * code 3. When that activity returns, the page is told to run immediaSign or shareGetPoints,
 * depending on the app-wide isLoaded flag. Request code 0 posts the uid and its signature to the
 * page through postUid.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.wxapi.WXEntryActivity;

/**
 * 积分商城页面
 */
public class JFPointActivity extends BaseActivity{
	String flag = null;
	WebView webView;
	String url;
	private ImageLoader loader;
	View titleMiddleLayout;
	TextView titleView;
	private TextView leftTitleButton;
	ImageView rightTitleButton;
	private RelativeLayout actionBar;//标题栏
	LoadingView loadingView;
	boolean showLoading = true;

	private String name;
	private Boolean first;
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_web_activity);
		// The "http" extra read below is replaced by the signed URL built afterwards.
		Intent intent = getIntent();

		url = 	intent.getStringExtra("http");
		flag = 	intent.getStringExtra("flag");
		name = 	intent.getStringExtra("name");
		first = intent.getBooleanExtra("first", true);

		loader = ImageLoader.getInstance();
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		
		// The result has the form JF_SIGN?uid=U&tsp=T&rand=R&sign=md5(U + fixed string + R + T).
		// Both use the same string forms, so rand 0.25 and tsp 1000 appear as "0.25" and "1000" in
		// the query and in the signed text.
		StringBuilder sb = new StringBuilder();
		double rand = Math.random();
		long tsp = System.currentTimeMillis();
		sb.append(NetworkConstants.JF_SIGN)
			.append("?")
			.append("uid=").append(ZaltaVanApp.getInstance().getUid())
			.append("&")
			.append("tsp=").append(tsp).append("&")
			.append("rand=").append(rand).append("&")
			.append("sign=").append(ZaltaVanApp.md5Hex(ZaltaVanApp.getInstance().getUid() + "YOUR_JF_SIGN_SALT" + rand + tsp));
		url = sb.toString();

		initReceiver();
		loadWebPage(url);
	}
	private void loadWebPage(final String url){
		webView = (WebView) findViewById(R.id.home_webview);
		webView.setWebViewClient(new PointPageClient(this));
		// Exposes the @JavascriptInterface methods of this activity, here share, to page scripts
		// as jsInterface.
		webView.addJavascriptInterface(this,"jsInterface");
		final WebSettings set = webView.getSettings();
		if(set != null){
			set.setJavaScriptEnabled(true);
		}
		webView.loadUrl(url);
		loadingView.setReloadListener(new JFPointLinkListener(this,url));
	}
	
	/**
	 * 初始化界面
	 */
	private void initReceiver(){
		actionBar = (RelativeLayout) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		titleMiddleLayout = (RelativeLayout) findViewById(R.id.title_middle_layout);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(name);
		leftTitleButton = (TextView) findViewById(R.id.titleL);
		rightTitleButton = (ImageView) findViewById(R.id.titleR);
		leftTitleButton.setOnClickListener(new JFPointHomeListener(this));
		rightTitleButton.setOnClickListener(new JFPointSearchListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 0){
			webView.loadUrl("javascript:postUid('" + ZaltaVanApp
					.getInstance().getUid() + "','" + ZaltaVanApp
					.md5Hex(ZaltaVanApp.getInstance().getUid() + "YOUR_UID_SIGN_SALT") + "','android')");
		}
		if(requestCode == 3){
			// share clears isLoaded before the share activity starts. immediaSign therefore runs
			// only if the flag was set to true while that activity was open, and the flag is
			// cleared again so a later return gets shareGetPoints.
			if(ZaltaVanApp.getInstance().isLoaded){
				ZaltaVanApp.getInstance().isLoaded =false;
				webView.loadUrl("javascript:immediaSign()");
				
			}else{
				webView.loadUrl("javascript:shareGetPoints()");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@JavascriptInterface
	public void share(String url,String iamgeurl,String title){
		
		// Called by page script; dismisses any wait dialog before handing the URL, image and title
		// to the share activity.
		WaitDialogManager.dismiss(this);
		ZaltaVanApp.getInstance()
		.isLoaded = false;
		Intent intent = new Intent(this,WXEntryActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("thumbnailImage", iamgeurl);
		intent.putExtra("title", title);
		startActivityForResult(intent, 3);
	}
}
