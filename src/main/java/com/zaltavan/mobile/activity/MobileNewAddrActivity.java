/*
 * Edits an existing delivery address or creates a new one. onCreate builds a region picker and a
 * street picker that both report through uiHandler, reads an optional Coupon2 from the AddressVo
 * extra, and uses it to prefill the region picker, the title and the form. Without it the screen
 * is in create mode and the delete area is hidden. Save, delete, default and picker taps are
 * handled by helper classes constructed with this activity. Requests go out through saveAddress
 * and deleteAddress, and their execution failures are posted to uiHandler as message codes.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.task.CartAddressTask;
import com.zaltavan.mobile.ui.AddressSelectDialog2;
import com.zaltavan.mobile.ui.AddressSetDialog;
import com.zaltavan.mobile.ui.Switch;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

/**
 * Suppresses the lint warning for a Handler subclass held by this activity.
 */
@SuppressLint("HandlerLeak")
public class MobileNewAddrActivity extends BaseActivity {
    /** 标题栏 */
    private ActionBarView actionBar;
    
    /** 收件人姓名 */
    EditText nameEdit;
    
    /** 默认地址控件 */
    TextView defaultCheckText;
    
    /** 收件人地址 */
    EditText descEdit;
    
    /** 收件人手机或电话 */
    EditText phoneEdit;
    
    /** 收件人邮编 */
    EditText zipCodeEdit;
    
    /** 选择地区布局 */
    private RelativeLayout addressSetLayout;
    
    /** 选择地区显示值 */
    TextView addressSetText;
    
    /** 选择街道布局 */
    private RelativeLayout townSetLayout;
    
    /** 街道 */
    TextView townSetText;
    
    /** 删除 */
    private TextView deleteText;
    
    /** 设置是否是默认收货地址 */
    Switch switchView;
    
    /** 删除layout布局 */
    LinearLayout deleteLayout;
    
    /** 区域选择Dialog */
    AddressSetDialog regionPicker;
    
    /** 街道选择Dialog */
    AddressSelectDialog2 addressPicker;
    
    /** 地址ID */
    protected String addressId = null;
    
    /** 是否是默认收货地址标记 */
    String defaultFlag = "0";
    
    /** 是否是默认收货地址 */
    private boolean isDefault = false;
    
    /** 编辑的地址 */
    Coupon2 address;
    
    Coupon2 draftAddress = new Coupon2();
    
    /** 省 */
    protected RecordEntry provinceRegion;
    
    /** 市 */
    protected RecordEntry cityRegion;
    
    /** 县 */
    protected RecordEntry districtRegion;
    
    /** 街道 */
    protected RecordEntry streetRegion;
    
    /** 地址信息 */
    private String consigneeName, consigneePhone, zipCode, detailAddress;
    
    ArrayList regionList = new ArrayList();
    
