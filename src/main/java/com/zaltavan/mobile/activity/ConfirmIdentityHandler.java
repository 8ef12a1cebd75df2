/*
 * Main-thread end of the identity-confirmation flow, fed by the SMS, check and reset listeners
 * through codes 0 to 5. A received SMS payload is stored as the login name. A positive code check
 * submits the identity, and a positive submit opens MobileResetPWActivity with request code 3,
 * carrying the phone number, auth code and user id. Each message, handled or not, ends by
 * dismissing the activity's wait dialog.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

class ConfirmIdentityHandler extends Handler {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentityHandler(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				activity.pendingCode = (String)msg.obj;
				ZaltaVanApp.getInstance().setLoginName(activity.pendingCode);
				if (ZaltaVanApp.getInstance().getLoginName() != null) {
					// initReceiver runs again only while canResend is still set; the get-code
					// button and the failure branch below clear it.
					if (activity.canResend) {
						activity.initReceiver();
					}
				}
				break;
			case 1:
				activity.canResend = false;
				CommandException ce = (CommandException)msg.obj;
				// Codes -6 and -7 get fixed messages; any other code shows the exception's own
				// message.
				if(ce.getCode() == -6){
					activity.showShortToast("参数有误，请检查后再试！");
				} else if(ce.getCode() == -7){
					activity.showShortToast("获取验证码过于频繁，请稍后再试！");
				} else {
					activity.showShortToast(((CommandException)msg.obj).getMessage());
				}
				break;
			//验证码校验结果返回值
			case 2:
				Boolean isCorrect = (Boolean) msg.obj;
				//验证码校验成功
				if (isCorrect) {
					activity.submitIdentity(activity.userId, ZaltaVanApp.getInstance().getLoginName(), activity.yzmEdit.getText().toString().trim(), activity.authCode);
				}
				break;
			case 3:
				ZaltaVanApp.showToast(((CommandException) msg.obj).getMessage());
				break;
			case 4:
				Boolean result = (Boolean) msg.obj;
				if(result){
					Bundle bundle = new Bundle();
					bundle.putString("phoneNumber", activity.phoneNumber);
					bundle.putString("AUTHCODE", activity.authCode);
					bundle.putString("USER_ID", activity.userId);
					activity.openActivityForResult(MobileResetPWActivity.class, bundle, 3);
				}else{
					ZaltaVanApp.showToast(activity.getString(R.string.login_code_erro));
				}
				break;
			case 5:
				ZaltaVanApp.showToast(((CommandException) msg.obj).getMessage());
				break;
			default:
				break;
		}
		WaitDialogManager.dismiss(activity);
	}
};
