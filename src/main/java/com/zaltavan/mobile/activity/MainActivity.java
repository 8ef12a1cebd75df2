/*
 * Hosts the five bottom tabs and holds user and location fields that other screens read and write.
 * onCreate fills tabTags in the same order as tabTitles, tabIcons and tabIconsPressed, so one
 * index names one tab everywhere. It then builds an indicator per tab, selects the tab given by
 * the goto extra and starts the app's background task with mainHandler. A static instance lets
 * other code reach this activity to set the badges on the cart tab (index 3) and the person tab
 * (index 4). switchTab swaps pressed and normal icons, and dispatchKeyEvent sends Back either to
 * the launcher or to mainHandler depending on the current tab.
 */
package com.zaltavan.mobile.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.ui.UpdateDialog;
import com.zaltavan.mobile.wxapi.HomeShareActivity;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity {
    TabHost tabHost;
    UpdateDialog popup;
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static MainActivity instance;
    /**
     * Starts at 0, so the first switchTab to another tab resets tab 0's icon; -1 means no tab is
     * selected.
     */
    private int currentTab;
    TextView homeButton;
    public String userId;
    public String userName;
    public String userPhone;
    public String userEmail;
    public String userAvatar;
    public RecordEntry userInfo;
    public String token;
    public Bundle savedState = null;
    public ArrayList tabTags = new ArrayList();
    /**
     * The three arrays are parallel to tabTags and all have five entries; initTabs loops over
     * tabIcons.length, so adding a tab means extending all four in the same order.
     */
    public int[] tabTitles = new int[]{R.string.home, R.string.category_sorts, R.string.jf_shop, R.string.cart, R.string.zaltavan};
    public int[] tabIcons = new int[]{R.drawable.main_home, R.drawable.main_sc, R.drawable.main_qiandao, R.drawable.main_cart, R.drawable.main_person};
    public int[] tabIconsPressed = new int[]{R.drawable.main_home_press, R.drawable.main_sc_press, R.drawable.main_qiandao_press, R.drawable.main_cart_press, R.drawable.main_person_press};
    public ArrayList tabFragments = new ArrayList();
    public boolean needRefresh = false;
    public int gotoIndex;
    String homeTag = "HomeNewFragment";
    boolean pendingCartRefresh = false;
    // 首页定位得到的城市信息
    public String province;
    public String city;
    public String showCity;
    public String locDesc;
    public String merchantsId;
    public String showCityType;
    public RecordEntry addressSelectVo;
    public boolean cityChanged = false;

    public Handler mainHandler = new MainHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Used as an index into tabTags, so it must be 0 to 4 or get throws
        // IndexOutOfBoundsException; the default 0 opens the home tab.
        gotoIndex = getIntent().getIntExtra("goto", 0);
        if (!ZaltaVanApp.getInstance().isNetworkAvailable()) {
            // Without a network, message 2 goes to the handler inherited from
            // BaseFragmentActivity.
            handler.sendEmptyMessage(2);
        }
        homeButton = (TextView) findViewById(R.id.main_to_home);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();
        // The home button is one fifth of the screen wide so it covers one tab cell, e.g. 1080 px
        // gives 216 px.
        params.width = ZaltaVanApp.getInstance().getScreenWidth() / 5;
        homeButton.setLayoutParams(params);
        homeButton.setOnClickListener(new HomeRefreshClickListener(this));
        tabTags.add("HomeNewFragment");
        tabTags.add("ProductSecondClassifyFragment");
        tabTags.add("JFShoppingFragment");
        tabTags.add("CartFragment");
        tabTags.add("ZaltaVanFragment");
        instance = this;
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() must run before any addTab when the TabHost is looked up by id rather than
        // hosted by a TabActivity.
        tabHost.setup();
        tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
        initTabs();
        if (tabHost != null) {
            tabHost.setCurrentTabByTag((String) tabTags.get(gotoIndex));
        }
        ZaltaVanApp.getInstance().startBackgroundTask(mainHandler);
        JPushInterface.init(getApplicationContext());
    }

    /**
     * Example: with currentTab 0, switchTab(3) restores tab 0's normal icon, shows tab 3's pressed
     * icon and stores 3; switching to the tab already selected only selects it again, and -1
     * deselects without selecting anything.
     */
    public void switchTab(int newTab) {
        if (newTab != currentTab && currentTab != -1) {
            setTabSelected(currentTab, false);
        }
        if (newTab != -1) {
            setTabSelected(newTab, true);
        }
        currentTab = newTab;
    }

    private void initTabs() {
        TabHost.TabSpec spec;

        for (int i = 0; i < tabIcons.length; i++) {
            spec = tabHost.newTabSpec((String) tabTags.get(i));
            spec.setIndicator(createTabView(tabIcons[i], tabTitles[i]));
            spec.setContent(new MainTabContentFactory(this, getBaseContext()));
            tabHost.addTab(spec);
        }
    }

    private void setTabSelected(int index, boolean selected) {
        // Tab widget children are in the order tabs were added, so index i matches tabIcons[i] and
        // tabIconsPressed[i].
        View tabView = tabHost.getTabWidget().getChildAt(index);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.tab_image);
        TextView textView = (TextView) tabView.findViewById(R.id.tab_text);
        if (selected) {
            imageView.setBackgroundResource(tabIconsPressed[index]);
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
            imageView.setBackgroundResource(tabIcons[index]);
        }
    }

    private View createTabView(int drawableId, int contentTextId) {
        View view = getLayoutInflater().inflate(R.layout.tab_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.tab_image);
        imageView.setBackgroundResource(drawableId);
        TextView textView = (TextView) view.findViewById(R.id.tab_text);
        textView.setText(getResources().getString(contentTextId));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (popup != null && popup.isShowing()) {
            popup.checkDownloadedApk();
        }
        // The cart badge is recounted on resume only when pendingCartRefresh is true.
        if (pendingCartRefresh) {
            initReceiver();
        }

    }

    /**
     * Loads the cart for the current uid, adds up getProductId() from every product in every
     * group, shows the sum on the cart badge through the static instance, then clears the loaded
     * list; a total of 0 or less hides the badge.
     */
    public void initReceiver() {
        final ArrayList<CartGroup> cartGroupList = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());

        int quantity = 0;
        for (CartGroup temp : cartGroupList) {
            final ArrayList<Product2> productGroupList = temp.getProducts();
            for (Product2 productGroup : productGroupList) {
                quantity += productGroup.getProductId();
            }
        }

        if (MainActivity.getInstance() != null) {

            MainActivity.getInstance().setCartBadge(quantity);
        }
        cartGroupList.clear();
    }

    public static MainActivity getInstance() {
        return instance;
    }

    public void setCartBadge(int count) {
        // Child 3 is the cart tab, and tabb_num is the count view inside its tab_item layout.
        TextView shopText = (TextView) tabHost.getTabWidget().getChildAt(3).findViewById(R.id.tabb_num);
        if (count > 0) {
            shopText.setVisibility(View.VISIBLE);
            shopText.setText(String.valueOf(count));
        } else {
            shopText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 with a true "flag" extra jumps back to tab 0, and code 3 with the same
        // flag opens HomeShareActivity; a null Intent skips both.
        if (requestCode == 2 && data != null && data.getBooleanExtra("flag", false)) {
            tabHost.setCurrentTab(0);
        }

        if (requestCode == 3 && data != null && data.getBooleanExtra("flag", false)) {
            startActivity(new Intent(this, HomeShareActivity.class));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean iskeyEvent = true;
        // On a Back key press, tab 0 sends the app to the launcher instead of finishing, while
        // tabs 1 to 4 post what=0, obj=0 to mainHandler; either way the event is consumed because
        // iskeyEvent stays true.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabHost.getCurrentTab() != 1 && tabHost.getCurrentTab() != 2
                    && tabHost.getCurrentTab() != 3 && tabHost.getCurrentTab() != 4) {
                goHome();
            } else {
                if (mainHandler != null) {
                    Message msg = new Message();
                    msg.obj = 0;
                    msg.what = 0;
                    mainHandler.sendMessage(msg);
                }
            }
        } else {
            // A Home key press starts the launcher, other Home events are consumed with no action,
            // and every other key goes to the default dispatch.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } else {
                if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
                    if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                    }
                } else {
                    iskeyEvent = super.dispatchKeyEvent(event);
                }
            }
        }
        return iskeyEvent;
    }

    private long lastBackPressTime = 0;


    /**
     * Unregisters the inherited screenMonitor, then starts the launcher as a new task; a missing
     * launcher or a SecurityException is swallowed so Back never crashes here.
     */
    private void goHome() {
        try {
            screenMonitor.unregister();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
        } catch (SecurityException e) {
        }
    }

    public void setPersonBadge(int count) {
        // Child 4 is the person tab; a count of 0 or less hides its badge.
        TextView shopText = (TextView) tabHost.getTabWidget().getChildAt(4).findViewById(R.id.tabb_num);
        if (count > 0) {
            shopText.setVisibility(View.VISIBLE);
            shopText.setText(String.valueOf(count));
        } else {
            shopText.setVisibility(View.GONE);
        }
    }
}
