/*
 * Shows the user's points screen. The action bar gets a title, a back action and a right-hand
 * action, and the views are bound. The loading view's reload listener is then set, and a points
 * request is started with messageHandler as its reply target. Three tabs (all, income, spending)
 * switch which breakdown rows show, and each tab picks the data or empty panel by reading the
 * counts already written into the text views. Other taps open the rules page or the points shop,
 * or close this screen and post a message to the main activity's handler.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

/**
 * 我的积分
 *
 */

public class MyScoreActivity extends BaseActivity implements View.OnClickListener {

	private ActionBarView actionBar;          //积分详情title
	private TextViewAction serviceAction = null;		 //右边的客服按钮
	/**
	 * The count views are package-visible rather than private, so code in the same package can set
	 * them directly.
	 */
	TextView score;   //积分数
	/**
	 * These three count views also act as state: onClick compares their text with "0" to decide
	 * whether the chosen tab is empty.
	 */
	TextView shoppingTv;        //购物积分数
	TextView checkInTv;         //签到数
	TextView consumeTv;         //消费返利数
	private TextView ruleTv;    //积分规则
	private TextView shopTv;    //积分换商品
	LinearLayout dataLayout; //积分详情主页面
	LinearLayout emptyLayout;//空页面
	private LinearLayout detailLayout;
	
	/**
	 * Tab headers, each a click target handled in onClick.
	 */
	private RelativeLayout allLayout;
	private RelativeLayout incomeLayout;
	private RelativeLayout spendingLayout;
	
	private TextView allTv;
	TextView incomeTv;
	TextView spendingTv;
	
	/**
	 * Underline under each tab header; after any tab click exactly one of the three is VISIBLE.
	 */
	private TextView allLine;
	private TextView incomeLine;
	private TextView spendingLine;
	
	/**
	 * Breakdown rows toggled per tab: all shows the three rows, income shows shopping and
	 * check-in, and spending shows only consume.
	 */
	private RelativeLayout shoppingLayout;
	private RelativeLayout checkInLayout;
	private RelativeLayout consumeLayout;
	
	private RelativeLayout browseLayout;
	
    TextView shoppingLabel;    

	private TextView emptyActionTv;    //前往积分兑换专区
	
	/**
	 * Handed to UserModule2.getMyScoreData so the points reply comes back as a Message on this
	 * handler, which is built with this activity.
	 */
	private Handler messageHandler = new ScoreHandler(this);

	LoadingView  loadingView ;
	
