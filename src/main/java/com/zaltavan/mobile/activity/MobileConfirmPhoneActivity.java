/*
 * First step of password reset: the user enters a phone number and a locally generated code shown
 * on yzmButton. submitPhone posts the entered details to the server. Every way of leaving,
 * including back, goes through the overridden finish, which always returns the phone number (or an
 * empty string) to the caller with RESULT_OK. When a later step returns under request code 3, this
 * screen closes too.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

@SuppressLint("HandlerLeak")
public class MobileConfirmPhoneActivity extends BaseActivity {
	private ActionBarView actionBar;
	private String TAG = "MobileConfirmPhoneActivity";

	private Button inNumberButton;
	private Button nextButton;
	/**
	 * The code currently shown on yzmButton. It is replaced on every resume.
	 */
	private String yzmCode;

	EditText yzmEdit, phoneEdit;

	Button yzmButton;

	String phone;

	/**
	 * Model object for the phone step, created once per activity instance.
	 */
	OrderDetail phoneInfo = new OrderDetail();

	Handler handler = new ConfirmPhoneHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirm_phone);
		initActionBar();
		initViews();
		initReceiver();
	}
	
	/**
	 * Yields a number from 100000 to 999999. For example, a random value of 0.5 gives
	 * (0.5*9+1)*100000 = 550000.
	 */
	final void initReceiver() {
		yzmCode = String.valueOf((int) ((Math.random() * 9 + 1) * 100000));
		yzmButton.setText(yzmCode);
	}

	private void initActionBar() {
		actionBar = (ActionBarView) this.findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.non_city_red));
		TextViewAction title = new TextViewAction(this);
		title.setActionTextColor(getResources().getColor(R.color.white));
		title.setActionText(getString(R.string.reset_pw));
		actionBar.addActionForMiddle(title);

		TextViewAction close = new TextViewAction(this);
		close.setMargin(0, 0, 0, 0);
		close.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		close.setPerformAction(new ConfirmPhoneBackAction(this));
		close.setActionText(getString(R.string.back));
		close.setDrawableLeft(R.drawable.zaltavan_back);
		close.setActionTextSize(18);
		actionBar.addActionForLeft(close);

		TextViewAction result = new TextViewAction(this);
		result.setActionTextColor(getResources().getColor(R.color.white));
		result.setPerformAction(new ConfirmPhoneOkAction(this));
		result.setActionText(getString(R.string.cancel));
		result.setActionTextSize(16);
		actionBar.addActionForRight(result);

	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		if (phoneEdit.getText().toString().trim() == null) {
			intent.putExtra("phone", "");
		} else {
			phone = phoneEdit.getText().toString().trim();
			if (null != phone) {
				if(!ZaltaVanApp.getInstance().isMobileLength(phone)){
					intent.putExtra("phone", "");
				}else{
					intent.putExtra("phone", phone);
				}
			} else {
				intent.putExtra("phone", "");
			}
		}
		setResult(RESULT_OK, intent);
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back routes through the overridden finish, so the phone result is set before the default
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		yzmEdit = (EditText) findViewById(R.id.yzm_edit);
		yzmButton = (Button) findViewById(R.id.yzm_button);
		inNumberButton = (Button) findViewById(R.id.in_number);
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(new ConfirmPhoneNextClickListener(this));
		inNumberButton
				.setOnClickListener(new ConfirmPhoneNextClickListener(this));
	}

	public void submitPhone(String name, String idCard) {
		// Shows the wait dialog while the findPasswd request runs.
		WaitDialogManager.show(this,false);
		ApiRequest request = ApiRequest.create(
				"/Zaltavan/IUserModule/findPasswd", name, idCard);
		request.setCallback(new ConfirmPhoneCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
			// On failure, message 1 with the exception is posted to handler, so the error reaches
			// the UI thread instead of only being printed.
			handler.obtainMessage(1, e).sendToTarget();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// A new code is generated each time the screen becomes visible, so a code from an earlier
		// visit no longer matches.
		initReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// As in the identity step, any request-3 reply with data closes this screen, and finish
		// again supplies the phone result.
		if (requestCode == 3 && data != null) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
