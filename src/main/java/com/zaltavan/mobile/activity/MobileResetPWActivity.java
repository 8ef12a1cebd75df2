/*
 * Lets a user set a new password, using the "USER_ID" and "AUTHCODE" values from the launching
 * intent. onCreate reads both extras, builds the action bar in initReceiver (back on the left, a
 * ResetPwDoneAction on the right) and then wires the views in initViews. The finish and
 * show-password buttons each get their own ResetPwClickListener, the password field gets the
 * shared textWatcher, and the delete icon gets a clear listener. changePassword shows a wait
 * dialog and sends the user id, auth code and new password to the changePasswd endpoint, with
 * results handled by ResetPwResultCallback. isPasswordValid sets the accepted format.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("HandlerLeak")
public class MobileResetPWActivity extends BaseActivity {
	@SuppressWarnings("unused")
	private String tag = "MobileResetPWActivity";
	private ActionBarView actionBar;
	String userId, authCode;
	private Button finishButton;
	Button showPwButton;
	EditText newPwEdit;
	TimerTask timerTask;
	Timer timer;
	private RelativeLayout newPwLayout;
	ImageView deleteIcon;
	boolean passwordVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_pw);
		// getExtras() must return a bundle, or this line throws; a missing key just gives a null
		// string.
		authCode = getIntent().getExtras().getString("AUTHCODE");
		userId = getIntent().getExtras().getString("USER_ID");
		initReceiver();
		initViews();
	}

	private void initReceiver() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.non_city_red));

		TextViewAction middleAction = new TextViewAction(this);
		middleAction.setActionTextColor(getResources().getColor(
				R.color.white));
		middleAction.setActionText(getString(R.string.reset_pw));
		actionBar.addActionForMiddle(middleAction);

		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setMargin(0, 0, 0, 0);
		leftAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));
		leftAction.setPerformAction(new ResetPwBackAction(this));
		leftAction.setActionText(getString(R.string.back));
		leftAction.setDrawableLeft(R.drawable.zaltavan_back);
		leftAction.setActionTextSize(18f);
		actionBar.addActionForLeft(leftAction);

		TextViewAction rightAction = new TextViewAction(this);
		rightAction.setActionTextColor(getResources().getColor(
				R.color.white));
		rightAction.setPerformAction(new ResetPwDoneAction(this));
		rightAction.setActionText(getString(R.string.cancel));
		rightAction.setActionTextSize(18f);
		actionBar.addActionForRight(rightAction);
	}

	Handler handler21 = new ResetPwHandler(this);

	/**
	 * Like handler21, this is created when the activity is constructed, so it is ready when
	 * initViews registers it on the password field.
	 */
	TextWatcher textWatcher = new ResetPwTextWatcher(this);

	private void initViews() {
		deleteIcon = (ImageView) findViewById(R.id.delte);
		showPwButton = (Button) findViewById(R.id.show_pw);
		newPwEdit = (EditText) findViewById(R.id.new_pw);
		finishButton = (Button) findViewById(R.id.finish_button);
		finishButton.setOnClickListener(new ResetPwClickListener(this));
		// Each button gets its own ResetPwClickListener instance instead of a shared one.
		showPwButton.setOnClickListener(new ResetPwClickListener(this));
		newPwEdit.addTextChangedListener(textWatcher);
		newPwLayout = (RelativeLayout) findViewById(R.id.new_pw_rl);
		deleteIcon.setOnClickListener(new ResetPwClearClickListener(this));
	}

	/**
	 * The caller passes userId, authCode and the password explicitly instead of the method reading
	 * the fields itself.
	 */
	public void changePassword(String userId, String authCode, String pwString) {
		WaitDialogManager.show(this);
		ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/changePasswd", userId, authCode, pwString);
		request.setCallback(new ResetPwResultCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
                //百度流量统计
	        StatService.onResume(this);    
	}
	    
	@Override
	protected void onPause() {
                  super.onPause();
                 //百度流量统计
	        StatService.onPause(this);    
	}
	boolean isPasswordValid(String password) {
		// The pattern allows 6 to 20 characters, each a letter, digit, underscore or dot. For
		// example, "abc_1.2" (7 characters) matches, "abc12" (5) is too short, "abc-123" fails on
		// the hyphen, and any 21-character string fails. The pattern is compiled again on every
		// call.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9_.]{6,20}$");
		Matcher matcher = pattern.matcher(password);
		return matcher.matches();
	}

}
