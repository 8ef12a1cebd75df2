/*
 * Builds a fixed header with a search bar and a scan icon. The constructor inflates the layout
 * once and wires the search bar to SearchClickListener and the icon to CaptureClickListener, each
 * given the context. getView only hands the section entry to the base class's getItemView.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/**
 * 首页模块风格34 描述：搜索栏+扫一扫
 */
public class StyleHome34 extends HomeStyle {
	private RelativeLayout searchLayout;
	private Context context;
	private ImageView scanButton;

	public StyleHome34(Context context, LayoutInflater inflater,
			Handler handler, AnimateFirstDisplayListener l,
			ImageLoader imageLoader) {
		super(context, inflater, handler);
		setRootView(getLayoutInflater().inflate(R.layout.style_home34, null));
		this.context = context;
		searchLayout = (RelativeLayout) getRootView().findViewById(
				R.id.style34_search_layout);
		searchLayout.setOnClickListener(new SearchClickListener(
				StyleHome34.this, context));
		scanButton = (ImageView) getRootView().findViewById(R.id.style34_saoyisao);
		scanButton.setOnClickListener(new CaptureClickListener(
				StyleHome34.this, context));
	}

	@Override
	public View getView(int position, ArrayList mData) {
		// The entry is passed as-is, without a cast to HomeSection2.
		return super.getItemView(position, mData.get(position));
	}
}
