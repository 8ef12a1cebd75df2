/*
 * Shows a product share page in a WebView loaded from a fixed URL, with share and goAndSee
 * callable from page scripts through "jsInterface". The product's image, title, prices and SKU are
 * read from the launching intent's extras. Sharing downloads the thumbnail through Volley and
 * passes the details to ProductShareBitmapListener or ProductShareErrorListener. When the result
 * for request code 3 arrives, the activity finishes either way, returning RESULT_OK only if
 * WXEntryActivity.onResp set isLoaded; onDestroy dismisses the wait dialog.
 */
package com.zaltavan.mobile.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CouponAllActivity;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.android.volley.toolbox.ImageRequest;

public class ProductShareActivity extends Activity {
	private IWXAPI wxApi;
	private RelativeLayout rootLayout;
	private ActionBarView actionBar;
	/**
	 * Kept as a field because initActionBar adds it to the bar without any text.
	 */
	TextViewAction titleAction;
	/**
	 * These product fields stay null when the matching extra is absent from the launching intent.
	 */
	String title;
	String imageUrl;
	String currentPrice;
	String marketPrice;
	String skuId;
	WebView webView;
	LoadingView loadingView;
	private boolean enabled = true;
	Bitmap shareBitmap;
	Handler handler = new ProductShareHandler(this);
	boolean valueGoodsClicked = true;
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxentry_layout);
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER",false);
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		
		webView = new WebView(this); 
		WebSettings mWebSettings = webView.getSettings();
	    if (mWebSettings != null) {
	        mWebSettings.setJavaScriptEnabled(true); 
	        // LOAD_NO_CACHE makes the share page load fresh every time.
	        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    }
	    // Registered before loadUrl, so the bridge is in place for scripts on the first page load.
	    webView.addJavascriptInterface(this, "jsInterface");
	    webView.loadUrl("https://wechat.shop.example/appwxshare/valuegoods.html");
		webView.setWebViewClient(new ProductShareWebViewClient(this));
		
		rootLayout = (RelativeLayout) findViewById(R.id.wx_layout);
		// Index 0 keeps the WebView beneath the action bar and loading view.
		rootLayout.addView(webView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		initActionBar();
		
		// Extras are read after the page load has started, so they must not be needed by anything
		// that runs synchronously above.
		Intent intent = getIntent();
		imageUrl = intent.getStringExtra("img");
		title = intent.getStringExtra("title");
		currentPrice = intent.getStringExtra("current_price");
		marketPrice = intent.getStringExtra("market_price");
		skuId = intent.getStringExtra("skuId");
		
		// The loading view's reload action goes to ProductShareValueGoodsClickListener.
		loadingView.setReloadListener(new ProductShareValueGoodsClickListener(this));
	}
	
	private void initActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(
                R.color.title_bg_color));
        titleAction = new TextViewAction(ProductShareActivity.this);
        titleAction.setActionTextColor(getResources().getColor(
                R.color.title_text_color));
        actionBar.addActionForMiddle(titleAction);

        TextViewAction right = new TextViewAction(this);
        right.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
        right.setPerformAction(new ProductShareFinishListener(this));
        right.setActionText(getString(R.string.back));
        right.setDrawableLeft(R.drawable.back);
        right.setMargin(0, 0, 0, 0);
        right.setActionTextSize(18.0f);
        
        actionBar.addActionForLeft(right);
    }
	
	@JavascriptInterface
	public void share(final String targetUrl,final String thumbnailImage,final String title){
		// Without WeChat installed, only a toast appears and no share or event follows.
		if(!wxApi.isWXAppInstalled()){
			ZaltaVanApp.showToast("您没有安装微信");
		}else{
			shareProduct(targetUrl, thumbnailImage, title);
			// Logged as soon as the download is queued, before anything reaches WeChat.
			StatService.onEvent(this, "1006", "分享并购买", 1);
		}
	}
	
	@JavascriptInterface
	public void goAndSee(){
		startActivity(new Intent(ProductShareActivity.this, CouponAllActivity.class));
	}
	
	private void shareProduct(final String targetUrl,final String thumbnailImage,final String description){
		// The guard keeps a dialog from being attached to an activity that is already finishing.
		if (!this.isFinishing()) {
			WaitDialogManager.show(this, false);
		}
		ZaltaVanApp.getInstance().getRequestQueue().add(
				new ImageRequest(thumbnailImage, new ProductShareBitmapListener(this,targetUrl,thumbnailImage, description),0, 0,
						Bitmap.Config.RGB_565, new ProductShareErrorListener( this, targetUrl,thumbnailImage, description)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode==3){
			// isLoaded is the only success signal, and it is cleared so a later result does not
			// reuse it.
			if(ZaltaVanApp.getInstance().isLoaded==true){
				ZaltaVanApp.getInstance().isLoaded=false;
				StatService.onEvent(this, "1006", "分享并购买成功", 1);
				Log.d("tag","分享成功");
				// The caller receives RESULT_OK only on this path; the failure branch finishes
				// without setting a result, which leaves the default RESULT_CANCELED.
				setResult(RESULT_OK);
				finish();
			}else{
				StatService.onEvent(this, "1006", "分享并购买失败", 1);
				finish();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// StatService needs paired pause and resume calls for page timing.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the wait dialog from outliving its window.
		WaitDialogManager.dismiss(this);
		super.onDestroy();
	}
}
