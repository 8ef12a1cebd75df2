/*
 * Hosts a full-screen WebView that loads the URL from the intent extra "http", with JavaScript
 * enabled and caching off. The page script reaches this activity through a bridge to show a
 * timeout dialog or to close the activity. The back key closes the activity the same way.
 * initReceiver reloads the same URL.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;

public class GameWebActivity extends BaseActivity  {

	WebView webView;
	String url;
	private String pageName;
	private RelativeLayout mainLayout;
	RelativeLayout progressLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				          WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		webView = new WebView(this);
		setContentView(R.layout.game_web_activity);
		mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
		// Index 0 puts the WebView under the layout's other children, so the progress overlay
		// draws on top of it.
		mainLayout.addView(webView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
		
		url = getIntent().getStringExtra("http");
		flag = getIntent().getStringExtra("flag");
		pageName = getIntent().getStringExtra("name");
		
		loadPage(url);
	}

	String flag = null;
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadPage(String url) {
		// Each call, including reloads from initReceiver, sets fresh client instances on the same
		// WebView.
		webView.setWebViewClient(new GameWebViewClient(this));
		webView.setWebChromeClient(new GameWebChromeClient(this));
		WebSettings webSettings = webView.getSettings();
		if (webSettings != null) {
			webSettings.setJavaScriptEnabled(true);
			// With LOAD_NO_CACHE, every load and reload fetches the page from the network.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		}
		
		// The bridge is added again on each reload, still under the same name.
		webView.addJavascriptInterface(this, "js2java");// 页面脚本可通过 js2java 调用带 @JavascriptInterface 的方法
		webView.loadUrl(url);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Built at field initialization, before onCreate runs, with this activity passed in.
	 */
	private Handler handler = new GameWebHandler(this);;

	/**
	 * 重新加载游戏页面
	 */
	final void initReceiver() {
		// Reuses the url saved in onCreate.
		loadPage(url);
	}
	
	 @JavascriptInterface
	 public void showTimeoutDialog() {
		 // 脚本桥在后台线程调用，对话框须在主线程创建
		 runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 new AlertDialog.Builder(GameWebActivity.this).setTitle("提示").setMessage("网络连接超时！").setPositiveButton("OK", new GameWebDialogListener(GameWebActivity.this)).create().show();
			 }
		 });
	}
	 @JavascriptInterface
	 public void closeWebPage(){
		 Log.d("tag", "关闭连接");
		 // Reached both from page script and from onKeyDown.
		 GameWebActivity.this.finish();
	 }
	 
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back always closes the activity, and the key event is still passed on to the
			// superclass.
			closeWebPage();
		}
		return super.onKeyDown(keyCode, event);
	}
}
