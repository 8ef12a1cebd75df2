/*
 * Shows an invite-and-share page in a WebView whose JavaScript calls share and goAndSee through
 * the "jsInterface" bridge. On creation it registers with WeChat, shows a wait dialog and asks
 * UserModule2 to check coupon status, with replies going to HomeShareHandler. Sharing downloads
 * the thumbnail through the Volley queue and hands the URL, image and text to
 * HomeShareBitmapListener or HomeShareErrorListener. When the result for request code 3 comes
 * back, the app-wide isLoaded flag, which WXEntryActivity.onResp sets on success, decides whether
 * to request the share coupon.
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
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.android.volley.toolbox.ImageRequest;

/**
 * 邀请好友分享
 * **/

public class HomeShareActivity extends Activity  {
	
	private IWXAPI wxApi;
	
	private RelativeLayout rootLayout;
	
	private ActionBarView actionBar;
	
	LoadingView loadingView;
	
	WebView webView;
	
	/**
	 * Chooses which statistics label share records.
	 */
	int shareState = 0;    //邀请为0 成功为 1  领过为2
	
	private boolean enabled = true;
	
	Bitmap shareBitmap;
	
	Handler handler = new HomeShareHandler(this);
	
	boolean couponClicked = true;
	
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxentry_layout);
		// Registration happens before the bridge can call share, so isWXAppInstalled and later
		// sends use a registered API.
		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER",false);
		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		
		webView = new WebView(this); 
		WebSettings mWebSettings = webView.getSettings();
	    if (mWebSettings != null) {
	    	mWebSettings.setJavaScriptEnabled(true);
        	// LOAD_NO_CACHE makes every load fetch the page fresh.
        	mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	    }
	    
		// Exposes this activity to page scripts as "jsInterface"; on API 17 and later only the
		// @JavascriptInterface methods share and goAndSee are callable.
		webView.addJavascriptInterface(this, "jsInterface");
		webView.setWebViewClient(new HomeShareWebViewClient(this));
	    
		rootLayout = (RelativeLayout) findViewById(R.id.wx_layout);
		// Index 0 places the WebView first among the layout's children, so the action bar and
		// loading view draw above it.
		rootLayout.addView(webView, 0, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		initActionBar();
		WaitDialogManager.show(this, false);
		loadingView.setReloadListener(new HomeShareCouponClickListener(this));
		
		UserModule2.getInstance().checkWxCouponStatus(handler);  	// 检测优惠券状态
	}
	
	private void initActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(
                R.color.title_bg_color));
        TextViewAction title = new TextViewAction(HomeShareActivity.this);
        title.setActionTextColor(getResources().getColor(
                R.color.title_text_color));
        title.setActionText(getString(R.string.share_page_name));

        actionBar.addActionForMiddle(title);

        TextViewAction right = new TextViewAction(this);
        right.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
        right.setPerformAction(new HomeShareFinishListener(this));
        right.setActionText(getString(R.string.back));
        right.setDrawableLeft(R.drawable.back);
        right.setMargin(0, 0, 0, 0);
        right.setActionTextSize(18.0f);
        
        actionBar.addActionForLeft(right);
    }
	
	@JavascriptInterface
	public void share(final String targetUrl,final String thumbnailImage,final String title){
		// Without WeChat installed, only a toast appears and no statistics event is recorded.
		if(!wxApi.isWXAppInstalled()){
			ZaltaVanApp.showToast("您没有安装微信");
		}else{
			shareToWeixin(targetUrl, thumbnailImage, title);
			
			// These events fire right after the thumbnail download is queued, so they count share
			// attempts, not completed shares.
			if(shareState == 0){
				StatService.onEvent(this, "1005", "分享并领红包", 1);
			}
			if(shareState == 1){
				StatService.onEvent(this, "1005", "成功后再次分享", 1);
			}
			if(shareState == 2){
				StatService.onEvent(this, "1005", "领过后再次分享", 1);
			}
		}
	}
	
	@JavascriptInterface
	public void goAndSee(){
		startActivity(new Intent(HomeShareActivity.this, CouponAllActivity.class));
	}
	
	//微信分享有图操作
	private void shareToWeixin(final String targetUrl,final String thumbnailImage,final String description){
		WaitDialogManager.show(this, false);
		// In Volley's ImageRequest, a width and height of 0 mean no downscaling, and RGB_565
		// stores each pixel in two bytes.
		ZaltaVanApp.getInstance().getRequestQueue().add(
				new ImageRequest(thumbnailImage, new HomeShareBitmapListener(this,targetUrl,thumbnailImage, description),0, 0,
						Bitmap.Config.RGB_565, new HomeShareErrorListener(this,targetUrl,thumbnailImage, description)));
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The result code is not consulted; success is read from isLoaded instead.
		if(requestCode==3){
			if(ZaltaVanApp.getInstance().isLoaded==true){
				// Clearing the flag stops a later result from seeing this share's success.
				ZaltaVanApp.getInstance().isLoaded=false;
				UserModule2.getInstance().getCouponByWxShare(handler);
				
				StatService.onEvent(this, "1005", "分享成功", 1);
				Log.d("tag","分享成功");
			}else{
				StatService.onEvent(this, "1005", "分享失败", 1);
				// On failure the wait dialog is dismissed here; on success it stays up while the
				// coupon request runs.
				WaitDialogManager.dismiss(this);
			}
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// StatService page tracking needs matching pause and resume calls.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
