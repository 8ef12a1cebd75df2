/*
 * Shows the about screen: a version label from ZaltaVanApp.getVersionName, a clickable
 * company-info line handled by AboutClickListener and a title bar with a back action. onCreate
 * also reads the distribution channel from the manifest meta-data, and the activity reports every
 * resume and pause to Baidu StatService.
 */
package com.zaltavan.mobile.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class MobileAboutActivity extends BaseActivity {

    private TextView versionView;
    private ActionBarView actionBar;

    private TextViewAction backAction;
    String channel = "";
    Handler uiHandler = new AboutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_about_layout);
        versionView = (TextView) findViewById(R.id.zaltavan_banbei_zaltavan);
        // getString returns null when the manifest value was parsed as a number, so the fallback
        // reads it with getInt and turns it into text, e.g. 1001 becomes "1001"; a missing key
        // gives getInt's default, so channel becomes "0".
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(ZaltaVanApp.getInstance().getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("BaiduMobAd_CHANNEL");
            if (channel == null) {
                channel = appInfo.metaData.getInt("BaiduMobAd_CHANNEL") + "";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText("版本 V" + ZaltaVanApp.getVersionName());
        TextView companyInfo = (TextView) findViewById(R.id.zaltavan_about_zaltavan);
        companyInfo.setOnClickListener(new AboutClickListener(this));
        initReceiver();

    }


    private void initReceiver() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(
                R.color.title_bg_color));
        TextViewAction title = new TextViewAction(this);
        title.setActionTextColor(getResources().getColor(R.color.title_text_color));
        title.setActionText(getString(R.string.about));
        actionBar.addActionForMiddle(title);

        backAction = new TextViewAction(this);
        // The back label is transparent, so only the left arrow drawable shows.
        backAction.setActionTextColor(Color.TRANSPARENT);
        backAction.setActionText(getString(R.string.back));
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setMargin(0, 0, 0, 0);
        backAction.setActionTextSize(18f);
        backAction.setPerformAction(new AboutBackAction(this));
        backAction.setActionText(getString(R.string.back));

        actionBar.addActionForLeft(backAction);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // StatService.onResume and onPause are called in matching pairs on each resume and pause,
        // so every visit is reported to Baidu StatService as one complete session.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
