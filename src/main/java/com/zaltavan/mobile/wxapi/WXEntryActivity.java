/*
 * Builds and sends a WeChat webpage share, and also receives WeChat's response callbacks. onCreate
 * registers with WeChat, passes the intent to handleIntent so responses reach onResp, reads the
 * share details from extras, then loads the thumbnail through Volley or finishes at once if no URL
 * was given. shareWebpage assembles the message with a 130×130 PNG thumbnail, sends it to the
 * timeline or a chat, and finishes. onResp sets ZaltaVanApp.isLoaded on ERR_OK, which the share
 * activities read in onActivityResult.
 */
package com.zaltavan.mobile.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.android.volley.toolbox.ImageRequest;

import java.io.ByteArrayOutputStream;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	String url;
	String thumbnailUrl;
	String shareTitle;
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI wxApi;
	/**
	 * true sends to the timeline, false to a chat session (see the scene choice in shareWebpage).
	 */
	private boolean sendToWx = true;
	String description = "";
	
	Handler handler = new WXEntryHandler(this);
	
	/**
	 * Bitmap from the intent extra; when it is null, shareWebpage falls back to the launcher icon.
	 */
	Bitmap thumbnail;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER",false);

		wxApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		
		wxApi.handleIntent(this.getIntent(), this);
		
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		thumbnailUrl = intent.getStringExtra("thumbnailImage");
		shareTitle = intent.getStringExtra("title");
		sendToWx = intent.getBooleanExtra("SendMessageToWX", true);//根据此值来判断是分享到朋友圈（值为true（默认））还是微信好友（值为false）
		description = intent.getStringExtra("description");
		thumbnail = intent.getParcelableExtra("bitmap");
		// Without a target URL there is nothing to share, so the activity closes without showing
		// the wait dialog.
		if (!TextUtils.isEmpty(url)) {
			loadThumbnail(thumbnailUrl);
		} else {
			finish();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return the newest intent before WeChat dispatches
		// it.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		switch (baseReq.getType()) {
	
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Any error code other than ERR_OK leaves isLoaded untouched and the default result in
		// place, but every response finishes the activity.
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			ZaltaVanApp.getInstance().isLoaded = true;
			setResult(Activity.RESULT_OK);
			break;
		}
		finish();
	}
	
	final void shareWebpage(String url, String thumbnailImage, final String title, String description) {
		WaitDialogManager.dismiss(this);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		
		
		
		// For the timeline a non-empty description replaces the title; for a chat the title is
		// always used.
		if (sendToWx) {
			if (!StringUtils.isEmpty(description)) {
				msg.title = description;
			} else {
				msg.title = title;
			}
		} else {
			msg.title = title;
		}
		msg.description = description;
			
		if (thumbnail != null) {
			// createScaledBitmap can return the same object when the size already matches, so the
			// original is recycled only if a new bitmap was made.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(
					thumbnail, 130, 130, true);
			if (thumbBmp != thumbnail) {
				thumbnail.recycle();
			}
			// needRecycle true frees the scaled bitmap once its PNG bytes are taken.
			msg.thumbData = bitmapToPngBytes(thumbBmp, true);
			
		} else {
			Bitmap bmp = BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 130, 130,
					true);
			// The decoded icon is recycled right after scaling; only the scaled copy is
			// compressed.
			bmp.recycle();
			msg.thumbData = bitmapToPngBytes(thumbBmp, true);
		}

		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The millisecond suffix gives each request a distinct transaction string, for example
		// "webpage" followed by the current time.
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = sendToWx == false ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
		
		finish();
	}
	
	public static byte[] bitmapToPngBytes(final Bitmap bmp, final boolean needRecycle) {
		// PNG is lossless, so the quality argument 100 has no effect on the output.
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Compression is already finished here, so recycling does not affect the bytes; the
			// caller must not use bmp afterwards.
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

	private void loadThumbnail(String thumbnailImage) {
		// The wait dialog shown here is dismissed first thing in shareWebpage.
		WaitDialogManager.show(this, false);
		ZaltaVanApp.getInstance().getRequestQueue().add(
				new ImageRequest(thumbnailImage, new WXEntryBitmapListener(this),0, 0,
						Bitmap.Config.RGB_565, new WXEntryErrorListener(this)));
	}
}
