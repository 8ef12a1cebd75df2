/*
 * Base activity that gives its subclasses shared toast helpers, reorder-to-front navigation, the
 * auto-login flow and network-error toasts. onCreate registers a ScreenStateMonitor with a
 * BaseActivityReceiverCallback, and onDestroy unregisters it and clears the handler's queue.
 * checkAutoLogin reads the protected pendingLogin and pendingPrivacy flags. When the device is
 * offline it posts message 2 to the handler; otherwise it replays the stored credentials through
 * login, whose reply also arrives on that handler. getResources is overridden so that every
 * resource lookup uses one cached Resources object that has been reset to a default Configuration.
 */
package com.zaltavan.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.receiver.ScreenStateMonitor;
import com.zaltavan.mobile.ui.CouponNewDialog;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.NetworkError;
import com.zaltavan.util.volley.ParseError;
import com.zaltavan.util.volley.ServerError;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

/**
 * Activity基类，处理toast及登录的公共逻辑
 */
public class BaseActivity extends Activity {
	/**
	 * Receives login replies, because login passes it to UserModule2, and the what-2 offline
	 * signal from checkAutoLogin. onDetachedFromWindow sets it to null.
	 */
	protected Handler handler = new BaseActivityHandler(this);

	protected ScreenStateMonitor screenMonitor;

	/**
	 * While true, the next checkAutoLogin may log in again with stored credentials. checkAutoLogin
	 * clears both flags whenever it acts on them.
	 */
	protected boolean pendingLogin = false;
	
	protected boolean pendingPrivacy = false;

