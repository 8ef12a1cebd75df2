/*
 * Runs login by SMS or voice code. The same screen serves as a registration step when the "from"
 * argument equals "RegisterCheckActivity": the button text changes and the login text is hidden;
 * otherwise the register layout is hidden. A code request first validates the phone. In
 * registration mode it then only calls CheckUserMobile; in login mode it starts a 60-count SMS or
 * voice countdown. Login checks the agreement box, the phone and a 4-digit code, shows the wait
 * dialog and calls mobileLoginVerification. Replies arrive on verifyHandler, and request code 0
 * finishes the host once a uid is stored.
 */
package com.zaltavan.mobile.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MobileAgreementActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.InkTextView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.SmsCountDown;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.mobile.util.VoiceCountDown;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证码登录
 */
public class LoginVeriCodeFragment extends BaseFragment implements View.OnClickListener {
    private EditText checkCodeEdit;
    EditText phoneEdit;
    private Button checkCodeButton;
    private InkTextView loginButton;
    private LinearLayout voiceGetLayout;
    private LinearLayout voiceDaoLayout;
    private TextView voiceGetText;
    private TextView voiceDaoText;
    /**
     * Countdown tied to the SMS button. Its listener receives this fragment.
     */
    SmsCountDown sendCodeTimer;
    VoiceCountDown voiceCodeTimer;
    /**
     * Stays null when no arguments are passed. The mode checks call equals on the literal, so null
     * simply selects login mode.
     */
    String fromActivity;
    private LinearLayout registerLayout;

    private TextView loginText;
    private TextView registerProtocolText;
    private CheckBox agreeCheckBox;
    /**
     * Set to 0 before an SMS request and to 1 before a voice request, so it records the channel of
     * the latest request.
     */
    int codeMode = 0; // 0短信1语音
    private String cachedText = "";
    /**
     * Set true only when an SMS countdown starts in login mode.
     */
    public boolean codeSent = false;
    public boolean verifying = false;
    private String lastCode = "";
    /**
     * Receives replies for CheckUserMobile, mobileLoginVerification and the status request.
     */
    public Handler verifyHandler = new LoginVeriCodeHandler(this);


    /**
     * Loads the local cart with key "" and passes it to CartTask action 1, then starts CartTask
     * action 3.
     */
    protected void loadData() {

        ArrayList list = ZaltaVanApp.getDataManager().loadCartList("");
        syncData(String.valueOf(ZaltaVanApp.getInstance().getUid()), list);
        new CartTask().execute(3, "");
    }

