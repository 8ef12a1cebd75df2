/*
 * Shows one web page in a WebView with JavaScript enabled. onCreate reads the URL and several
 * share and location strings from the Intent, wires the left title to close and the right icon to
 * share, then loads the page. Page navigation goes through CityAdvWebViewClient. The loading
 * view's reload action gets the same URL through CityAdvLinkListener, and the activity itself is
 * exposed to page scripts.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.LoadingView;

public class CityAdvActivity extends BaseActivity {
	WebView webView;
	TextView titleView;
	LoadingView loadingView;

	String url = "";
	String city = "";
	String shareDesc = "";
	String descText = "";
	String isLocation = "";
	String welFrom = "";
	boolean pageEnabled = true;


	private RelativeLayout actionBar;

	private TextView leftTitle;
	private ImageView rightIcon;
	View middleLayout;

	@SuppressWarnings("deprecation")
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.city_adv_web_activity);

		loadingView = (LoadingView) findViewById(R.id.loadingView);

		// Each getStringExtra returns null for an absent extra, replacing the empty-string
		// defaults.
		if( getIntent()!=null ){
			url = getIntent().getStringExtra("url");
			city = getIntent().getStringExtra("city");
			shareDesc = getIntent().getStringExtra("share_desc");
			descText = getIntent().getStringExtra("desc_str");
			isLocation = getIntent().getStringExtra("is_location");
			welFrom = getIntent().getStringExtra("wel_from");
		}

		initViews();

		loadPage(url);

	}


	private void initViews(){
		actionBar = (RelativeLayout) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

		middleLayout = (RelativeLayout) findViewById(R.id.title_middle_layout);
		titleView = (TextView) findViewById(R.id.title);

		leftTitle = (TextView) findViewById(R.id.titleL);
		rightIcon = (ImageView) findViewById(R.id.titleR);


		leftTitle.setOnClickListener(new CityAdvCloseListener(CityAdvActivity.this));


		rightIcon.setOnClickListener(new CityAdvShareListener(CityAdvActivity.this));
	}

	private void loadPage(String url){
		webView = (WebView) findViewById(R.id.home_webview);
		webView.setWebViewClient(new CityAdvWebViewClient(CityAdvActivity.this));
		// Page scripts can call this activity under the name "jsInterface". On newer Android
		// versions, only methods annotated with @JavascriptInterface can be reached this way.
		webView.addJavascriptInterface(this, "jsInterface");

		final WebSettings ws = webView.getSettings();
		// Settings are changed only when the WebView returns a settings object.
		if (ws != null) {
			ws.setJavaScriptEnabled(true);
		}
		webView.loadUrl(url);

		// The listener captures this same URL, so a reload always asks for the page first given.
		loadingView.setReloadListener(new CityAdvLinkListener(CityAdvActivity.this, url));
	}
}
