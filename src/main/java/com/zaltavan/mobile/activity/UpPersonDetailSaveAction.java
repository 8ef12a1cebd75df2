/*
 * Validates the trimmed nickname before calling saveNickname. It must be non-empty, 2 to 12
 * characters long, and free of four reserved substrings. Each failing check shows a toast and
 * stops.
 */
package com.zaltavan.mobile.activity;

import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.Action.PerformAction;

class UpPersonDetailSaveAction implements PerformAction {
	
	final UpPersonDetailActivity activity;
	
	UpPersonDetailSaveAction(UpPersonDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void performAction(View view) {
		String nickname = activity.nicknameEdit.getText().toString().trim();
		if (StringUtils.isEmpty(nickname)) {
			ZaltaVanApp.showToast("昵称不能为空");
			return;
		} else if (nickname.length() > 0 && nickname.length() < 2) {
			ZaltaVanApp.showToast("昵称应在4-25个字符之间（约2-12个中文字）");
			return;
		} else if (nickname.length() > 12) {
			ZaltaVanApp.showToast("昵称应在4-25个字符之间（约2-12个中文字）");
			return;
		} else if (nickname.contains("示例商城") || nickname.contains("示例")
				|| nickname.contains("超市") || nickname.contains("shili")) {
			ZaltaVanApp.showToast("此昵称已被使用，请重新输入");
			return;
		}
		activity.saveNickname();
	}
	
}
