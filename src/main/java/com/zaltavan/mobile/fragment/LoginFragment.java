/*
 * Runs the password login screen. initViews fills the username from the "login" preferences file
 * and routes every click through onClick, which branches on the view id. The login button trims
 * and checks both fields, shows the wait dialog, and passes the credentials to UserModule2;
 * replies come back on loginHandler. The register and find-password buttons open activities with
 * request codes 2 and 1. onActivityResult then either finishes the host, which must be a
 * MobileLoginActivity because of the cast, or fills in the returned phone.
 */
package com.zaltavan.mobile.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MobileConfirmPhoneActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.RegisterCheckActivity;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.InkTextView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * 密码登录
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    EditText userNameEdit;
    EditText passwordEdit;
    private InkTextView loginButton;
    private Button registerButton;
    private Button findPasswordButton;
    private ImageView clearUserNameButton;
    private ImageView clearPasswordButton;
    // 明文暗文
    ImageView passwordVisibleButton;

    /**
     * Visibility state for the password toggle; it starts false and is only read or changed
     * through the PasswordToggleListener that receives this fragment.
     */
    boolean passwordVisible = false;

    /**
     * A single watcher instance is attached to both the username and password fields, so it
     * receives edits from either one.
     */
    TextWatcher textWatcher = new LoginTextWatcher(this);

    /**
     * Receives replies for both the login request and the status request in fetchQiandaoStatus.
     */
    private Handler loginHandler = new LoginHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent; the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.login, null);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs getView() and getActivity(), and both are available by this point in the
        // lifecycle.
        initViews();
    }

    private void initViews() {
        // If no username was saved, this yields "", and the emptiness check below then skips the
        // prefill.
        final SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        String usercode = sp.getString("username", "");

        userNameEdit = (EditText) getView().findViewById(R.id.login_name_edit);
        passwordEdit = (EditText) getView().findViewById(R.id.login_pwd_edit);
        loginButton = (InkTextView) getView().findViewById(R.id.login_button);
        registerButton = (Button) getView().findViewById(R.id.free_register_button);
        findPasswordButton = (Button) getView().findViewById(R.id.find_pwd_button);
        //密码暗文明文切换开关
        passwordVisibleButton = (ImageView) getView().findViewById(R.id.psw_isvisible);
        passwordVisibleButton.setOnClickListener(new PasswordToggleListener(this));

        clearUserNameButton = (ImageView) getView().findViewById(R.id.delte);
        clearPasswordButton = (ImageView) getView().findViewById(R.id.delte_pw);
        if (!StringUtils.isEmpty(usercode) && userNameEdit != null) {
            userNameEdit.setText(usercode);
        }

        // The watchers are added after the prefill, so setting the saved username does not trigger
        // them.
        userNameEdit.addTextChangedListener(textWatcher);
        passwordEdit.addTextChangedListener(textWatcher);

        // Every listed view reports to onClick, which picks its action from the view id.
        findPasswordButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        userNameEdit.setOnClickListener(this);
        passwordEdit.setOnClickListener(this);
        clearUserNameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping one field makes the other unfocusable and moves focus explicitly to the
            // tapped field.
            case R.id.login_name_edit:
                passwordEdit.setFocusable(false);
                userNameEdit.setFocusable(true);
                userNameEdit.setFocusableInTouchMode(true);
                userNameEdit.requestFocus();
                break;
            case R.id.delte:
                userNameEdit.setText("");
                break;
            case R.id.login_pwd_edit:
                userNameEdit.setFocusable(false);
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                break;
            case R.id.delte_pw:
                passwordEdit.setText("");
                break;
            // 免费注册
            case R.id.free_register_button:
                // Request code 2 marks the register flow in onActivityResult.
                // FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as the user leaving
                // the current activity.
                Intent intent = new Intent(getActivity(), RegisterCheckActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityForResult(intent, 2);
                break;
            // 找回密码
            case R.id.find_pwd_button:
                // Records an analytics event through StatService before opening the phone
                // confirmation screen with request code 1.
                StatService.onEvent(getActivity(),  "1000",getString(R.string.find_pwd_button), 1);
                Intent intent1 = new Intent(getActivity(), MobileConfirmPhoneActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                startActivityForResult(intent1, 1);
                break;
            case R.id.login_button:
                // Both values are trimmed, so input made only of spaces counts as empty; that
                // shows a toast and returns before any request is sent.
                String username = userNameEdit.getText().toString().trim();
                String password = passwordEdit.getText().toString().trim();
                if (StringUtils.isEmpty(username)) {
                    ZaltaVanApp.showToast("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    ZaltaVanApp.showToast("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                StatService.onEvent(getActivity(),  "1000",getString(R.string.login_button), 1);
                login(username, password);
                break;
        }

    }

    /**
     * Shows the username clear icon only when the trimmed text is non-empty; for example, "  "
     * hides it.
     */
    final void updateClearButtons() {
        if (userNameEdit.getText().toString().trim().length() > 0) {
            clearUserNameButton.setVisibility(View.VISIBLE);
        } else {
            clearUserNameButton.setVisibility(View.GONE);
        }
    }


    /**
     * 登录请求
     */
    public void login(String name, String password) {
        // The wait dialog is shown before the request starts and is not dismissed here. The result
        // is delivered to loginHandler.
        WaitDialogManager.show(getActivity());
        UserModule2.getInstance().Login(name, password, true, loginHandler);
    }

    /**
     * Loads the local cart list with key "" and hands it to a CartTask with action 1, then starts
     * a second CartTask with action 3.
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with data comes from the register flow. A non-empty stored uid means the
        // user is now logged in, so the host is flagged and finished.
        if (requestCode == 2 && data != null) {
            if (!StringUtils.isEmpty(((IUserPrivacyModule) ServiceLocator.getInstance()
                    .getService(IUserPrivacyModule.class)).getUserPrivacyHandler().load().getUid())) {
                ((MobileLoginActivity) getActivity()).loginSuccess = true;
                /*** 收到登录成功返回码后，结束本页 */
                getActivity().finish();
            }
        }
        // The returned phone fills the username only when it is exactly 11 characters long; any
        // other length is ignored.
        if (requestCode == 1 && data != null && data.getExtras().getString("phone").length() == 11) {
            userNameEdit.setText(data.getExtras().getString("phone"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The status request is sent only once the app's cityConfig has been loaded. Its reply shares
     * loginHandler with the login request.
     */
    final void fetchQiandaoStatus() {
        if (null != ZaltaVanApp.getInstance().cityConfig) {
            UserModule2.getInstance().getHomeQiandaoStatus(loginHandler);
        }
    }

}
