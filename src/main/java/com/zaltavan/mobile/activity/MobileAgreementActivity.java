/*
 * Shows the registration agreement in a WebView, loaded from a bundled HTML asset, under an action
 * bar with a title and a back action.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

/**
 * 注册协议界面
 */
public class MobileAgreementActivity extends BaseActivity {

	private WebView webView;

	private ActionBarView actionBar;

	private TextViewAction backAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agreement_webview);
		initActionBar();
		initReceiver();
	}

	private void initReceiver() {
		webView = (WebView) findViewById(R.id.agreement_webview);
		// Text without a declared charset is decoded as GBK, so the Chinese text in the asset
		// displays correctly.
		webView.getSettings().setDefaultTextEncodingName("gbk");
		// The page comes from the app's assets folder, so no network access is needed.
		webView.loadUrl("file:///android_asset/register.html");
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));
		TextViewAction title = new TextViewAction(this);
		title.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		title.setActionText(getString(R.string.zhuce_xieyi));
		actionBar.addActionForMiddle(title);

		backAction = new TextViewAction(this);
		backAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		backAction.setDrawableLeft(R.drawable.back);
		backAction.setMargin(0, 0, 0, 0);
		backAction.setActionText(getResources().getString(R.string.back));
		backAction.setActionTextSize(18);
		backAction.setPerformAction(new AgreementBackAction(this));

		actionBar.addActionForLeft(backAction);
	}
}
