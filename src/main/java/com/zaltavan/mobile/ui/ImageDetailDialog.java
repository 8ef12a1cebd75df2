/*
 * Shows product detail HTML full screen in a WebView taken from the app-wide instance. The
 * constructor rewrites every self-closed img tag so that it asks for a 750 px wide image, then
 * merges the result into the context.html asset template; the finished page is kept in the html
 * field. The caller must call attachWebView before loadHtml, since loadHtml does nothing while
 * webView is null. Touches on the WebView are fed to a GestureDetector: a single tap closes the
 * dialog, and a fling near the bottom calls the page's loadRichTxt() script. Because the WebView
 * is shared, dismiss and detachWebView take it out of this dialog's container, so it has no parent
 * when another container adds it. Dismissal is reported to the Handler as what=16.
 */
package com.zaltavan.mobile.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.util.AssetFileUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageDetailDialog extends Dialog implements
		GestureDetector.OnGestureListener {

	private ArrayList imageList = new ArrayList();
	final String hexDigits = "0123456789ABCDEF";
	GestureDetector gestureDetector;
	private String html;
	private Window window;
	private RelativeLayout webviewContainer;
	private WebView webView;
	private View container;
	Handler handler;
	/**
	 * A full-screen theme with no title bar, so the WebView fills the display.
	 */
	private static int theme = android.R.style.Theme_Black_NoTitleBar_Fullscreen;

	@SuppressLint({ "NewApi", "JavascriptInterface" })
	public ImageDetailDialog(Context context, String html,
			ArrayList imageList, Commodity2 skuDetail, final Handler handler) {
		super(context, ImageDetailDialog.theme);

		this.imageList = imageList;
		 this.handler = handler;

		gestureDetector = new GestureDetector(this);

		LayoutInflater layoutInflater = LayoutInflater.from(context);
		container = layoutInflater.inflate(R.layout.details_image_full_layout,
				null);
		webviewContainer = (RelativeLayout) container
				.findViewById(R.id.webview_container);

		setContentView(container);
		window = getWindow();
		window.setWindowAnimations(R.style.web_dlg_style);

		StringBuilder sb = new StringBuilder();
		sb.append("");
		// A null or empty argument becomes "", so the regex steps below never see null.
		if ((html != null) && (!"".equals(html)))
			html = sb.append(html).toString();
		else {
			html = sb.toString();
		}
		sb = null;

		html = html.replaceAll("<br />", "");
		// Matches only tags written as "<img ... />" with a space before the slash; other img
		// forms are left as they are.
		Pattern iPattern = Pattern.compile("<img [^>]* />");
		// Matches a size token such as "s0_w320-" or "s_w480": "s", an optional digit from 0 to 2,
		// "_w", digits and an optional dash.
		Pattern sPattern=Pattern.compile("s[0-2]{0,1}_w[0-9]*-{0,1}");
		// The matcher works on the string as it was at this point, so the replacements below do
		// not shift or disturb the search.
		Matcher iMatcher = iPattern.matcher(html);
		// request every image in the 750px wide size
		while(iMatcher.find()){
			String imgStr =iMatcher.toMatchResult().group();
			Matcher sMatcher = sPattern.matcher(imgStr);
			if (imgStr != null){
				if(sMatcher.find()){
					// A found size token is swapped for "s1_w750-", e.g. "s0_w320-" becomes
					// "s1_w750-".
					imgStr = imgStr.replace(sMatcher.group(),"s1_w750-");
				}else{
					// Without a size token but with an "&op=" parameter, the new size is put at
					// the front of that parameter's value.
					if (imgStr.indexOf("&op=") != -1){
							imgStr = imgStr.replace("&op=","&op=s1_w750-");
					}else{
						// A tag with fewer than two double quotes stays as it is; else the parameter goes just
						// before the second one, which closes the first quoted attribute value.
						int first = imgStr.indexOf("\"");
						int second = imgStr.indexOf("\"", first + 1);
						
						if (second != -1) {
							// For <img src="a.jpg?x=1" />, the second quote is the one closing the
							// src value, so the tag becomes <img src="a.jpg?x=1&op=s1_w750-" />.
							imgStr = imgStr.substring(0,second) + "&op=s1_w750-" + imgStr.substring(second);
						}
					}
				}
				// String.replace changes every copy of the original tag, so a tag repeated in the
				// HTML is rewritten the first time it is found.
				html = html.replace(iMatcher.toMatchResult().group(),imgStr);
				 
			   }
			  }

		String result = AssetFileUtils.readAsset(context, "context.html");
		// Every literal "context" in the template is replaced by the body HTML.
		result = result.replace("context", html);
		// Without skuDetail the "skuid_" and "yiwangurl" markers stay in the page.
		if (skuDetail != null) {
			result = result.replace("skuid_", skuDetail.getStatus());
			result = result.replace("yiwangurl", NetworkConstants.CATEGORY_HOST);
		}
		
		this.html = result;
		

	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		this.dismiss();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// load more rich text when close to the bottom of the content
		int top = (int) (webView.getContentHeight() * webView.getScale());
		int offset = webView.getScrollY() + webView.getHeight();
		if ((top - offset) < 1000) {
			webView.loadUrl("javascript:loadRichTxt()");

		}
		// Returning false leaves the fling to the WebView's own scrolling.
		return false;
	}

	public void loadHtml() {
		try {
			if ((webView != null) && (html != null)) {
				// A base URL is given so that relative links in the page can resolve; if this call
				// throws, the plain loadData call below is tried instead.
				webView.loadDataWithBaseURL("http://img3.images.example", html,
						"text/html", "charset=UTF-8", null);
			}
		} catch (Exception e) {
			webView.loadData(html, "text/html; charset=UTF-8", "");
			e.printStackTrace();
		}

	}
	
	@Override
	public void dismiss() {
		// The WebView is removed before super.dismiss, so the shared instance has no parent
		// afterwards. The handler must be non-null because what=16 is sent with no check.
		System.gc();
		webviewContainer.removeView(webView);
		Message message = new Message();
		message.what = 16;
		handler.sendMessage(message);
		super.dismiss();
		
	}
	
	public void attachWebView() {
		webView=ZaltaVanApp.getInstance().getWebView();
		// Adding only when the WebView is not already a child avoids adding it twice, which
		// Android rejects for a view that already has a parent.
		if(webviewContainer.indexOfChild(webView)==-1){
			webviewContainer.addView(webView);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webView.setOnTouchListener(new ImageDetailTouchListener(this));
		}
	}
	
	/**
	 * The touch listener is cleared along with the removal, so a WebView reused elsewhere no
	 * longer dismisses this dialog on a tap.
	 */
	public void detachWebView() {
		if(webviewContainer.indexOfChild(webView)!=-1){
			webviewContainer.removeView(webView);	
			webView.setOnTouchListener(null);
		}
	}

}
