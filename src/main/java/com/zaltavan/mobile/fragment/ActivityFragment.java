/*
 * Displays a fixed web page inside this fragment. onCreateView inflates the layout that holds the
 * WebView. onActivityCreated runs after that view exists: it finds the WebView, starts the load,
 * and then sets the client, scroll bars and page settings.
 */
package com.zaltavan.mobile.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zaltavan.mobile.R;

public class ActivityFragment extends Fragment {
	
	WebView webView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.activity_fragment_layout, null);

		return layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView() returns the layout from onCreateView, which already exists when this method
		// runs.
		webView = (WebView) this.getView().findViewById(R.id.appView);
		String url = "http://www.baidu.com";
		try{
			// Any exception from starting the load is printed and swallowed, so the client and
			// settings below are still applied.
			webView.loadUrl(url);
		}catch(Exception e){
			e.printStackTrace();
		}
		webView.setWebViewClient(new ActivityWebViewClient(ActivityFragment.this));
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setUseWideViewPort(false);
		settings.setBuiltInZoomControls(false);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Renders this view in software rather than through a hardware layer.
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportZoom(false);
		webView.setHorizontalScrollBarEnabled(false);
	}

}
