/*
 * Shows delivery tracking for one order. onCreate reads the orderId, isSelf and service_tel
 * extras, then builds the action bar and a list whose fixed header holds the courier name, code,
 * logo and a no-data notice. Only then does it show a wait dialog and ask OrderModule for the
 * order's delivery info, handing it deliveryHandler. The same handler, the items list and
 * serviceTel are given to LogisticsAdapter, so the activity, the adapter and the handler share
 * this state. The right-hand action exists only when isSelf is "1", and startSupportChat opens a
 * Ntalker chat window.
 */
package com.zaltavan.mobile.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.LogisticsAdapter;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.OrderModule;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class LogisticsActivity extends BaseActivity {

    private ActionBarView actionBar;
    private ListView listView;
    /**
     * The same list object is handed to LogisticsAdapter in initListView and backs its rows.
     */
    ArrayList items = new ArrayList();
    String orderId;
    TextView companyCode;
    private LinearLayout hasDataLayout;
    private TextView companyName;
    private ImageView companyLogo;
    LinearLayout noShowLayout;
    TextView noShowText;
    LogisticsAdapter adapter;
    /**
     * getStringExtra returns null when the extra is absent, so this empty default is replaced even
     * then.
     */
    private String serviceTel = "";
    private String isSelf;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;


    /**
     * Created at field initialisation, so it already exists when initListView gives it to the
     * adapter and when onCreate passes it to deliveryinfo.
     */
    private Handler deliveryHandler = new LogisticsHandler(this);

    private boolean ready = true;
    private String extra = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics);
        orderId = getIntent().getStringExtra("orderId");
        isSelf = getIntent().getStringExtra("isSelf");
        serviceTel = getIntent().getStringExtra("service_tel");
        // The request is sent last, so the header views and the adapter exist before any reply can
        // reach the handler.
        initReceiver();
        initListView();
        WaitDialogManager.show(this);
        OrderModule.getInstance().deliveryinfo(orderId, deliveryHandler);

    }

    private void initReceiver() {
        actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(
                R.color.title_bg_color));
        TextViewAction title = new TextViewAction(this);
        title.setActionTextColor(getResources().getColor(R.color.title_text_color));
        title.setActionText(getString(R.string.logistics_title));
        actionBar.addActionForMiddle(title);

        TextViewAction backAction = new TextViewAction(this);
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setActionText(getString(R.string.back));
        backAction.setActionTextSize(18f);
        backAction.setMargin(0, 0, 0, 0);
        // A transparent label hides the back text while the left drawable stays visible.
        backAction.setActionTextColor(Color.TRANSPARENT);
        backAction.setPerformAction(new LogisticsBackAction(this));

        actionBar.addActionForLeft(backAction);

        // Comparing from the literal side is null-safe: a missing isSelf extra simply leaves out
        // the right action.
        if ("1".equals(isSelf)) {
            TextViewAction refreshAction = new TextViewAction(this);
            refreshAction.setDrawableRight(R.drawable.kefu);
            refreshAction.setPerformAction(new LogisticsRefreshAction(this));
            actionBar.addActionForRight(refreshAction);
        }
    }


    private void initListView() {
        imageLoader = ImageLoader.getInstance();
        // Empty URIs and failed loads both show the imageload_110 placeholder; resetting before
        // loading clears an old logo from the view, and loaded images are cached in memory and on
        // disk.
        displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.imageload_110).showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
        hasDataLayout = (LinearLayout) findViewById(R.id.logistics_has_data);
        listView = (ListView) findViewById(R.id.logistics_show);
        // Inflated with no parent and disabled because it only displays delivery info; it is added
        // before setAdapter, which older ListView versions require for header views.
        View headItem = LayoutInflater.from(this).inflate(R.layout.wuliu_head_item, null);//这个head只是展示物流信息
        headItem.setEnabled(false);
        noShowLayout = (LinearLayout) headItem.findViewById(R.id.logistics_no_show);
        companyName = (TextView) headItem.findViewById(R.id.logistics_company_name);
        noShowText = (TextView) headItem.findViewById(R.id.logistics_no_show_text);
        companyCode = (TextView) headItem.findViewById(R.id.logistics_company_code);
        companyLogo = (ImageView) headItem.findViewById(R.id.logistics_company_logo);
        listView.addHeaderView(headItem);
        adapter = new LogisticsAdapter(LogisticsActivity.this, items, deliveryHandler, serviceTel);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills ChatParamsBody with a fixed start title and empty goods fields, then starts the chat
     * with the id "tw_" + city code + "_9999", so a city code "x" gives "tw_x_9999"; cityConfig
     * must already be set on the app object.
     */
    final void startSupportChat() {
        String shopID = NetworkConstants.IM_IMG_URL;
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.startPageTitle = "首页客服";
        chatParamsBody.startPageUrl = "";
        chatParamsBody.matchstr = "http://img.cdn.example";
        chatParamsBody.erpParam = "";
        // APP商品
        chatParamsBody.itemparams.appgoodsinfo_type = 0;
        chatParamsBody.itemparams.clientgoodsinfo_type = 1;
        chatParamsBody.itemparams.clicktoshow_type = 1;
        chatParamsBody.itemparams.itemparam = "";
        chatParamsBody.itemparams.goods_id = "";// 商品id
        chatParamsBody.itemparams.goods_name = "";// 商品名称
        chatParamsBody.itemparams.goods_price = "";// 商品价格
        chatParamsBody.itemparams.goods_image = "";// 商品图片
        chatParamsBody.itemparams.goods_url = "";// 商品链接
        chatParamsBody.itemparams.goods_showurl = "http://fanyi.youdao.com/";// 商品链接显示值
        // 启动聊天窗口界面
        Ntalker.getInstance().startChat(this,
                "tw_" + ZaltaVanApp.getInstance().cityConfig.getCode() + "_9999", null, null, null,
                chatParamsBody);
    }

}
