/*
 * Hosts the login screen as two swipeable pages, LoginVeriCodeFragment first and LoginFragment
 * second, under a two-tab strip and an action bar whose back action is LoginBackAction. onCreate
 * reads the JFACT extra, builds the action bar and then the pager. When the screen closes, the
 * overridden finish returns a result Intent carrying loginSuccess and whether the stored user
 * privacy record marks a first-login coupon.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.zaltavan.classmap.ServiceLocator;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.LoginPageAdapter;
import com.zaltavan.mobile.fragment.LoginFragment;
import com.zaltavan.mobile.fragment.LoginVeriCodeFragment;
import com.zaltavan.mobile.net.IUserPrivacyModule;
import com.zaltavan.mobile.net.intercepter.UserPrivacy;
import com.zaltavan.mobile.ui.PagerSlidingTabStrip;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class MobileLoginActivity extends BaseFragmentActivity {
    
    /**
     * 标题
     */
    private ActionBarView actionBar;
    
    /**
     * 滑动控件
     */
    private PagerSlidingTabStrip tabStrip;
    
    /**
     * 滑动内容部分
     */
    private ViewPager viewPager;
    
    /**
     * 滑动Adapter
     */
    private LoginPageAdapter pageAdapter;
    
    /**
     * Fragment
     */
    private ArrayList fragments = new ArrayList();
    
    private Drawable tabDrawable = null;
    
    private int indicatorColor = -10066330;
    
    private final Handler handler = new Handler();
    
    /**
     * 优惠券flag
     */
    private boolean hasCoupon = false;
    
    /**
     * 返回登录成功与否的flag
     */
    public boolean loginSuccess = false;
    
    /**
     * Starts empty, but getStringExtra returns null when the launching Intent has no JFACT extra,
     * so after onCreate it can be null.
     */
    String jfactValue = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        Intent jfact = getIntent();
        if (jfact != null) {
            jfactValue = jfact.getStringExtra("JFACT");
        }
        initActionBar();
        initReceiver();
    }
    
    /**
     * 初始化控件。
     */
    private void initReceiver() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pageSliding);
        viewPager = (ViewPager) findViewById(R.id.pager);
        LoginVeriCodeFragment loginVeriCodeFragment = new LoginVeriCodeFragment();
        LoginFragment loginFragment = new LoginFragment();
        // Insertion order fixes page order: index 0 is LoginVeriCodeFragment, the first tab, and
        // index 1 is LoginFragment.
        fragments.add(loginVeriCodeFragment);
        fragments.add(loginFragment);
        pageAdapter = new LoginPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pageAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setBackgroundColor(Color.WHITE);
        setTabStyle(getResources().getColor(R.color.non_city_red));
    }
    
    private void initActionBar() {
        actionBar = ((ActionBarView) findViewById(R.id.actionbar));
        
        actionBar.setBackgroundColor(getResources().getColor(R.color.non_city_red));
        
        // set titleText style
        TextViewAction titleAction = new TextViewAction(this);
        titleAction.setActionTextColor(getResources().getColor(R.color.white));
        titleAction.setActionText(getString(R.string.login_text));
        actionBar.addActionForMiddle(titleAction);
        
        // set left button
        TextViewAction backAction = new TextViewAction(this);
        backAction.setMargin(0, 0, 0, 0);
        backAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        backAction.setPerformAction(new LoginBackAction(this));
        backAction.setActionText(getString(R.string.back));
        backAction.setDrawableLeft(R.drawable.zaltavan_back);
        backAction.setActionTextSize(18);
        actionBar.addActionForLeft(backAction);
    }
    
    /**
     * 初始化Indicator样式
     */
    private void setTabStyle(int paramInt) {
        tabStrip.setTextSize((int) getResources().getDimension(R.dimen.login_tab_size));
        tabStrip.setIndicatorColor(paramInt);
        // Height is 2 density-independent pixels converted to pixels, e.g. density 3.0 gives 6;
        // the int cast truncates, so density 2.75 gives 5.5 and then 5.
        tabStrip.setIndicatorHeight((int) (2.0F * ZaltaVanApp.density));
        // Two visible tabs, one for each fragment added in initReceiver.
        tabStrip.setVisibleTabCount(2);
        // Keeps the applied color in indicatorColor, replacing its initial value.
        indicatorColor = paramInt;
        
    }
    
    /**
     * 携带登录结果与优惠券标记返回
     */
    @Override
    public void finish() {
        Intent localIntent = new Intent();
        // loginSuccess is public and nothing in this class sets it to true, so the flag reports
        // false unless other code sets it before finish runs.
        localIntent.putExtra("flag", loginSuccess);
        
        // The coupon flag comes from the stored privacy record fetched through the service
        // locator, not from this screen's own state.
        UserPrivacy privacy =
                ((IUserPrivacyModule) ServiceLocator.getInstance().getService(IUserPrivacyModule.class))
                        .getUserPrivacyHandler().load();
        
        String IS_HAVE_LOGIN = privacy.getIS_HAVE_LOGIN();
        String FIRST_LOGIN_COUPON = privacy.getFIRST_LOGIN_COUPON();
        // Parsing happens only when the coupon value is non-empty; then both IS_HAVE_LOGIN and
        // FIRST_LOGIN_COUPON must be integer text, since Integer.valueOf throws
        // NumberFormatException otherwise and finish would stop there. A value of '1' sets
        // hasCoupon, while '0' leaves it false.
        if (!TextUtils.isEmpty(FIRST_LOGIN_COUPON)) {
            Integer.valueOf(IS_HAVE_LOGIN).intValue();
            if (Integer.valueOf(FIRST_LOGIN_COUPON) == 1) {
                hasCoupon = true;
            }
        }
        localIntent.putExtra("coupon", hasCoupon);
        // A result is reported as OK even when loginSuccess is false.
        setResult(RESULT_OK, localIntent);
        // Called last so that setResult is already recorded when the activity closes.
        super.finish();
    }
}