	/**
	 * Holds the last toast shown by showLongToast or showShortToast. It is cancelled before a new
	 * toast is made, so a new message replaces the old one instead of queueing behind it.
	 */
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Registers the screen-state callback for the life of this instance; the matching
		// unregister is in onDestroy.
		initReceiver();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}

	@Override
	protected void onRestart() {

		super.onRestart();

	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the foreground, not just the first display.
		ZaltaVanApp.getInstance().resetBadge();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();

	}

	@Override
	public void onDestroy() {

		if (screenMonitor != null) {
			screenMonitor.unregister();
		}
		// Drops queued messages so that none is delivered to this activity after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();

	}



	public void showLongToastRes(int resId) {
		showShortToast(getString(resId));
	}

	public void showLongToast(String content) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, content, Toast.LENGTH_LONG);
		toast.show();
	}

	public void showShortToast(String content) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		toast.show();
	}

	protected void openActivity(Class<?> activityClass) {
		// Null extras means the Intent carries no bundle.
		this.openActivityWithExtras(activityClass, null);
	}

	/*
	 * 避免一个Activity多次打开
	 */
	protected void openActivityWithExtras(Class<?> activityClass, Bundle extras) {
		final Intent intent = new Intent(this, activityClass);
		// If an instance of the target already exists in the task, it is brought to the front
		// instead of a second one being created.
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (extras != null) {
			intent.putExtras(extras);
		}

		startActivity(intent);
	}

	protected void openActivityForResult(Class<?> activityClass, Bundle extras,
			int requestCode) {
		final Intent intent = new Intent(this, activityClass);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (extras != null) {
			intent.putExtras(extras);
		}

		startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
		// A caller can pass the boolean extra "toMain" set to true. Closing this screen then also
		// launches MainActivity with CLEAR_TOP, which removes any activities stacked above an
		// existing MainActivity. If the extra is absent or false, finish behaves normally.
		if (getIntent().hasExtra("toMain")
				&& getIntent().getBooleanExtra("toMain", false)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		super.finish();
	}

	private void initReceiver() {

		// The monitor is created at most once per instance, but register runs on every call.
		if (screenMonitor == null) {
			screenMonitor = new ScreenStateMonitor(this);
		}

		screenMonitor.register(new BaseActivityReceiverCallback(this));
	}

	public void checkAutoLogin() {
		// Case trace. If the device is offline and either flag is set, both flags are cleared,
		// message 2 is sent and no login is tried. If the device is online, the user is not logged
		// out and pendingLogin is set, both flags are cleared and the stored account is used. If
		// only pendingPrivacy is set and the device is online, nothing happens and the flag stays
		// set.
		if (!ZaltaVanApp.getInstance().isNetworkAvailable()
				&& (pendingLogin || pendingPrivacy)) {
			pendingLogin = false;
			pendingPrivacy = false;
			handler.sendEmptyMessage(2);
		} else if (!ZaltaVanApp.getInstance().isLoggedOut() && pendingLogin) {
			pendingLogin = false;
			pendingPrivacy = false;
			UserPrivacy tempPrivacy = ((IUserPrivacyModule) ServiceLocator.getInstance()
					.getService(IUserPrivacyModule.class)).getUserPrivacyHandler().load();
			// A login is attempted only when both the stored account and the stored password are
			// non-empty. Otherwise the flags stay cleared and nothing is sent.
			if (!StringUtils.isEmpty(tempPrivacy.getRegisteAccount())
					&& !StringUtils.isEmpty(tempPrivacy.getPassword())) {
				login(tempPrivacy.getRegisteAccount(), tempPrivacy.getPassword());
			}
		}
	}

	public void login(final String email, final String password) {
		UserModule2.getInstance()
				.Login(email, password, false, this.handler);
	}

	/**
	 * Built the first time it is needed and reused afterwards, so repeated failures share one
	 * dialog.
	 */
	Dialog loginFailedDialog;

	public void showLoginFailedDialog() {
		if (loginFailedDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.login_failed));
			builder.setMessage(getString(R.string.login_failed_message));
			builder.setPositiveButton(getString(R.string.certain),
					new AlertDialog.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent loginIntent = new Intent(BaseActivity.this,
									MobileLoginActivity.class);
							// "fromback" marks the login screen as opened from this dialog, and
							// CLEAR_TOP removes any activities above an existing login screen.
							loginIntent.putExtra("fromback", true);
							loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(loginIntent);

						}
					});
			loginFailedDialog = builder.create();
		}

		// Skips show when the reused dialog is already visible.
		if (!loginFailedDialog.isShowing()) {
			loginFailedDialog.show();
		}
	}

	public void showDataLoadError() {
		ZaltaVanApp.showToast("\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e!");
	}

	public void showPendingNotice() {
		// The dialog appears only when the cart count is positive; zero or a negative value shows
		// nothing.
		if (ZaltaVanApp.getInstance().getCartCount() > 0) {
			new CouponNewDialog(this).show();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		handler = null;
		super.onDetachedFromWindow();
	}

	public Resources cachedResources;

	public void showNetworkError(VolleyError volleyError) {
		// A null error shows nothing. The type checks run in order and the first match wins.
		// Anything unmatched falls back to the error's own message.
		if (volleyError != null) {
			if (volleyError instanceof TimeoutError) {
				ZaltaVanApp.showToast(getString(R.string.net_error_timeoutmsg));
			} else if (volleyError instanceof ServerError) {
				ZaltaVanApp.showToast(getString(R.string.net_error_servic));
			} else if (volleyError instanceof NetworkError) {
				ZaltaVanApp.showToast(getString(R.string.net_error_msg));

			} else if (volleyError instanceof ParseError) {
				ZaltaVanApp.showToast(getString(R.string.net_getdata_format_msg));

			} else {
				ZaltaVanApp.showToast(volleyError.getMessage());

			}
		}
	}

	@Override
	public Resources getResources() {
		// On the first call, the configuration of the Resources from super is overwritten with
		// Configuration defaults (for example, font scale 1), keeping the display metrics. Every
		// later call returns that same object, so the reset happens only once.
		if (cachedResources == null) {
			cachedResources = super.getResources();

			Configuration configuration = new Configuration();
			configuration.setToDefaults();
			cachedResources.updateConfiguration(configuration,
					cachedResources.getDisplayMetrics());
		}

		return cachedResources;
	}
}