    /**
     * Given to both picker dialogs and used by the save and delete failure paths, so all of them
     * post to the same NewAddrHandler.
     */
    Handler uiHandler = new NewAddrHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_select_addr_layout);
        // Both pickers are built before the address is read, so they already exist for the prefill
        // call below and for the listeners bound in bindViews.
        regionPicker = new AddressSetDialog(this, uiHandler);
        addressPicker = new AddressSelectDialog2(this, uiHandler);
        // Null in create mode; every later create-or-edit branch checks whether it is present.
        address = (Coupon2) getIntent().getSerializableExtra("AddressVo");
        if (regionPicker != null && address != null) {
            // Passes the stored province, city and district names so the region picker starts from
            // the saved address.
            regionPicker.fillRegionNames(address.getProvinceName(), address.getCityName(), address.getDistrictName());
        }
        // Both steps depend on address having been read: the action bar for its title, and
        // bindViews for prefilling.
        initActionBar();
        bindViews();
    }
    
    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        actionBar = ((ActionBarView) findViewById(R.id.actionbar));
        
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
        
        // set titleText style
        TextViewAction titleAction = new TextViewAction(this);
        titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        if (null == address) {
            titleAction.setActionText(getString(R.string.address_new));
        }
        else {
            titleAction.setActionText(getString(R.string.address_edit_title));
        }
        
        // set title
        actionBar.addActionForMiddle(titleAction);
        
        // set left button
        TextViewAction backAction = new TextViewAction(this);
        backAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        backAction.setPerformAction(new NewAddrBackAction(this));
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setActionTextSize(16);
        backAction.setActionText(getResources().getString(R.string.back));
        backAction.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(backAction);
        
        // set save button
        TextViewAction saveAction = new TextViewAction(this);
        saveAction.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
        // Save is started from the action bar's right slot through NewAddrSaveAction.
        saveAction.setPerformAction(new NewAddrSaveAction(this));
        saveAction.setActionText(getString(R.string.save));
        saveAction.setActionTextSize(16);
        actionBar.addActionForRight(saveAction);
    }
    
    /**
     * 初始化控件
     */
    private void bindViews() {
        // 收件人姓名
        nameEdit = (EditText) findViewById(R.id.address_name);
        // 收货地址主体
        descEdit = (EditText) findViewById(R.id.address_desc);
        // 手机号
        phoneEdit = (EditText) findViewById(R.id.address_phone);
        // 邮编
        zipCodeEdit = (EditText) findViewById(R.id.address_zipcode);
        // 地区选择按钮
        addressSetLayout = (RelativeLayout) findViewById(R.id.address_set_layout);
        // 地区选择显示值
        addressSetText = (TextView) findViewById(R.id.address_set_text);
        // 街道选择按钮
        townSetLayout = (RelativeLayout) findViewById(R.id.town_set_layout);
        // 街道选择显示值
        townSetText = (TextView) findViewById(R.id.town_set_text);
        // 删除
        deleteText = (TextView) findViewById(R.id.address_harvest_delete);
        // 是否默认地址
        switchView = (Switch) findViewById(R.id.switchview);
        // 删除布局
        deleteLayout = (LinearLayout) findViewById(R.id.delete_ll);
        
        // 如果地址存在则显示删除布局
        if (null == address) {
            // Create mode has nothing to delete, so the delete area is hidden; edit mode also
            // keeps the keyboard from opening over the prefilled form.
            deleteLayout.setVisibility(View.GONE);
        }
        else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);// 输入法自动隐藏
            deleteLayout.setVisibility(View.VISIBLE);
        }
        
        // 点击删除按钮弹出删除对话框
        deleteText.setOnClickListener(new NewAddrClickListener(this));
        
        // 设置默认地址
        switchView.setSwitchListener(new NewAddrDefaultCheckListener(this));
        
        // 点击选择区域按钮
        addressSetLayout.setOnClickListener(new NewAddrShowPickerListener(this));
        
        // 点击选择街道按钮
        townSetLayout.setOnClickListener(new NewAddrStreetLoadListener(this));
        
        defaultCheckText = (TextView) findViewById(R.id.address_isdefault);
        defaultCheckText.setOnClickListener(new NewAddrDefaultClickListener(this));
        // 如果地址存在则铺地址
        if (address != null) {
            // Only edit mode sets addressId; in create mode it stays null.
            addressId = address.getAddressId();
            // 收货人姓名
            consigneeName = address.getConsigneeName();
            // 收货人手机
            consigneePhone = address.getConsigneePhone();
            // 邮编
            zipCode = address.getZipCode();
            // 收货地址主体
            detailAddress = address.getDetailAddress();
            // Region values are filled only when the flag, once trimmed, equals '1'. Each
            // RecordEntry stores a value from getDescription, getEndTime or getDistrictId in name
            // and the display name in phone, and the label joins the three phone values with
            // spaces, e.g. A, B and C show as 'A B C'.
            if (address.getRegionFlag() != null && "1".equals(address.getRegionFlag().trim())) {
                // 地区
                provinceRegion = new RecordEntry();
                provinceRegion.setName(address.getDescription());
                provinceRegion.setPhone(address.getProvinceName());
                cityRegion = new RecordEntry();
                cityRegion.setName(address.getEndTime());
                cityRegion.setPhone(address.getCityName());
                districtRegion = new RecordEntry();
                districtRegion.setName(address.getDistrictId());
                districtRegion.setPhone(address.getDistrictName());
                addressSetText.setText(provinceRegion.getPhone() + " " + cityRegion.getPhone() + " "
                        + districtRegion.getPhone());
            }
            // 街道
            if (address.getStreetName() != null
                    && !"null".equals(address.getStreetName())
                    && !"".equals(address.getStreetName())
                    && address.getStreetFlag() != null
                    && "1".equals(address.getStreetFlag().trim())) {
                streetRegion = new RecordEntry();
                streetRegion.setName(address.getStreetId());
                streetRegion.setPhone(address.getStreetName());
            }
            nameEdit.setText(consigneeName);
            phoneEdit.setText(consigneePhone);
            // townSetText is filled only when a street was built above and the street flag is
            // exactly '1'.
            if (streetRegion != null && streetRegion.getPhone() != null && "1".equals(address.getStreetFlag())) {
                townSetText.setText(streetRegion.getPhone());
            }
            descEdit.setText(detailAddress);
            // Missing zip codes are normalized: null, blank, or any case of 'null' such as ' NULL
            // ' becomes an empty field instead of showing that text.
            if (zipCode == null || "".equals(zipCode.trim()) || "null".equalsIgnoreCase(zipCode.trim())) {
                zipCode = "";
            }
            zipCodeEdit.setText(zipCode);
            // Flag '1' shows the default label and disables the button; any other value, including
            // null, leaves the button enabled with the selector background.
            defaultFlag = address.getDefaultFlag();
            if ("1".equals(defaultFlag)) {
                isDefault = true;
                defaultCheckText.setText(getString(R.string.isdefault1));
                defaultCheckText.setEnabled(false);
                defaultCheckText.setBackgroundResource(R.drawable.cart_settlement_no);
            }
            else {
                isDefault = false;
                defaultCheckText.setText(getString(R.string.isdefault));
                defaultCheckText.setEnabled(true);
                defaultCheckText.setBackgroundResource(R.drawable.red_button_selector);
            }
        }
        // Runs in both modes, so a new address starts with the switch off.
        switchView.setChecked(isDefault);
    }
    
    /**
     * 保存地址
     */
    public void saveAddress(String paramString1, String paramString2, String paramString3, String paramString4,
            String paramString5, String paramString6, String paramString7, String paramString8, String paramString9,
            String paramString101, String id
    ) {
        // The eleven arguments are passed to the addUserAddress request in the given order, so
        // callers must supply them in that order; NewAddrResultCallback receives the response.
        ApiRequest localApiRequest =
                ApiRequest.create("/Zaltavan/ICartModule/addUserAddress", paramString1, paramString2, paramString3,
                        paramString4, paramString5, paramString6, paramString7, paramString8, paramString9,
                        paramString101, id
                        );
        localApiRequest.setCallback(new NewAddrResultCallback(this));
        try {
            CommandCenter.getInstance().execute(localApiRequest);
            return;
        } catch (CommandException localCommandException) {
            localCommandException.printStackTrace();
            // An execution failure is posted as message 2 with the exception as its obj, so
            // NewAddrHandler can act on it.
            uiHandler.obtainMessage(2, localCommandException).sendToTarget();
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
     * 删除地址
     * 
     * @param paramString 删除地址ID
     */
    void deleteAddress(String paramString) {
        // The wait dialog is shown before the request is sent. NewAddrDeleteCallback receives both
        // this activity and the id being deleted, and an execution failure sends empty message 8
        // instead.
        WaitDialogManager.show(this);
        ApiRequest localApiRequest = ApiRequest.create("/Zaltavan/ICartModule/delUserAddress", paramString);
        localApiRequest.setCallback(new NewAddrDeleteCallback(this, paramString));
        try {
            CommandCenter.getInstance().execute(localApiRequest);
            return;
        } catch (CommandException localCommandException) {
            localCommandException.printStackTrace();
            uiHandler.sendEmptyMessage(8);
        }
    }
    
    /**
     * 删除地址对话框
     */
    void initReceiver() {
        // Asks for confirmation before deleting: the '是' label sits on the negative button with
        // NewAddrRetryListener and '否' on the positive button with NewAddrDismissListener, so
        // swapping the setter calls would swap which listener each label runs.
        new AlertDialog.Builder(this).setTitle("提示").setMessage("确定要删除此地址？")
                .setNegativeButton("是", new NewAddrRetryListener(this))
                .setPositiveButton("否", new NewAddrDismissListener(this)).show();
    }
    
    final void fetchUserAddresses() {
        // Starts a CartAddressTask with the value 2 and the current uid as its arguments; the work
        // and the handling of its result belong to that task.
        new CartAddressTask().execute(Integer.valueOf(2), ZaltaVanApp.getInstance().getUid());
    }
    
}
