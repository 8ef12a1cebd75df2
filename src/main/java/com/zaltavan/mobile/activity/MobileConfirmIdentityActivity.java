/*
 * Second step of password reset: the user enters a code sent to the phone number. The number, auth
 * code and user id arrive as intent extras. Two countdown helpers pace resending by SMS and by
 * voice. Their remaining seconds are kept in ZaltaVanApp, so a re-created screen resumes the
 * countdown instead of requesting a new code. Each server call shows a wait dialog and passes a
 * listener to CommandCenter, and a successful reset comes back through onActivityResult with
 * request code 3.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

@SuppressLint("HandlerLeak")
public class MobileConfirmIdentityActivity extends BaseActivity {
    private ActionBarView actionBar;
    private TextView phoneText;
    private Button nextButton;
    EditText yzmEdit;
    Button getYzmButton;
    private String TAG = "MobileConfirmIdentityActivity";
    private SmsCountdownHandler countdownHelper;
    AuthCodeCountdownHandler voiceCountdownHelper;
    /**
     * Starts true, so a code can be requested as soon as the screen opens.
     */
    boolean canResend = true;
    String phoneNumber;
    /**
     * Type values sent to requestSmsCode to choose the delivery channel: smsType for text,
     * voiceType for voice.
     */
    String smsType = "1";
    String voiceType = "3";
    LinearLayout voiceLinear;
    TextView voiceText;
    LinearLayout voiceDaoLinear;
    TextView voiceDaoText;
    String authCode;
    String pendingCode;
    String userId;
    /**
     * Message target for the confirm-identity flow.
     */
    Handler handler = new ConfirmIdentityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_identity);
        countdownHelper = new SmsCountdownHandler(MobileConfirmIdentityActivity.this);
        voiceCountdownHelper = new AuthCodeCountdownHandler(MobileConfirmIdentityActivity.this);
        // getExtras() must not be null, and all three extras are expected.
        phoneNumber = getIntent().getExtras().getString("phoneNumber");
        authCode = getIntent().getExtras().getString("AUTHCODE");
        userId = getIntent().getExtras().getString("USER_ID");
        initActionBar();
        initViews();
        // The app-wide getListPosition value holds the remaining SMS countdown in seconds. Zero
        // means no countdown is running, so a new code is requested. Otherwise the button is
        // greyed and the countdown resumes from that value, for example 42 seconds.
        if (ZaltaVanApp.getInstance().getListPosition() == 0) {
            requestSmsCode(phoneNumber, smsType);
        } else {
            getYzmButton.setTextColor(getResources().getColor(R.color.font_color_light_grey));
            countdownHelper.startCountdown(ZaltaVanApp.getInstance().getListPosition());
        }
        // The voice countdown resumes only while the app-wide getListOffset value is positive.
        if (ZaltaVanApp.getInstance().getListOffset() > 0) {
            voiceCountdownHelper.startCountdown(ZaltaVanApp.getInstance().getListOffset());
        }
    }

    /**
     * Called to start a fresh 60-second SMS countdown. The 60 is stored in the app before the
     * countdown starts, so a re-created screen picks it up in onCreate.
     */
    final void initReceiver() {
        getYzmButton.setTextColor(getResources().getColor(R.color.font_color_light_grey));
        // Logs a statistics event with id "1000" and a count of 1.
        StatService.onEvent(this, "1000", getString(R.string.register_countdown), 1);
        ZaltaVanApp.getInstance().setListPosition(60);
        countdownHelper.startCountdown(60);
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
        close.setActionTextColor(getResources().getColor(R.color.white));
        close.setPerformAction(new ConfirmIdentityCloseAction(this));
        close.setDrawableLeft(R.drawable.zaltavan_back);
        close.setActionTextSize(18);
        actionBar.addActionForLeft(close);

        TextViewAction result = new TextViewAction(this);
        result.setActionTextColor(getResources().getColor(R.color.white));
        result.setPerformAction(new ConfirmIdentityResultAction(this));
        result.setActionText(getString(R.string.cancel));
        result.setActionTextSize(16);
        actionBar.addActionForRight(result);

    }

    private void initViews() {
        phoneText = (TextView) findViewById(R.id.phone_text);
        yzmEdit = (EditText) findViewById(R.id.yzm_edit);
        getYzmButton = (Button) findViewById(R.id.get_yzm_button);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new ConfirmIdentityClickListener(this));
        getYzmButton.setOnClickListener(new ConfirmIdentityClickListener(this));
        voiceLinear = (LinearLayout) findViewById(R.id.yuyin_get_linear);
        voiceText = (TextView) findViewById(R.id.yuyin_get);
        voiceDaoLinear = (LinearLayout) findViewById(R.id.yuyin_dao_linear);
        voiceDaoText = (TextView) findViewById(R.id.yuyin_dao);
        voiceText.setOnClickListener(new ConfirmIdentityClickListener(this));
        StringBuilder builder = new StringBuilder();
        // The middle four digits (indices 3 to 6) are masked, for example 12345678901 becomes
        // 123****8901. The number must have at least 7 characters, or substring throws.
        builder.append(phoneNumber.substring(0, 3)).append("****").append(phoneNumber.substring(7, phoneNumber.length()));
        phoneText.setText(getString(R.string.input) + builder.toString() + getString(R.string.get_code));
    }

    final void requestVerifyInfo(String phoneNumber, String code) {
        WaitDialogManager.show(MobileConfirmIdentityActivity.this);
        // Sends the phone number and the typed code. The result goes to
        // ConfirmIdentityCheckListener.
        ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/findPasswdMobileVerificationInformation", phoneNumber, code);
        request.setCallback(new ConfirmIdentityCheckListener(MobileConfirmIdentityActivity.this));
        try {
            // If execute throws, the exception is only printed and no callback is delivered.
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any reply from request 3 that carries data ends this step with RESULT_OK, and the result
        // has no extras.
        if (requestCode == 3 && data != null) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void requestSmsCode(String phoneNumber, String type) {
        WaitDialogManager.show(MobileConfirmIdentityActivity.this);
        // The type argument chooses SMS or voice delivery. Replies go to
        // ConfirmIdentitySmsListener.
        ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/findPasswdmobileSmsVerification", phoneNumber, type);
        request.setCallback(new ConfirmIdentitySmsListener(MobileConfirmIdentityActivity.this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    final void submitIdentity(String phoneNumber, String code, String authCode, String userId) {
        WaitDialogManager.show(MobileConfirmIdentityActivity.this);
        // Besides the typed code, sends the authCode and userId received from the previous screen.
        ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/verifyIdentity", phoneNumber, code, authCode, userId);
        request.setCallback(new ConfirmIdentityResetListener(MobileConfirmIdentityActivity.this));
        try {
            CommandCenter.getInstance().execute(request);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }
}
