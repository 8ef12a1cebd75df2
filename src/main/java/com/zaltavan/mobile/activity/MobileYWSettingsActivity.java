/*
 * Runs the settings screen: a toggle switch, a clear-cache entry, an about entry and a logout
 * button. onCreate builds the action bar, takes the shared ImageLoader, and then wires the views
 * in initReceiver. The logout button is hidden when the app reports the user as logged out.
 * Clearing first asks for confirmation in a ConfirmDialog2, while logout tears down the user's
 * session state across several components and finishes. finish is overridden so that every exit
 * reports RESULT_OK together with whatever the intent field holds at that moment.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.ConfirmDialog2;
import com.zaltavan.mobile.ui.Switch;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class MobileYWSettingsActivity extends BaseActivity implements View.OnClickListener{
	private ActionBarView actionBar;
	private Switch settingSwitch;
	private RelativeLayout clearLayout;
	private RelativeLayout aboutLayout;
	private Button logoutButton;
	/**
	 * finish() returns this value as the result data. It is null if neither about nor logout was
	 * tapped, the about-screen intent if about was tapped last, or the logout intent carrying
	 * "flag" = true.
	 */
	private Intent intent;
    ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zaltavan_settings);
		initActionBar();
		// This must be set before any click arrives, because the logout branch clears both of its
		// caches.
		imageLoader = ImageLoader.getInstance();
		initReceiver();
	}

	Handler handler22 = new SettingsHandler(this);

	private void initReceiver() {
		settingSwitch = (Switch) findViewById(R.id.setting_switch);
		settingSwitch.setSwitchListener(new SettingsToggleCallback(this));
		clearLayout = (RelativeLayout) findViewById(R.id.zaltavan_setting_clear);
		clearLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.zaltavan_about);
		aboutLayout.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.zaltavan_logout);
		logoutButton.setOnClickListener(this);
		// A logged-out user never sees the logout button, so the logout branch below can only run
		// while a user is logged in.
		if(ZaltaVanApp.getInstance().isLoggedOut()){
			logoutButton.setVisibility(View.GONE);
		}
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));

		TextViewAction middleAction = new TextViewAction(this);
		middleAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		middleAction.setActionText(getString(R.string.setting));
		actionBar.addActionForMiddle(middleAction);

		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		leftAction.setPerformAction(new SettingsBackAction(this));
		leftAction.setActionText(getString(R.string.back));
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setMargin(0, 0, 0, 0);
		leftAction.setActionTextSize(18f);
		actionBar.addActionForLeft(leftAction);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.zaltavan_setting_clear:
			final ConfirmDialog2 dialog = new ConfirmDialog2(this, "提示", getString(R.string.zaltavan_seting_clear_is),
					getString(R.string.cancel), getString(R.string.certain));
			// The listener gets both the activity and the dialog instance.
			dialog.setCallback(new SettingsClearConfirmListener(this, dialog));
			dialog.show();
			break;
		case R.id.zaltavan_about:
			intent = new Intent(this, MobileAboutActivity.class);
	        // FLAG_ACTIVITY_NO_USER_ACTION stops this activity's onUserLeaveHint from being called
	        // as the about screen opens.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			startActivity(intent);
			break;
		case R.id.zaltavan_logout:
			// Rebinds this device's JPush registration ID with an empty user id.
			UserModule2.getInstance().deviceBind("", JPushInterface.getRegistrationID(ZaltaVanApp.getInstance()));
	        this.imageLoader.clearDiskCache();
			this.imageLoader.clearMemoryCache();
			// Starts a CartTask with mode 1 and an empty parameter list.
			executeUserTask(new ArrayList());
			IUserPrivacyModule privacyModule = (IUserPrivacyModule) ServiceLocator.getInstance().getService(IUserPrivacyModule.class);
			privacyModule.getUserPrivacyHandler().remove();
			ZaltaVanApp.getInstance().completedList.clear();
			ZaltaVanApp.getInstance().pendingList.clear();
			// MainActivity.getInstance() may return null, so each badge update is guarded.
			if(MainActivity.getInstance() != null) {
				MainActivity.getInstance().setCartBadge(0);
			}
			ZaltaVanApp.getInstance().setCurrentPage(null);
			ZaltaVanApp.getInstance().setUserId("");
			ZaltaVanApp.getInstance().setUserName("");
			// Besides clearing the user's identity, logout sets the location flag back to true and
			// the launch count to 0.
			ZaltaVanApp.getInstance().setLocationEnabled(true);
			ZaltaVanApp.getInstance().setLaunchCount(0);
			if(MainActivity.getInstance() != null) {
				MainActivity.getInstance().setPersonBadge(0);
			}
			//小能
			intent = new Intent();
			intent.putExtra("flag", true);
			// Ntalker's logout returns an int. 0 is logged as success, and any other value is
			// logged as an error code.
			int logout = Ntalker.getInstance().logout();
			if(logout==0){
				Log.e("TAG", "ntalker-----logOut注销成功");
			}else{
				Log.e("TAG", "ntalker-----logOut注销失败，错误码:"+logout);
			}
			// This goes through the overridden finish, so the caller gets RESULT_OK with the
			// "flag" extra.
			finish();
			break;
		}
	}
	
	private void executeUserTask(ArrayList params) {
		CartTask task = new CartTask();
		task.execute(1, params);
	}

	@Override
	public void finish() {
		// Every call to finish, from any path including the back action if it calls finish,
		// reports RESULT_OK.
		setResult(RESULT_OK, intent);
		super.finish();
	}
	
	
}