    private void syncData(String userId, ArrayList list) {
        new CartTask().execute(1, list);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the view.
        return inflater.inflate(R.layout.login_vericode_layout, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews runs here because it reads getView(), getArguments() and views in the
        // activity.
        initViews();
    }

    private void initViews() {
        checkCodeEdit = (EditText) getView().findViewById(R.id.register_check_checkcode);
        phoneEdit = (EditText) getView().findViewById(R.id.login_phone);
        checkCodeButton = (Button) getView().findViewById(R.id.login_checkcode_button);
        checkCodeButton.setOnClickListener(this);

        // Arguments are optional; without them the screen stays in login mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            fromActivity = bundle.getString("from");
        }
        agreeCheckBox = (CheckBox) getView().findViewById(R.id.register_read);

        loginButton = (InkTextView) getView().findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        voiceGetLayout = (LinearLayout) getView().findViewById(R.id.yuyin_get_linear);
        voiceDaoLayout = (LinearLayout) getView().findViewById(R.id.yuyin_dao_linear);
        voiceGetText = (TextView) getView().findViewById(R.id.yuyin_get);
        voiceGetText.setOnClickListener(this);
        voiceDaoText = (TextView) getView().findViewById(R.id.yuyin_dao);
        // Both timers are created here because they need the button and the voice views they
        // update.
        sendCodeTimer = new SmsCountDown(checkCodeButton);
        sendCodeTimer.setListener(new VeriCodeLoginSmsListener(this));
        voiceCodeTimer = new VoiceCountDown(
                voiceGetLayout, voiceDaoLayout, voiceGetText, voiceDaoText);
        voiceCodeTimer.setListener(new VeriCodeRegisterSmsListener(this));

        // These three views are looked up in the host activity's layout, not the fragment's, so
        // the host must contain these ids.
        registerLayout = (LinearLayout) getActivity().findViewById(R.id.register_layout);
        registerProtocolText = (TextView) getActivity().findViewById(R.id.register_protocol);
        loginText = (TextView) getActivity().findViewById(R.id.login_text);
        registerProtocolText.setOnClickListener(this);

        // Registration mode relabels the button and hides the login text; login mode hides the
        // register layout instead.
        if ("RegisterCheckActivity".equals(fromActivity)) {
            loginButton.setText(R.string.registe_text);
            loginText.setVisibility(View.GONE);
        } else {
            registerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_checkcode_button:
                // The phone is checked before anything else; if it fails, a toast is shown and no
                // request or countdown starts.
                if (!isValidPhone(phoneEdit.getText().toString())) {
                    ZaltaVanApp.showToast("\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
                    return;
                }
                // Greys the button text as soon as a valid request is made, in either mode.
                checkCodeButton.setTextColor(getResources().getColor(R.color.font_color_light_grey));
                codeMode = 0;
                // In registration mode the mobile check goes to the server and the method returns,
                // skipping the analytics event and the countdown.
                if ("RegisterCheckActivity".equals(fromActivity)) {
                    UserModule2.getInstance().CheckUserMobile(phoneEdit.getText().toString(), verifyHandler);
                    return;
                }
                StatService.onEvent(getActivity(), "1000", getString(R.string.register_countdown_tobaodu), 1);
                codeSent = true;
                sendCodeTimer.start(60);
                break;
            case R.id.yuyin_get:
                if (!isValidPhone(phoneEdit.getText().toString())) {
                    ZaltaVanApp.showToast("\u624b\u673a\u53f7\u7801\u4e0d\u6b63\u786e");
                    return;
                }
                codeMode = 1;
                if ("RegisterCheckActivity".equals(fromActivity)) {
                    UserModule2.getInstance().CheckUserMobile(phoneEdit.getText().toString(), verifyHandler);
                    return;
                }
                StatService.onEvent(getActivity(), "1000", getString(R.string.register_yuyin), 1);
                voiceCodeTimer.start(60);
                break;
            case R.id.login_button:
                // The checks run in order: agreement box, non-empty phone, non-empty code, then
                // the code format. The first failure shows its toast and returns.
                if (!agreeCheckBox.isChecked()) {
                    ZaltaVanApp.showToast("\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u4e00\u7f51\u5168\u57ce\u534f\u8bae");
                    return;
                }
                if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                    ZaltaVanApp.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
                    return;
                }
                String checkCode = checkCodeEdit.getText().toString();
                if (StringUtils.isEmpty(checkCode)) {
                    ZaltaVanApp.showToast("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
                    return;
                }
                // For example, "0427" sends the request, while "427" or "04a7" shows the
                // login_code_erro toast.
                if (isValidCode(checkCode) && checkCode.length() == 4) {

                    StatService.onEvent(getActivity(), "1000", getString(R.string.login_sms), 1);
                    String phone = phoneEdit.getText().toString();
                    WaitDialogManager.show(getActivity());
                    UserModule2.getInstance().mobileLoginVerification(phone,
                            checkCode, verifyHandler);

                } else {
                    ZaltaVanApp.showToast(getString(R.string.login_code_erro));
                }
                break;
            case R.id.register_protocol:
                //查看注册协议
                startActivity(new Intent(getActivity(), MobileAgreementActivity.class));
                break;
        }

    }

    /**
     * Compiles the pattern on each call. matches() needs the whole string to be exactly four ASCII
     * digits.
     */
    public boolean isValidCode(String code) {
        Pattern pattern = Pattern.compile("^[0-9]{4}$");
        Matcher matcher = pattern.matcher(code);
        System.out.println(matcher.matches() + "---");
        return matcher.matches();

    }

    public boolean isValidPhone(String phone) {
        // matches() tests the whole input, so it must be 11 digits: 1, then one of 3–9, then nine
        // digits. The text is not trimmed, so a trailing space fails.
        Pattern pattern = Pattern.compile("1[3456789]{1}\\d{9}$");
        Matcher matcher = pattern.matcher(phone);
        System.out.println(matcher.matches() + "---");
        return matcher.matches();
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService page tracking is paired here with onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with data and a non-empty stored uid ends the screen. Registration mode
        // returns RESULT_OK to the caller; login mode flags the MobileLoginActivity host instead.
        if (requestCode == 0 && null != data) {
            if (!StringUtils.isEmpty(((IUserPrivacyModule) ServiceLocator.getInstance()
                    .getService(IUserPrivacyModule.class)).getUserPrivacyHandler().load().getUid())) {

                if ("RegisterCheckActivity".equals(fromActivity)) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                } else {
                    ((MobileLoginActivity) getActivity()).loginSuccess = true;
                }
                    /*** 收到登录成功返回码后，结束本页 */
                getActivity().finish();
            }

        }

    }

    /**
     * Sends the status request only when cityConfig is present; the reply arrives on
     * verifyHandler.
     */
    final void fetchQiandaoStatus() {
        if (null != ZaltaVanApp.getInstance().cityConfig) {
            UserModule2.getInstance().getHomeQiandaoStatus(verifyHandler);
        }
    }
}
