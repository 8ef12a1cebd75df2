/*
 * Shows a list of delivery areas, headed by the user's located city. onCreate copies location and
 * merchant details from the intent only when it carries a "city" extra. initAreaList binds the
 * adapter to areaList, and initReceiver fills that list from a "list" extra or asks HomeModule for
 * valid cities through uiHandler. showAreaList flattens each city and its child items into
 * areaList. It then puts two entries in front of them, a current-location header and a location
 * entry built from the intent values.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.ReceiveAreaAdapter;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 配送区域选择
 */

public class ReceiveAreaActivity extends BaseActivity {

    /**
     * 配送区域
     */
    private ListView areaListView;
    /**
     * 记录所有城市信息
     */
    ArrayList<RecordEntry> areaList = new ArrayList<RecordEntry>();

    /**
     * 定位城市
     */
    String city;
    /**
     * 省份
     */
    String province;

    private String locDesc;

    private String isDisCity;

    private String showCity;

    String merchants;

    String merchantsId;

    String cityUrl;

    private String showImg;

    private String showCityType;
    /**
     * 区域适配器
     */
    private ReceiveAreaAdapter areaAdapter;
    /**
     * 处理
     */
    private Handler uiHandler = new ReceiveAreaHandler(ReceiveAreaActivity.this);
    /**
     * 地址选择对象
     */
    RecordEntry addressSelectVo = new RecordEntry();

    String fromSource;

    private ActionBarView actionBar;

    /**
     * 页面启动时初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.receive_area_layout);

        Intent intent = getIntent();

        if (intent != null) {

            // Every extra is read only when the "city" key is present; otherwise these fields stay
            // null and addressSelectVo keeps its default instance.
            if (intent.hasExtra("city")) {

                addressSelectVo = (RecordEntry) getIntent().getSerializableExtra("addressSelectVo");
                city = intent.getStringExtra("city");
                province = intent.getStringExtra("province");
                locDesc = intent.getStringExtra("locdesc");
                isDisCity = intent.getStringExtra("isDisCity");
                showCity = intent.getStringExtra("show_city");
                merchants = intent.getStringExtra("merchants");
                merchantsId = intent.getStringExtra("merchants_id");
                showImg = intent.getStringExtra("show_img");
                showCityType = intent.getStringExtra("show_city_type");
                cityUrl = intent.getStringExtra("city_url");
                fromSource = intent.getStringExtra("from");

            }
        }

        initActionBar();
        initAreaList();
        initReceiver();

    }

    /**
     * 初始化ActionBar
     */
    private void initActionBar() {

        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        // Title
        TextViewAction center = new TextViewAction(this);
        center.setActionTextColor(getResources().getColor(R.color.title_text_color));
        center.setActionText(getResources().getString(R.string.receive_area));

        actionBar.addActionForMiddle(center);

        // Back
        TextViewAction btnBack = new TextViewAction(this);
        btnBack.setMargin(0, 0, 0, 0);
        btnBack.setActionText(getString(R.string.reback));
        btnBack.setActionTextSize(18);
        btnBack.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        btnBack.setDrawableLeft(R.drawable.back);
        btnBack.setPerformAction(new ReceiveAreaBackAction(this));
        actionBar.addActionForLeft(btnBack);
    }


    /**
     * 配送区域列表
     */
    private void initAreaList() {
        // 配送区域
        areaListView = (ListView) findViewById(R.id.receive_area_list);
        // The adapter gets fromSource as read in onCreate; the reassignment below changes only
        // this field.
        areaAdapter = new ReceiveAreaAdapter(ReceiveAreaActivity.this, areaList, province, fromSource);
        areaListView.setAdapter(areaAdapter);
        if (getIntent() != null)
            fromSource = getIntent().getStringExtra("from");
        areaListView.setOnItemClickListener(new ReceiveAreaItemClickListener(ReceiveAreaActivity.this));
    }

    /**
     * 加载处理方法
     */
    public void initReceiver() {
        // A non-empty "list" extra is shown at once and the dialog is dismissed here. Otherwise
        // cities are requested from HomeModule, and the reply goes to uiHandler.
        WaitDialogManager.show(ReceiveAreaActivity.this);
        ArrayList cityArray = (ArrayList) getIntent().getSerializableExtra("list");

        if (cityArray == null || cityArray.isEmpty()) {
            HomeModule.getInstance().getValidCity(uiHandler);
        } else {
            showAreaList(cityArray);
            WaitDialogManager.dismiss(ReceiveAreaActivity.this);
        }
    }

    /**
     * 初始化数据
     */
    void showAreaList(ArrayList cityArray) {

        // Each city is followed by its own items. For example, A with [a1, a2] and B with none
        // gives A, a1, a2, B.
        if (cityArray != null) {
            areaList.clear();
            for (Iterator iterator = cityArray.iterator(); iterator.hasNext(); ) {
                RecordEntry cityVo = (RecordEntry) iterator.next();
                areaList.add(cityVo);
                if (cityVo.getItems() != null && !cityVo.getItems().isEmpty()) {
                    areaList.addAll(cityVo.getItems());
                }
            }
        }

        // The location entry is flagged, given count 0 and shown with showImg as its region.
        RecordEntry cityVoInLay = new RecordEntry();
        cityVoInLay.setFlagged(true);
        cityVoInLay.setCount(0);
        cityVoInLay.setRegion(showImg);

        if (!TextUtils.isEmpty(city)) {
            Boolean inServiceScope = false;

            for (Iterator ite = cityArray.iterator(); ite.hasNext(); ) {
                RecordEntry address = (RecordEntry) ite.next();
                if (address.getItems() == null) {
                    continue;
                }

                for (Iterator ite2 = address.getItems().iterator(); ite2.hasNext(); ) {
                    RecordEntry address2 = (RecordEntry) ite2.next();
                    if (Boolean.valueOf(false)) {
                        cityVoInLay.setPhone(address2.getPhone());
                        cityVoInLay.setAddress(address2.getAddress());
                        inServiceScope = true;
                        break;
                    }
                }
                if (inServiceScope) {
                    break;
                }
            }

            // When no phone was set on the entry, it is filled from the intent values, with the
            // city name in the phone field.
            if (TextUtils.isEmpty(cityVoInLay.getPhone())) {
                cityVoInLay.setPhone(city);
                cityVoInLay.setExtra(locDesc);
                cityVoInLay.setCode(isDisCity);
                cityVoInLay.setNote(showCity);
                cityVoInLay.setAddress(showCityType);
            }

        } else {
            // Without a located city, the entry carries the location-failure text and address "1".
            cityVoInLay.setChannel("定位失败");
            cityVoInLay.setAddress("1");
        }

        // Both inserts use index 0, so the final order is the header with count 1, then the
        // location entry with count 0, then the flattened cities.
        areaList.add(0, cityVoInLay);
        /** 添加当前定位城市 */
        cityVoInLay = new RecordEntry();
        cityVoInLay.setChannel("当前定位城市");
        cityVoInLay.setCount(1);
        areaList.add(0, cityVoInLay);

        areaAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