	private boolean firstLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initReceiver uses loadingView, which is found by initViews, so swapping
		// them would call setReloadListener on null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myscore);
		initActionBar();
		initViews();
		initReceiver();
		loadMyScoreData();
	}

	/**
	 * Each action is created here and handed to the bar; only serviceAction is kept in a field,
	 * while the title and back actions live only in the bar.
	 */
	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
        actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

        TextViewAction titleAction = new TextViewAction(this);
        titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
        titleAction.setActionText(getString(R.string.score_title));
        actionBar.addActionForMiddle(titleAction);

        TextViewAction backAction =  new TextViewAction(this);
        backAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
        backAction.setPerformAction(new ScoreBackAction(this));
        backAction.setDrawableLeft(R.drawable.back);
        backAction.setActionTextSize(18);
        backAction.setActionText(getResources().getString(R.string.back));
        backAction.setMargin(0, 0, 0, 0);
        actionBar.addActionForLeft(backAction);
		
        serviceAction = new TextViewAction(this);
        serviceAction.setDrawableRight(R.drawable.kefu);
        serviceAction.setPerformAction(new MyScoreRefreshAction(this));
        actionBar.addActionForRight(serviceAction);
	}
	
	/**
	 * Binds every view by id from R.layout.myscore and must run after setContentView, otherwise
	 * findViewById returns null and the following setOnClickListener calls throw.
	 */
	private void initViews() {
		//内容详情
		loadingView = (LoadingView)findViewById(R.id.loadingView);
		score = (TextView)findViewById(R.id.my_score_fen);   //积分
		shoppingTv = (TextView)findViewById(R.id.my_score_gouwu_tv);        //购物积分数
	    checkInTv = (TextView)findViewById(R.id.my_score_qiandao_tv);         //签到数
		consumeTv= (TextView)findViewById(R.id.my_score_xiaofei_tv);         //消费返利数
	    ruleTv = (TextView)findViewById(R.id.my_score_rule_tv);    //积分规则
	    shoppingLabel = (TextView)findViewById(R.id.my_score_gouwu); 
	    ruleTv.setOnClickListener(this);
		shopTv = (TextView)findViewById(R.id.my_score_shop);    //积分换商品
		shopTv.setOnClickListener(this);
		dataLayout = (LinearLayout)findViewById(R.id.my_score_data_layout);   //积分详情主页面
		emptyLayout = (LinearLayout)findViewById(R.id.jf_detail_null_layout);    //空数据页面
		detailLayout = (LinearLayout)findViewById(R.id.jf_detail_layout);
		
		allLayout = (RelativeLayout)findViewById(R.id.my_score_all_layout);
		allLayout.setOnClickListener(this);
		incomeLayout = (RelativeLayout)findViewById(R.id.my_score_income_layout);
		incomeLayout.setOnClickListener(this);
		spendingLayout = (RelativeLayout)findViewById(R.id.my_score_spending_layout);
		spendingLayout.setOnClickListener(this);
		
		allTv = (TextView)findViewById(R.id.my_score_all_tv);
		incomeTv = (TextView)findViewById(R.id.my_score_income_tv);
		spendingTv = (TextView)findViewById(R.id.my_score_spending_tv);
		
		allLine = (TextView)findViewById(R.id.my_score_all_line);
		incomeLine = (TextView)findViewById(R.id.my_score_income_line);
		spendingLine = (TextView)findViewById(R.id.my_score_spending_line);
		
		shoppingLayout = (RelativeLayout)findViewById(R.id.my_score_gouwu_layout);
		checkInLayout = (RelativeLayout)findViewById(R.id.my_score_qiandao_layout);
		consumeLayout = (RelativeLayout)findViewById(R.id.my_score_xiaofei_layout);
		
		browseLayout = (RelativeLayout)findViewById(R.id.my_score_quguangguang_layout);
		browseLayout.setOnClickListener(this);
		
		emptyActionTv = (TextView)findViewById(R.id.jf_null_zhuan_tv);
		emptyActionTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on view id; the shop link and the empty-state link share one branch, so both
		// open JFShoppingActivity.
		switch (v.getId()) {
			case R.id.my_score_rule_tv:         //积分规则
				Intent intent = new Intent(this, HomeWebActivity.class);
				intent.putExtra("http", NetworkConstants.JF_GUIZE_URL+"score-rule.html");
				intent.putExtra("name", "积分规则");
				// With CLEAR_TOP, if HomeWebActivity is already in the task, the activities above
				// it are closed instead of a second copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				break;
			case R.id.my_score_shop:
			case R.id.jf_null_zhuan_tv:
				Intent shopIntent = new Intent(this,JFShoppingActivity.class);
				this.startActivity(shopIntent);
				break;
			case R.id.my_score_all_layout:
				//全部
				allTv.setTextColor(getResources().getColor(R.color.button_press));
				incomeTv.setTextColor(getResources().getColor(R.color.black));
				spendingTv.setTextColor(getResources().getColor(R.color.black));
				
				allLine.setVisibility(View.VISIBLE);
				incomeLine.setVisibility(View.GONE);
				spendingLine.setVisibility(View.GONE);
				
				shoppingLayout.setVisibility(View.VISIBLE);
				checkInLayout.setVisibility(View.VISIBLE);
				consumeLayout.setVisibility(View.VISIBLE);
				// Empty only when all three counts read exactly "0". With shopping 0, check-in 0
				// and consume 5, this tab shows the data panel.
				if("0".equals(shoppingTv.getText().toString()) && "0".equals(checkInTv.getText().toString()) && "0".equals(consumeTv.getText().toString())){
					emptyLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
				}else{
					emptyLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.my_score_income_layout:
				//收入
				allTv.setTextColor(getResources().getColor(R.color.black));
				incomeTv.setTextColor(getResources().getColor(R.color.button_press));
				spendingTv.setTextColor(getResources().getColor(R.color.black));
				
				allLine.setVisibility(View.GONE);
				incomeLine.setVisibility(View.VISIBLE);
				spendingLine.setVisibility(View.GONE);
				
				shoppingLayout.setVisibility(View.VISIBLE);
				checkInLayout.setVisibility(View.VISIBLE);
				consumeLayout.setVisibility(View.GONE);
				// Income ignores the consume count, so the same 0/0/5 counts show the empty panel
				// on this tab.
				if("0".equals(shoppingTv.getText().toString()) && "0".equals(checkInTv.getText().toString())){
					emptyLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
				}else{
					emptyLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.my_score_spending_layout:
				//开支
				allTv.setTextColor(getResources().getColor(R.color.black));
				incomeTv.setTextColor(getResources().getColor(R.color.black));
				spendingTv.setTextColor(getResources().getColor(R.color.button_press));
				
				allLine.setVisibility(View.GONE);
				incomeLine.setVisibility(View.GONE);
				spendingLine.setVisibility(View.VISIBLE);
				
				shoppingLayout.setVisibility(View.GONE);
				checkInLayout.setVisibility(View.GONE);
				consumeLayout.setVisibility(View.VISIBLE);
				// Spending looks only at consume, so 0/0/5 shows the data panel here.
				if("0".equals(consumeTv.getText().toString())){
					emptyLayout.setVisibility(View.VISIBLE);
					dataLayout.setVisibility(View.GONE);
				}else{
					emptyLayout.setVisibility(View.GONE);
					dataLayout.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.my_score_quguangguang_layout:
				//去逛逛 
				finish();
				Message message = new Message();
				message.obj = 1;
				message.what = 0;
				MainActivity.getInstance().mainHandler.sendMessage(message);
				break;
			default:
				break;
		}
	}

	/**
	 * Adds nothing to the base behaviour; points are requested once in onCreate, not again on each
	 * resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 获取我的积分数据
	 */
	final void loadMyScoreData ()
	{
		// Nothing is returned; the result is delivered through messageHandler, so callers must not
		// expect the views to be filled when this returns.
		UserModule2.getInstance().getMyScoreData(messageHandler);
		
	}
	public void initReceiver (){
		// The listener is built with this activity, so a reload triggered on the loading view can
		// act on this screen.
		loadingView.setReloadListener(new MyScoreTabClickListener(this));
	}
	
	
	// 进入我的客服
	final void openCustomerService(){
		
		// Fills a ChatParamsBody for the chat library and starts a chat from this activity. The
		// goods fields are left blank, so no product details are set.
		final String URL = NetworkConstants.IM_IMG_URL;
		
		// 咨询参数
		ChatParamsBody chatParamsBody = new ChatParamsBody();
		chatParamsBody.startPageTitle = "我的积分页";        //进入咨询页面的页面Title
	    chatParamsBody.startPageUrl = "";        //进入咨询的页面URL
	    chatParamsBody.matchstr = "http://img.cdn.example";        //匹配的url
	    chatParamsBody.erpParam = "";
	    chatParamsBody.itemparams.appgoodsinfo_type = 0;
	    chatParamsBody.itemparams.clientgoodsinfo_type = 1;
	    chatParamsBody.itemparams.clicktoshow_type = 1;
	    chatParamsBody.itemparams.itemparam = "";           //商品参数
	    chatParamsBody.itemparams.goods_id = "";                   //商品Id
	    chatParamsBody.itemparams.goods_name = "";        //商品名称
	    chatParamsBody.itemparams.goods_price = "";        //商品价格
	    chatParamsBody.itemparams.goods_image = "";        //商品图片地址
	    chatParamsBody.itemparams.goods_url = "";        //商品url
	    chatParamsBody.itemparams.goods_showurl= "http://fanyi.youdao.com/";     //自定义跳转连接
		
        // The settings id joins the city's site id between a fixed prefix and suffix; for example,
        // site id 12 gives tw_12_9999. The three nulls are passed to startChat unchanged.
        Ntalker.getInstance().startChat(this, "tw_" + ZaltaVanApp.getInstance().cityConfig.getSiteId() + "_9999" , null, null, null,chatParamsBody);
	}
}
