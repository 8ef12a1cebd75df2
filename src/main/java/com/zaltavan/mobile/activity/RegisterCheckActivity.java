/*
 * First registration step. The activity only sets up the action bar and hosts
 * LoginVeriCodeFragment, whose arguments put it into registration mode.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.fragment.LoginVeriCodeFragment;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

/**
 * 免费注册第一步：手机号与短信验证码校验。
 * 页面即验证码登录页，以 from="RegisterCheckActivity" 打开为注册模式。
 */
public class RegisterCheckActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_check_layout);
		initActionBar();
		// On recreation the fragment manager restores the existing fragment, so it is added only
		// on a fresh start. Adding it again would stack a second copy.
		if (savedInstanceState == null) {
			LoginVeriCodeFragment fragment = new LoginVeriCodeFragment();
			Bundle bundle = new Bundle();
			bundle.putString("from", "RegisterCheckActivity");
			fragment.setArguments(bundle);
			// The fragment is added into register_check_content, the container in
			// register_check_layout.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.register_check_content, fragment).commit();
		}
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
		// The back arrow's tap is handled by RegisterCheckBackAction.
		backAction.setPerformAction(new RegisterCheckBackAction(this));
		backAction.setDrawableLeft(R.drawable.zaltavan_back);
		actionBar.addActionForLeft(backAction);
	}
}
