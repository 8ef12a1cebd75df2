/*
 * Shows a splash screen that either forwards a deep link or shows adverts before opening the main
 * screen. handleIntent reads the launch URI. A query starting with "detail" opens a product page,
 * and one starting with "prom_id" opens a promotion page, each for a result. Otherwise it posts a
 * delayed message to a WelcomeHandler, asks HomeModule for adverts through that handler, and fills
 * the pager from the adverts the application has cached. onActivityResult and goToMain both open
 * MainActivity and finish this screen.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.testin.agent.TestinAgent;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.AdvertAdapter;
import com.zaltavan.mobile.model.FilterOption2;
import com.zaltavan.mobile.model.UserInfo;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

public class WelcomeActivity extends Activity
{
	AdvertAdapter advertAdapter;
	FilterOption2 advertList = new FilterOption2();
	int counter = 0;
	boolean hasGoneToMain;
	private boolean flagF = false;
	Handler handler = new WelcomeHandler(this);
	ImageLoader imageLoader = ImageLoader.getInstance();
	ViewPager advertPager;
	ArrayList<UserInfo> adverts = new ArrayList<UserInfo>();
	/**
	 * Seconds since the epoch when the activity object was built; filterAdverts compares every
	 * advert window against this one instant.
	 */
	private long startTime = System.currentTimeMillis() / 1000L;

	/**
	 * After finish() has run, isFinishing is true, so repeated calls start MainActivity only once.
	 */
	final void goToMain() {
		if (isFinishing()) {
			return;
		}
		Intent mainIntent = new Intent(this, MainActivity.class);
		
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(mainIntent);
		finish();
		overridePendingTransition(R.anim.welcome, R.anim.welcome_back);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		handleIntent();
	}

	private void handleIntent() {
		if ((getIntent() != null) && (!StringUtils.isEmpty(getIntent().getDataString()))){
			String[] uriArray = getIntent().getDataString().split(
					"[?]");
			if ((uriArray != null) && (uriArray.length >= 2)) {
				if ((uriArray[1] != null) && (uriArray[1].startsWith("detail"))) {
					// For "detail=55" the SKU becomes "55"; the key is checked only by its prefix.
					String[] parts = uriArray[1].split("=");
					if ((parts != null) && (parts.length >= 2)) {
						Intent intent = new Intent(this,
								ProductDetailActivity.class);
						intent.putExtra("SKU_ID", parts[1]);
						startActivityForResult(intent, 101);
						return;
					}
				}
				if ((uriArray[1] != null) && (uriArray[1].startsWith("prom_id"))) {
					// Pairs are matched by position, not by name. For
					// "prom_id=7&title=Big%20Sale&img_url=a.png" these give prom_id "7", title
					// "Big Sale" after UTF-8 decoding, and img_url "a.png"; any later pairs are
					// ignored.
					String[] parts = uriArray[1].split("&");
					if (parts != null) {
						Intent intent = new Intent(this, FullcutPromActivity.class);
						for (int i = 0; i < parts.length; ++i) {
							if (i == 0) {
								String[] pair = parts[i].split("=");
								if ((pair != null) && (pair.length >= 2)) {
									intent.putExtra("prom_id", pair[1]);
								}
							}
							if (i == 1) {
								String[] pair = parts[i].split("=");
								if ((pair != null) && (pair.length >= 2)) {
									try {
										pair[1] = URLDecoder.decode(pair[1], "UTF-8");
									} catch (UnsupportedEncodingException e) {
										// If decoding throws this exception, the still-encoded
										// title is passed on.
										e.printStackTrace();
									}
									intent.putExtra("title", pair[1]);
								}
							}
							if (i == 2) {
								String[] pair = parts[i].split("=");
								if ((pair != null) && (pair.length >= 2)) {
									intent.putExtra("img_url", pair[1]);
								}
							}
						}
						// Returning here skips the advert setup, so the screen waits for
						// onActivityResult.
						startActivityForResult(intent, 100);
						return;
					}
				}
			}
		}
		
		// Reached only when no deep link matched; WelcomeHandler receives message 4 after 2000 ms.
		this.handler.sendEmptyMessageDelayed(4, 2000L);
		HomeModule.getInstance().getAvdertList(this.handler);
		// The cached set is filtered only when it is non-null and has a non-empty id; otherwise
		// the pager stays empty.
		this.advertList = ZaltaVanApp.getInstance().loadAdvert();
		if ((this.advertList != null) && (!TextUtils.isEmpty(this.advertList.getId()))) {
			filterAdverts(this.advertList);
			if ((this.adverts.size() > 0) && (this.adverts.get(0) != null) && (!TextUtils.isEmpty(this.adverts.get(0).getImageUrl()))) {
				// Only the first kept advert's image is fetched ahead of display.
				this.imageLoader.loadImage(ResourceModule.getResourceAdUrl(this.adverts.get(0).getImageUrl()),new WelcomeEmptyImageListener(this));
			}
		}
		this.advertPager = ((ViewPager)findViewById(R.id.advert_viewpage));
		this.advertAdapter = new AdvertAdapter(this, this.adverts, this.handler);
		this.advertPager.setAdapter(this.advertAdapter);
		TestinAgent.init(this);
	}

	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	protected void onPause() {
		JPushInterface.onPause(this);
		super.onPause();
	}

	protected void onDestroy() {
		if (this.advertList != null)
			this.advertList.getAdverts().clear();
		if (this.advertAdapter != null) {
			this.advertAdapter.notifyDataSetChanged();
			this.advertAdapter = null;
		}
		if (this.handler != null) {
			// Passing null removes every pending message and callback, including the delayed one
			// posted in handleIntent.
			this.handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// Whatever request or result code comes back, the next screen is MainActivity.
		Intent mainIntent = new Intent(this, MainActivity.class);
	    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		
		startActivity(mainIntent);
		finish();
		overridePendingTransition(R.anim.welcome, R.anim.welcome_back);
	}

	final void filterAdverts(FilterOption2 advertData) {
		// the list is emptied once, then holds every advert of advertData that is kept
		if (this.adverts == null)
			this.adverts = new ArrayList();
		else
			this.adverts.clear();
		// The loop ends by returning once i passes the last index. With startTime 1000, windows
		// 900–1000 and 1000–1100 are kept because both bounds are inclusive, while 900–999 is
		// dropped.
		for (int i = 0;; ++i) {
			if (i >= advertData.getAdverts().size())
				return;
			UserInfo advert = new UserInfo();
			// only adverts whose time window contains the start time are kept
			if ((advertData.getAdverts().get(i).getStartTime() > this.startTime)
					|| (advertData.getAdverts().get(i).getEndTime() < this.startTime))
				continue;
			// Six fields are copied into a new UserInfo, so the kept list holds its own objects.
			advert.setTitle(advertData.getAdverts().get(i).getTitle());
			advert.setImageUrl(advertData.getAdverts().get(i).getImageUrl());
			advert.setLinkUrl(advertData.getAdverts().get(i).getLinkUrl());
			advert.setLinkType(advertData.getAdverts().get(i).getLinkType());
			advert.setStartTime(advertData.getAdverts().get(i).getStartTime());
			advert.setEndTime(advertData.getAdverts().get(i).getEndTime());
			this.adverts.add(advert);
		}
	}
}
