/*
 * Shows a feedback screen where the user picks one of six feedback categories, types a message and
 * submits it, or instead opens an online chat or dials a service phone number. onCreate reads the
 * service hours from the launching Intent, builds the action bar, then binds every view with this
 * activity as its single click listener, and finally shows the hours. onClick routes each tap by
 * view id. Category taps update selectedType and selectedTypeName through initReceiver so only one
 * button stays selected, and the submit view checks both before submitFeedback sends the request,
 * whose outcome FeedBackCallback receives. Page visits are reported to StatService in onResume and
 * onPause.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.ui.FeedbackSuccessDialog;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

/**
 * Suppresses the lint warnings for a Handler subclass held by an activity and for layouts inflated
 * with a null parent.
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class MobileFeedBackActivity extends BaseActivity implements View.OnClickListener {
    /** 标题栏 */
    private ActionBarView actionBar;

    /** 标题栏左侧返回 */
    private TextViewAction backAction;

    /** 在线客服图片 */
    private ImageView chatImage;

    /** 在线客服名称 */
    private TextView chatText;

    /** 在线客服时间 */
    private TextView chatTimeText;

    /** 电话客服图片 */
    private ImageView phoneImage;

    /** 电话客服名称 */
    private TextView phoneText;

    /** 电话客服时间 */
    private TextView phoneTimeText;

    /** 反馈类型按钮1 */
    private Button typeButton0;

    /** 反馈类型按钮2 */
    private Button typeButton1;

    /** 反馈类型按钮3 */
    private Button typeButton2;

    /** 反馈类型按钮4 */
    private Button typeButton3;

    /** 反馈类型按钮5 */
    private Button typeButton4;

    /** 反馈类型按钮6 */
    private Button typeButton5;

    /** 提交按钮 */
    private TextView submitText;

    /** 意见反馈输入框 */
    private EditText ET;

    /** 当前选中的反馈类型，-1为未选择 */
    private int selectedType = -1;

    /** 选中的反馈类型名称 */
    private String selectedTypeName = "物流配送建议";

    /** 服务开始时间 */
    private String serviceStartTime;

    /** 服务结束时间 */
    private String serviceEndTime;

    /** 客服电话 */
    private String servicePhone;

    FeedbackSuccessDialog chatView;

    /** 客服连接组ID */
    private String chatGroupId;

    Handler handler = new FeedBackHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_opinion_layout);
        // Must run before bindViews and before the hours check below so the service fields are
        // already set; setContentView must come first because initActionBar and bindViews look
        // views up in that layout.
        readIntentExtras();
        initActionBar();
        bindViews();

        // Hours are shown only when a start time arrived; only the start time is checked, so start
        // '09:00' and end '18:00' make both labels read '(09:00-18:00)'.
        if (!StringUtils.isEmpty(serviceStartTime)) {
            chatTimeText.setText("(" + serviceStartTime + "-" + serviceEndTime + ")");
            phoneTimeText.setText("(" + serviceStartTime + "-" + serviceEndTime + ")");
        }
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Only the two time values come from extras, and getStringExtra returns null for a missing
        // one; the group id and phone are fixed values assigned whenever an Intent is present.
        if (intent != null) {
            serviceStartTime = intent.getStringExtra("service_start_time");
            serviceEndTime = intent.getStringExtra("service_end_time");
            // 客服连接组ID
            chatGroupId = "YOUR_NTALKER_SETTING_ID";
            servicePhone = "4000000000";
        }
    }

    private void bindViews() {
        chatImage = (ImageView) findViewById(R.id.feedback_kf_img);
        chatText = (TextView) findViewById(R.id.feedback_kf);
        chatTimeText = (TextView) findViewById(R.id.feedback_kf_time);
        phoneImage = (ImageView) findViewById(R.id.feedback_phone_img);
        phoneText = (TextView) findViewById(R.id.feedback_phone);
        phoneTimeText = (TextView) findViewById(R.id.feedback_phone_time);
        typeButton0 = (Button) findViewById(R.id.feedback_type_0);
        typeButton1 = (Button) findViewById(R.id.feedback_type_1);
        typeButton2 = (Button) findViewById(R.id.feedback_type_2);
        typeButton3 = (Button) findViewById(R.id.feedback_type_3);
        typeButton4 = (Button) findViewById(R.id.feedback_type_4);
        typeButton5 = (Button) findViewById(R.id.feedback_type_5);
        submitText = (TextView) findViewById(R.id.feedback_submit);
        ET = (EditText) findViewById(R.id.feedback_edit);

        // All clickable views share this activity's onClick, which tells them apart by view id, so
        // any new clickable view also needs a case there.
        chatImage.setOnClickListener(this);
        chatText.setOnClickListener(this);
        chatTimeText.setOnClickListener(this);
        phoneImage.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        phoneTimeText.setOnClickListener(this);
        typeButton0.setOnClickListener(this);
        typeButton1.setOnClickListener(this);
        typeButton2.setOnClickListener(this);
        typeButton3.setOnClickListener(this);
        typeButton4.setOnClickListener(this);
        typeButton5.setOnClickListener(this);
        submitText.setOnClickListener(this);
    }

    private void initActionBar() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        // set title
        TextViewAction localTitleAction = new TextViewAction(this);
        localTitleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        localTitleAction.setActionText(getString(R.string.opinion));

        actionBar.addActionForMiddle(localTitleAction);

        // left button
        backAction = new TextViewAction(this);
        backAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setMargin(0, 0, 0, 0);
        backAction.setActionText(getResources().getString(R.string.back));
        backAction.setActionTextSize(18);
        // Tapping the left title action runs FeedBackBackAction, which is given this activity.
        backAction.setPerformAction(new FeedBackBackAction(this));

        actionBar.addActionForLeft(backAction);

    }

    @Override
    public void onClick(View paramView) {
        // The image, name and time views of each service channel share one case, so tapping any of
        // the three does the same thing.
        switch (paramView.getId()) {
            case R.id.feedback_kf:
            case R.id.feedback_kf_time:
            case R.id.feedback_kf_img:
                // Online chat needs a logged-in user: an empty uid opens MobileLoginActivity
                // instead, and the chat does not open by itself after login, so the user has to
                // tap again.
                if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                    Intent login = new Intent(MobileFeedBackActivity.this, MobileLoginActivity.class);
                    startActivity(login);
                } else {
                    startOnlineChat();
                }
                break;
            case R.id.feedback_phone_img:
            case R.id.feedback_phone:
            case R.id.feedback_phone_time:
                if (!StringUtils.isEmpty(servicePhone)) {
                    // ACTION_CALL places the call directly instead of opening the dialer, which
                    // Android only allows when the app holds the CALL_PHONE permission.
                    startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:" + servicePhone)));
                }
                break;
            case R.id.feedback_type_0:// 物流配送建议
                // Re-tapping the category that is already selected does nothing; otherwise
                // initReceiver first deselects the previous button, e.g. going from 2 to 4 clears
                // typeButton2 before typeButton4 is marked.
                if (selectedType != 0) {
                    initReceiver();
                    selectedType = 0;
                    typeButton0.setSelected(true);
                    selectedTypeName = "物流配送建议";
                }
                break;
            case R.id.feedback_type_1:// 商品建议
                if (selectedType != 1) {
                    initReceiver();
                    selectedType = 1;
                    typeButton1.setSelected(true);
                    selectedTypeName = "商品建议";
                }
                break;
            case R.id.feedback_type_2:// 客服建议
                if (selectedType != 2) {
                    initReceiver();
                    selectedType = 2;
                    typeButton2.setSelected(true);
                    selectedTypeName = "客服建议";
                }
                break;
            case R.id.feedback_type_3:// 支付问题
                if (selectedType != 3) {
                    initReceiver();
                    selectedType = 3;
                    typeButton3.setSelected(true);
                    selectedTypeName = "支付问题";
                }
                break;
            case R.id.feedback_type_4:// 页面设计问题
                if (selectedType != 4) {
                    initReceiver();
                    selectedType = 4;
                    typeButton4.setSelected(true);
                    selectedTypeName = "页面设计问题";
                }
                break;
            case R.id.feedback_type_5:// 活动建议
                if (selectedType != 5) {
                    initReceiver();
                    selectedType = 5;
                    typeButton5.setSelected(true);
                    selectedTypeName = "活动建议";
                }
                break;
            case R.id.feedback_submit:
                // Submission needs both a category and non-blank text; the text is trimmed before
                // the length check and before sending, so '  late delivery ' is sent as 'late
                // delivery' and '   ' is rejected with a toast.
                if (selectedType == -1) {
                    Toast.makeText(this, "请选择反馈类型后提交", Toast.LENGTH_LONG).show();
                } else {
                    if (ET.getText().toString().trim().length() > 0) {
                        submitFeedback(ET.getText().toString().trim(), selectedType, selectedTypeName);
                    } else {
                        Toast.makeText(this, "请输入您的意见反馈再提交", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    // Clears the selected state of whichever button matches the current selectedType; with -1
    // nothing has been chosen and no button changes. It reads the old value, so it must run before
    // selectedType is overwritten.
    public void initReceiver() {
        if (selectedType == 0) {
            typeButton0.setSelected(false);
        }
        if (selectedType == 1) {
            typeButton1.setSelected(false);
        }
        if (selectedType == 2) {
            typeButton2.setSelected(false);
        }
        if (selectedType == 3) {
            typeButton3.setSelected(false);
        }
        if (selectedType == 4) {
            typeButton4.setSelected(false);
        }
        if (selectedType == 5) {
            typeButton5.setSelected(false);
        }
    }

    // Sends the trimmed text, the category index from 0 to 5 and that category's display name as
    // the feedBackAdd request arguments; the wait dialog is shown before sending, and
    // FeedBackCallback receives the outcome.
    public void submitFeedback(String paramString1, int paramString2, String paramString3) {
        WaitDialogManager.show(this);
        ApiRequest localApiRequest = ApiRequest.create("/Zaltavan/IUserModule/feedBackAdd", paramString1, paramString2, paramString3);
        localApiRequest.setCallback(new FeedBackCallback(this));
        try {
            CommandCenter.getInstance().execute(localApiRequest);
            return;
        } catch (CommandException localCommandException) {
            localCommandException.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the analytics library can track the time spent
        // on this page.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 打开在线客服聊天界面
     */
    private void startOnlineChat() {
        // The page title names this screen, and every goods field is left empty except the type
        // flags and the show url, so the chat starts with no goods details filled in.
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        //客户端网页title
        chatParamsBody.startPageTitle = "意见反馈";
        //当前网页链接
        chatParamsBody.startPageUrl = "";
        chatParamsBody.matchstr = "http://img.cdn.example";
        chatParamsBody.erpParam = "";
        //itemparams商品参数
        chatParamsBody.itemparams.appgoodsinfo_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.itemparams.itemparam = "";
        chatParamsBody.itemparams.goods_id = "";
        chatParamsBody.itemparams.goods_name = "";
        chatParamsBody.itemparams.goods_price = "";
        chatParamsBody.itemparams.goods_image = "";
        chatParamsBody.itemparams.goods_url = "";
        chatParamsBody.itemparams.goods_showurl = "http://fanyi.youdao.com/";

        // chatGroupId is assigned in readIntentExtras, so that method must have run first, as
        // onCreate ensures.
        Ntalker.getInstance().startChat(this, chatGroupId, null, null, null, chatParamsBody);
    }
}
