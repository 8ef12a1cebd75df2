/*
 * FragmentActivity version of the shared base logic: a window with no title, the screen-state
 * callback, auto-login, the login-failed dialog and cached resources that use the default
 * configuration. Here the ScreenStateMonitor is static and built on the application context, so
 * all instances share it. Each onCreate registers a new BaseFragmentReceiverCallback on it, and
 * each onDestroy calls unregister on it. onPause checks whether another package's task is now on
 * top and passes the result to setPushEnabled.
 */
package com.zaltavan.mobile.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.receiver.ScreenStateMonitor;
import com.zaltavan.mobile.ui.CouponNewDialog;
import com.zaltavan.mobile.util.StringUtils;

import java.util.List;

/**
 * Activity基类，处理toast及登录的公共逻辑
 */
public class BaseFragmentActivity extends FragmentActivity {

	/**
	 * Package-private, unlike BaseActivity's protected flags. checkAutoLogin clears both once it
	 * acts on them.
	 */
	boolean pendingLogin = false;
	
	boolean pendingPrivacy = false;



	/**
	 * Static, so one monitor outlives and is shared by every instance of this class and its
	 * subclasses.
	 */
	protected static ScreenStateMonitor screenMonitor;
	protected Handler handler = new BaseFragmentActivityHandler(this);
	public Resources cachedResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, so subclasses must
		// call super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initReceiver();
	}


	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

	}


	@Override
	public void onDestroy() {
		if(screenMonitor != null){
			screenMonitor.unregister();
		}
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		handler = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ZaltaVanApp.getInstance().resetBadge();

	}

	/**
	 * Asks for just one running task, which is the foreground one. It returns true only when that
	 * list is non-empty and the task's top activity belongs to a different package. An empty list
	 * gives false.
	 */
	public static boolean isAppInBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		// The first in the list of RunningTasks is always the foreground task.
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);

		return !runningTasks.isEmpty()
				&& !runningTasks.get(0).topActivity.getPackageName().equals(context.getPackageName());
	}

	@Override
	protected void onPause() { 
		super.onPause();

		// Runs after super.onPause. A true result, meaning another app is in front, turns pushes
		// on; returning within this app passes false.
		ZaltaVanApp.getInstance().setPushEnabled(isAppInBackground(BaseFragmentActivity.this));

	}

	public void checkAutoLogin() {
		if (!ZaltaVanApp.getInstance().isNetworkAvailable()
				&& (pendingLogin || pendingPrivacy)) {
			pendingLogin = false;
			pendingPrivacy = false;
			// The handler can already be null here after onDetachedFromWindow, so the offline
			// message is simply dropped in that case.
			if (handler != null) {
				handler.sendEmptyMessage(2);
			}
		} else if (!ZaltaVanApp.getInstance().isLoggedOut() && pendingLogin) {
			pendingLogin = false;
			pendingPrivacy = false;
			UserPrivacy tempPrivacy = ((IUserPrivacyModule) ServiceLocator.getInstance()
					.getService(IUserPrivacyModule.class)).getUserPrivacyHandler().load();
			if (!StringUtils.isEmpty(tempPrivacy.getRegisteAccount())
					&& !StringUtils.isEmpty(tempPrivacy.getPassword())) {
				login(tempPrivacy.getRegisteAccount(), tempPrivacy.getPassword());
			}
		}
	}

	public void login(final String email, final String password) {
		// The reply goes to this activity's handler, which may be null after the window detaches.
		UserModule2.getInstance().Login(email, password, false, this.handler);
	}

	@SuppressWarnings("deprecation")
	Dialog loginFailedDialog;

	public void showLoginFailedDialog() {
		// Built once and reused; the positive button opens MobileLoginActivity with "fromback" and
		// CLEAR_TOP.
		if (loginFailedDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.login_failed));
			builder.setMessage(getString(R.string.login_failed_message));
			builder.setPositiveButton(getString(R.string.certain),
					new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent loginIntent = new Intent(BaseFragmentActivity.this,
									MobileLoginActivity.class);
							loginIntent.putExtra("fromback", true);
							loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(loginIntent);

						}
					});
			loginFailedDialog = builder.create();
		}

		if (!loginFailedDialog.isShowing()) {
			loginFailedDialog.show();
		}
	}

	public void showDataLoadError() {
		ZaltaVanApp.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!");
	}
	
	public void showPendingNotice() {
		// Shown only when the cart count is above zero.
		if(ZaltaVanApp.getInstance().getCartCount() > 0){
			new CouponNewDialog(this).show();
		}
	}

	private void initReceiver() {

		if (screenMonitor == null) {
			// The application context lives as long as the static field, so the shared monitor
			// holds no activity.
			screenMonitor = new ScreenStateMonitor(getApplicationContext());
		}
		screenMonitor.register(new BaseFragmentReceiverCallback(this));
	}
	


	@Override
	public Resources getResources() {
		// On the first call the Resources are reset to the default Configuration with the current
		// display metrics, and the same object is returned from then on.
		if (cachedResources == null) {
			cachedResources = super.getResources();

			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			cachedResources.updateConfiguration(configuration, cachedResources.getDisplayMetrics());
		}

		return cachedResources;
	}

}
