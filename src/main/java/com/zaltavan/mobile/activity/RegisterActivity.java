/*
 * Second registration step. It shows the already checked phone number, and its helpers are called
 * by the listener and callback classes built here. The password is validated, the registration
 * request is submitted through CommandCenter, and after the automatic login the push device is
 * bound and the guest cart is handed to the user.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册：为已校验的手机号(extra "phoneNumber")设置密码，注册成功后自动登录。
 */
public class RegisterActivity extends BaseActivity {

	String phoneNumber;
	EditText pwdEdit;
	EditText rePwdEdit;
	ImageView pswVisibleView;
	/**
	 * 点击显示/隐藏密码时切换
	 */
	boolean passwordVisible = true;
	/**
	 * Results from RegisterLoginCallback come through this handler, created with the activity.
	 */
	Handler handler = new RegisterHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		// Must be read before initViews, which shows it in register_phone_text.
		phoneNumber = getIntent().getStringExtra("phoneNumber");
		initActionBar();
		initViews();
	}

	private void initActionBar() {
		ActionBarView actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.non_city_red));
		TextViewAction titleAction = new TextViewAction(this);
		titleAction.setActionTextColor(getResources().getColor(R.color.white));
		titleAction.setActionText(getString(R.string.register_next_one));
		actionBar.addActionForMiddle(titleAction);

		TextViewAction backAction = new TextViewAction(this);
		backAction.setMargin(0, 0, 0, 0);
		backAction.setActionTextColor(Color.TRANSPARENT);
		backAction.setPerformAction(new RegisterBackAction(this));
		backAction.setDrawableLeft(R.drawable.zaltavan_back);
		actionBar.addActionForLeft(backAction);
	}

	private void initViews() {
		((TextView) findViewById(R.id.register_phone_text)).setText(phoneNumber);
		pwdEdit = (EditText) findViewById(R.id.register_pwd_edit);
		rePwdEdit = (EditText) findViewById(R.id.register_repwd_edit);
		pswVisibleView = (ImageView) findViewById(R.id.register_pwd_visible);
		pswVisibleView.setOnClickListener(new RegisterPasswordToggleListener(this));
		findViewById(R.id.register_next).setOnClickListener(new RegisterNextClickListener(this));
	}

	/**
	 * 密码为6到20位字母、数字、下划线或点，与重置密码页规则相同
	 */
	boolean isValidPassword(String password) {
		// "abc_12" matches, "abc12" fails at 5 characters, and "abc-123" fails because '-' is not
		// allowed.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9_.]{6,20}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

	/**
	 * 提交注册，结果经RegisterLoginCallback交给handler
	 */
	final void registerUser(String userName, String password, String mobile) {
		// The wait dialog stays open until the result comes through the callback; here it is
		// closed only if the request cannot be started.
		WaitDialogManager.show(this);
		// The arguments go in the order userName, password, mobile.
		ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/UserRegister", userName, password, mobile);
		request.setCallback(new RegisterLoginCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
			WaitDialogManager.dismiss(this);
		}
	}

	/**
	 * 注册并登录后绑定推送设备
	 */
	final void initReceiver() {
		// Binds the current uid to this device's push registration id, so the login must already
		// have set the uid.
		UserModule2.getInstance().deviceBind(ZaltaVanApp.getInstance().getUid(),
				JPushInterface.getRegistrationID(ZaltaVanApp.getInstance()));
	}

	/**
	 * 把未登录时加入的购物车交给新用户，与登录页相同
	 */
	final void syncUserData() {
		// Loads the cart saved under the empty key, then hands it to the first CartTask.
		ArrayList list = ZaltaVanApp.getDataManager().loadCartList("");
		// Two separate CartTask objects are started, one per operation.
		new CartTask().execute(1, list);
		new CartTask().execute(3, "");
	}
}
