/*
 * Gives fragments shared toast handling for failed requests. Both methods check isAdded before
 * calling getString, because a string resource can only be read while the fragment is attached.
 */
package com.zaltavan.mobile.fragment;

import android.support.v4.app.Fragment;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.NetworkError;
import com.zaltavan.util.volley.ParseError;
import com.zaltavan.util.volley.ServerError;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

/**
 * Fragment基类，处理登录失败的公共逻辑
 */
public class BaseFragment extends Fragment {

	/**
	 * 登录失败：有错误信息时提示错误信息，否则提示登录失败
	 */
	public void onLoginError(VolleyError error) {
		// A non-empty server message is shown even when the fragment is detached, since it needs
		// no resource.
		if (error != null && !StringUtils.isEmpty(error.getMessage())) {
			ZaltaVanApp.showToast(error.getMessage());
		} else if (isAdded()) {
			ZaltaVanApp.showToast(getString(R.string.login_failed));
		}
	}

	/**
	 * 网络请求失败时按错误类型提示，与BaseActivity相同
	 */
	public void showNetworkError(VolleyError volleyError) {
		if (volleyError == null || !isAdded()) {
			return;
		}
		// Each error type known here maps to a string resource, and the first matching instanceof
		// check wins.
		if (volleyError instanceof TimeoutError) {
			ZaltaVanApp.showToast(getString(R.string.net_error_timeoutmsg));
		} else if (volleyError instanceof ServerError) {
			ZaltaVanApp.showToast(getString(R.string.net_error_servic));
		} else if (volleyError instanceof NetworkError) {
			ZaltaVanApp.showToast(getString(R.string.net_error_msg));
		} else if (volleyError instanceof ParseError) {
			ZaltaVanApp.showToast(getString(R.string.net_getdata_format_msg));
		} else {
			// Any other error type falls back to the error's own message.
			ZaltaVanApp.showToast(volleyError.getMessage());
		}
	}

}
