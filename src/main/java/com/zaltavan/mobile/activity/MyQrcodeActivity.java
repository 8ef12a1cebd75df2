/*
 * Shows the current user's avatar, nickname and a QR code image. onCreate takes an optional
 * "bitmap" extra and an optional "nick_name" extra, then calls initActionBar, initViews and
 * initReceiver in that order. initViews looks up the privacy handler, the ImageLoader and the two
 * display-option sets, binds the views and sizes the QR view. initReceiver needs all of those: it
 * loads the stored UserPrivacy, fills in the avatar and nickname, and requests the QR image built
 * from the user's uid. A passed-in bitmap takes priority over the stored photo URL for both avatar
 * views.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.net.intercepter.UserPrivacyHandler;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class MyQrcodeActivity extends BaseActivity{
	private ActionBarView actionBar;	
	private ImageLoader imageLoader;
	private ImageView myAvatar;
	private ImageView myAvatarSmall;
	private ImageView qrCodeView;
	private UserPrivacy userPrivacy;
	private UserPrivacyHandler privacyHandler;
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions qrOptions;
    private TextView nicknameView;
	private String nickName = "";
    private Bitmap bitmap;
	private Drawable drawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_qrcode);
		if(getIntent() != null) {
			if (getIntent().getParcelableExtra("bitmap") != null) {
				bitmap = (Bitmap) getIntent().getParcelableExtra("bitmap");
				// drawable is set only when a bitmap extra is present, and loadAvatar checks it
				// before falling back to the URL.
				drawable= new BitmapDrawable(null,bitmap);
			}
			// nickName keeps its initial "" unless StringUtils.isEmpty returns false for the extra.
			// initReceiver applies the same test to choose between it and the stored nickname.
			if(!StringUtils.isEmpty(getIntent().getStringExtra("nick_name"))) {
				nickName = getIntent().getStringExtra("nick_name");
			}
		}
		initActionBar();
		initViews();
		// This must run after initViews, which sets privacyHandler, imageLoader, both option sets
		// and the views used here.
		initReceiver();
	}
	
	private void initReceiver() {
		// load() must return a non-null UserPrivacy, because its getters are called below without
		// a check.
		userPrivacy = privacyHandler.load();
		// loadAvatar runs only when the stored photo URL is non-null. A passed-in bitmap is
		// therefore shown only if the stored URL is also non-null; otherwise both avatar views
		// keep whatever the layout gave them.
		if (userPrivacy.getPhotoUrl() != null)
		{
			loadAvatar(userPrivacy);
		}
		if(!StringUtils.isEmpty(nickName)) {
			nicknameView.setText(nickName);
		} else {
			nicknameView.setText(userPrivacy.getNickName());
		}
		// Requests the QR image at 400x400. For example, a uid of "42" requests
		// NetworkConstants.QR_UTIL + "42.png" through getResourceMinZoom.
		this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(
                NetworkConstants.QR_UTIL + userPrivacy.getUid() + ".png",
                400,
                400), qrCodeView, qrOptions);	
	}

	private void loadAvatar(UserPrivacy userPrivacy)
	{
		if (drawable != null)
		{
				myAvatar.setImageDrawable(drawable);
				myAvatarSmall.setImageDrawable(drawable);
		} else
		{
			// An empty URL, or one equal to the text "null", is not requested, so both avatar
			// views keep their layout images.
			if (!TextUtils.isEmpty(userPrivacy.getPhotoUrl()) && !"null".equals(userPrivacy.getPhotoUrl()))
			{
				// The same 300x300 URL is requested once for each avatar view, and both use
				// avatarOptions.
				this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(
						userPrivacy.getPhotoUrl(),
						300,
						300), myAvatar, avatarOptions);
				this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(
						userPrivacy.getPhotoUrl(),
						300,
						300), myAvatarSmall, avatarOptions);
			}
			
		}
	}
	
	private void initViews() {
		privacyHandler = ((IUserPrivacyModule)ServiceLocator.getInstance().getService(IUserPrivacyModule.class)).getUserPrivacyHandler();
        this.imageLoader = ImageLoader.getInstance();
        // Avatar options use zaltavan_touxiang while loading, for an empty URI and on failure.
        // They reset the view before loading, cache in memory and on disk, and round the corners
        // with a radius of 2 through RoundedBitmapDisplayer.
        this.avatarOptions = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.zaltavan_touxiang)
	        .showImageForEmptyUri(R.drawable.zaltavan_touxiang)
	        .showImageOnFail(R.drawable.zaltavan_touxiang)
	        .resetViewBeforeLoading(true)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(2))
	        .build();
        // QR options match the avatar settings except for the imageload_160 placeholder and a
        // plain SimpleBitmapDisplayer, so the corners are not rounded.
        this.qrOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_160)
		.showImageForEmptyUri(R.drawable.imageload_160)
		.showImageOnFail(R.drawable.imageload_160)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
        
        myAvatar =  (ImageView) findViewById(R.id.my_ic);
        myAvatarSmall = (ImageView) findViewById(R.id.my_ic1);
        qrCodeView = (ImageView) findViewById(R.id.my_qr);
        // The QR view is square, with each side equal to the screen width minus 88 times
        // ZaltaVanApp.density, truncated to an int. For example, a width of 1080 with ZaltaVanApp.density at 3.0
        // gives 1080 - 264 = 816.
        int heightWidth = (int) (ZaltaVanApp.getInstance().getScreenWidth() - 88 * ZaltaVanApp.density);
        // New RelativeLayout.LayoutParams replace the ones from the layout file, so any
        // RelativeLayout rules set there for this view no longer apply.
        RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(heightWidth,heightWidth);
        qrCodeView.setLayoutParams(lParams);
        nicknameView = (TextView) findViewById(R.id.my_nickname);
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		
		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		leftAction.setPerformAction(new QrcodeBackAction(this));
		leftAction.setActionTextSize(18f);
		leftAction.setMargin(0, 0, 0, 0);
		leftAction.setActionText(getResources().getString(R.string.back));
		actionBar.addActionForLeft(leftAction);
	}
	@Override
	protected void onResume() {
		super.onResume();
                //百度流量统计
	        StatService.onResume(this);    
	}
	    
	@Override
	protected void onPause() {
                  super.onPause();
                 //百度流量统计
	        StatService.onPause(this);    
	}

}
