/*
 * Handles the identity-confirmation screen's clicks: requesting an SMS code, submitting the
 * entered code, and starting the voice-code countdown.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class ConfirmIdentityClickListener implements View.OnClickListener {
	final MobileConfirmIdentityActivity activity;

	ConfirmIdentityClickListener(MobileConfirmIdentityActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.get_yzm_button:
				activity.canResend = false;
				activity.initReceiver();
				break;

			case R.id.next_button:
				String yzmCode = activity.yzmEdit.getText().toString().trim();
				// 之前如果没有获取验证码
				if (ZaltaVanApp.getInstance().getLoginName() != null) {
					// 如果输入验证码为空，则提示
					if (yzmCode != null && !yzmCode.equals("")) {
						activity.requestVerifyInfo(yzmCode, ZaltaVanApp.getInstance().getLoginName());
					} else {
						activity.showShortToast(activity.getString(R.string.code_null));
					}
				} else {
					activity.showShortToast(activity.getString(R.string.find_check_repeat));
				}

				break;
			// 语音获取
			case R.id.yuyin_get:
				StatService.onEvent(activity, "1000", activity.getString(R.string.register_yuyin), 1);
				// The app's list position is seeded to 60 alongside a 60-second start, the only
				// value at which the countdown also sends the voice code request.
				ZaltaVanApp.getInstance().setListPosition(60);
				activity.voiceCountdownHelper.startCountdown(60);
				break;
			default:
				break;
		}
	}

}
