/*
 * Shows the current user's score records in a list with three filters (all, income, spending),
 * each backed by its own list that a single adapter is pointed at. onCreate builds the action bar,
 * the views and the reload listener, then requests the records, and the response is handed to
 * uiHandler, a ScoreListHandler that is given this activity. The filter bar exists twice, once in
 * the page layout and once in a header view added to the list, and every filter click recolors
 * both copies so they stay in step. The header also links to a rules web page and to the main
 * screen, and startCustomerChat opens a chat session.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ScoreListAdapter;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.CategoryNode;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;

public class ScoreListActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout detailLayout;
	private ActionBarView actionBar;
	private TextViewAction rightAction;
	private ListView listView;
	ScoreListAdapter adapter;
	private Boolean loaded = false;
	boolean firstLoad = true;
	/**
	 * Set to true only at the end of onCreate, after the action bar, views and reload listener
	 * exist but before the records are requested.
	 */
	Boolean initialized = false;
	private int retryCount = 0;

	private int pageIndex = 0;
	/**
	 * The three filter lists. The adapter holds whichever one was last passed to setItems,
	 * starting with allList from initViews. When a filter's list is empty, one placeholder node is
	 * appended to that same list object.
	 */
	ArrayList allList = new ArrayList();
	ArrayList spendingList = new ArrayList();
	ArrayList incomeList = new ArrayList();

	LoadingView loadingView;

	private View headerView;

	/**
	 * Inflated from its own layout with no parent. Its switcher and button are kept in
	 * moreSwitcher and moreButton, and the button reports clicks to onClick.
	 */
	private View moreDataView;
	private RelativeLayout allLayout;
	private RelativeLayout incomeLayout;
	private RelativeLayout spendingLayout;

	/**
	 * Text and underline of each filter tab in the page layout. The selected tab has red text and
	 * a visible line, and the other two have black text and a line set to GONE.
	 */
	private TextView allText;

	private TextView allLine;

	private TextView incomeText;

	private TextView incomeLine;

	private TextView spendingText;

	private TextView spendingLine;

	/**
	 * Package-visible, unlike most view fields. It is found in the header view, not in the page
	 * layout.
	 */
	TextView pointsText;

	/**
	 * The same three tabs inside the list header, mirrored one-for-one with the page tabs by
	 * onClick.
	 */
	private RelativeLayout headerAllLayout;

	private TextView headerAllText;

	private TextView headerAllLine;

	private RelativeLayout headerIncomeLayout;

	private TextView headerIncomeText;

	private TextView headerIncomeLine;

	private RelativeLayout headerSpendingLayout;

	private TextView headerSpendingText;

	private TextView headerSpendingLine;

	private TextView headerRuleText;

	private TextView headerShopText;

	ViewSwitcher moreSwitcher;

	Button moreButton;

	/**
	 * Created as a field initializer, before onCreate runs, so it already exists when initViews
	 * hands it to the adapter.
	 */
	Handler uiHandler = new ScoreListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.score_layout);
		initActionBar();
		initViews();
		initReceiver();
		initialized = true;
		// The request starts only after the views and adapter exist, because its result comes back
		// through uiHandler.
		loadScoreDetails();
	}

	/**
	 * The adapter is built on allList and uiHandler, so those fields must exist first. The header
	 * is added before setAdapter, an order that older ListView versions require.
	 */
	private void initViews() {
		detailLayout = (LinearLayout) findViewById(R.id.jf_detail_layout);
		allLayout = (RelativeLayout) findViewById(R.id.my_score_all_layout);
		allText = (TextView) findViewById(R.id.my_score_all_tv);
		allLine = (TextView) findViewById(R.id.my_score_all_line);
		incomeLayout = (RelativeLayout) findViewById(R.id.my_score_income_layout);
		incomeText = (TextView) findViewById(R.id.my_score_income_tv);
		incomeLine = (TextView) findViewById(R.id.my_score_income_line);
		spendingLayout = (RelativeLayout) findViewById(R.id.my_score_spending_layout);
		spendingText = (TextView) findViewById(R.id.my_score_spending_tv);
		spendingLine = (TextView) findViewById(R.id.my_score_spending_line);
		allLayout.setOnClickListener(this);
		incomeLayout.setOnClickListener(this);
		spendingLayout.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.score_list_view);
		adapter = new ScoreListAdapter(this, allList, uiHandler);
		loadingView = (LoadingView) findViewById(R.id.loadingView);

		// With a null parent, the root layout parameters of the inflated view are not applied
		// until it is attached.
		moreDataView = LayoutInflater.from(this).inflate(
				R.layout.productlist_moredata, null);

		moreSwitcher = (ViewSwitcher) moreDataView
				.findViewById(R.id.product_more_switch);
		moreButton = (Button) moreDataView
				.findViewById(R.id.product_more_button);
		moreButton.setOnClickListener(this);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.my_score_title_layout, null);

		headerAllLayout = (RelativeLayout) headerView
				.findViewById(R.id.my_score_header_all_layout);
		headerAllText = (TextView) headerView
				.findViewById(R.id.my_score_header_all_tv);
		headerAllLine = (TextView) headerView
				.findViewById(R.id.my_score_header_all_line);
		headerIncomeLayout = (RelativeLayout) headerView
				.findViewById(R.id.my_score_header_income_layout);
		headerIncomeText = (TextView) headerView
				.findViewById(R.id.my_score_header_income_tv);
		headerIncomeLine = (TextView) headerView
				.findViewById(R.id.my_score_header_income_line);
		headerSpendingLayout = (RelativeLayout) headerView
				.findViewById(R.id.my_score_header_spending_layout);
		headerSpendingText = (TextView) headerView
				.findViewById(R.id.my_score_header_spending_tv);
		headerSpendingLine = (TextView) headerView
				.findViewById(R.id.my_score_header_spending_line);

		headerShopText = (TextView) headerView.findViewById(R.id.my_score_shop);
		headerShopText.setOnClickListener(this);

		headerRuleText = (TextView) headerView.findViewById(R.id.my_score_rule_tv);
		headerRuleText.setOnClickListener(this);

		// The header's tab layouts get this activity as their click listener, which routes them to
		// the header cases of onClick.
		pointsText = (TextView) headerView.findViewById(R.id.my_score_fen);
		headerAllLayout.setOnClickListener(this);
		headerIncomeLayout.setOnClickListener(this);
		headerSpendingLayout.setOnClickListener(this);

		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		// The scroll listener is given this activity, so it can read and change the fields above.
		listView.setOnScrollListener(new ScoreListScrollListener(this));
	}

	@Override
	public void onClick(View v) {
		// A page tab and its header twin run the same steps and differ only in the id. For
		// example, tapping the header income tab turns both income texts red with visible lines,
		// and turns both all and spending texts black with their lines gone.
		switch (v.getId()) {
		case R.id.my_score_all_layout:
			allText.setTextColor(getResources().getColor(R.color.non_city_red));
			allLine.setVisibility(View.VISIBLE);
			incomeText.setTextColor(getResources().getColor(R.color.black));
			incomeLine.setVisibility(View.GONE);
			spendingText.setTextColor(getResources().getColor(R.color.black));
			spendingLine.setVisibility(View.GONE);
			headerAllText.setTextColor(getResources().getColor(R.color.non_city_red));
			headerAllLine.setVisibility(View.VISIBLE);
			headerIncomeText.setTextColor(getResources().getColor(R.color.black));
			headerIncomeLine.setVisibility(View.GONE);
			headerSpendingText.setTextColor(getResources().getColor(R.color.black));
			headerSpendingLine.setVisibility(View.GONE);
			// If allList has no rows, one placeholder is appended to allList itself, so the
			// adapter shows a single item. A second tap then finds size 1 and adds nothing more.
			if (allList == null || allList.size() == 0) {
				allList.addAll(buildEmptyList());
			}
			// Points the shared adapter at this list. notifyDataSetChanged is needed because
			// swapping the list does not refresh the ListView by itself.
			adapter.setItems(allList);
			adapter.notifyDataSetChanged();
			// Position 0 is the header view, because it was added to the list, so this scrolls
			// back to the top.
			listView.setSelection(0);
			break;
		case R.id.my_score_income_layout:
			allText.setTextColor(getResources().getColor(R.color.black));
			allLine.setVisibility(View.GONE);
			incomeText.setTextColor(getResources().getColor(R.color.non_city_red));
			incomeLine.setVisibility(View.VISIBLE);
			spendingText.setTextColor(getResources().getColor(R.color.black));
			spendingLine.setVisibility(View.GONE);
			headerAllText.setTextColor(getResources().getColor(R.color.black));
			headerAllLine.setVisibility(View.GONE);
			headerIncomeText.setTextColor(getResources().getColor(R.color.non_city_red));
			headerIncomeLine.setVisibility(View.VISIBLE);
			headerSpendingText.setTextColor(getResources().getColor(R.color.black));
			headerSpendingLine.setVisibility(View.GONE);
			if (incomeList == null || incomeList.size() == 0) {
				incomeList.addAll(buildEmptyList());
			}
			adapter.setItems(incomeList);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			break;
		case R.id.my_score_spending_layout:
			allText.setTextColor(getResources().getColor(R.color.black));
			allLine.setVisibility(View.GONE);
			incomeText.setTextColor(getResources().getColor(R.color.black));
			incomeLine.setVisibility(View.GONE);
			spendingText.setTextColor(getResources().getColor(R.color.non_city_red));
			spendingLine.setVisibility(View.VISIBLE);
			headerAllText.setTextColor(getResources().getColor(R.color.black));
			headerAllLine.setVisibility(View.GONE);
			headerIncomeText.setTextColor(getResources().getColor(R.color.black));
			headerIncomeLine.setVisibility(View.GONE);
			headerSpendingText.setTextColor(getResources().getColor(R.color.non_city_red));
			headerSpendingLine.setVisibility(View.VISIBLE);
			if (spendingList == null || spendingList.size() == 0) {
				spendingList.addAll(buildEmptyList());
			}
			adapter.setItems(spendingList);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			break;
		case R.id.my_score_header_all_layout:
			allText.setTextColor(getResources().getColor(R.color.non_city_red));
			allLine.setVisibility(View.VISIBLE);
			incomeText.setTextColor(getResources().getColor(R.color.black));
			incomeLine.setVisibility(View.GONE);
			spendingText.setTextColor(getResources().getColor(R.color.black));
			spendingLine.setVisibility(View.GONE);
			headerAllText.setTextColor(getResources().getColor(R.color.non_city_red));
			headerAllLine.setVisibility(View.VISIBLE);
			headerIncomeText.setTextColor(getResources().getColor(R.color.black));
			headerIncomeLine.setVisibility(View.GONE);
			headerSpendingText.setTextColor(getResources().getColor(R.color.black));
			headerSpendingLine.setVisibility(View.GONE);
			if (allList == null || allList.size() == 0) {
				allList.addAll(buildEmptyList());
			}
			adapter.setItems(allList);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			break;
		case R.id.my_score_header_income_layout:
			allText.setTextColor(getResources().getColor(R.color.black));
			allLine.setVisibility(View.GONE);
			incomeText.setTextColor(getResources().getColor(R.color.non_city_red));
			incomeLine.setVisibility(View.VISIBLE);
			spendingText.setTextColor(getResources().getColor(R.color.black));
			spendingLine.setVisibility(View.GONE);
			headerAllText.setTextColor(getResources().getColor(R.color.black));
			headerAllLine.setVisibility(View.GONE);
			headerIncomeText.setTextColor(getResources().getColor(R.color.non_city_red));
			headerIncomeLine.setVisibility(View.VISIBLE);
			headerSpendingText.setTextColor(getResources().getColor(R.color.black));
			headerSpendingLine.setVisibility(View.GONE);
			if (incomeList == null || incomeList.size() == 0) {
				incomeList.addAll(buildEmptyList());
			}
			adapter.setItems(incomeList);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			break;
		case R.id.my_score_header_spending_layout:
			allText.setTextColor(getResources().getColor(R.color.black));
			allLine.setVisibility(View.GONE);
			incomeText.setTextColor(getResources().getColor(R.color.black));
			incomeLine.setVisibility(View.GONE);
			spendingText.setTextColor(getResources().getColor(R.color.non_city_red));
			spendingLine.setVisibility(View.VISIBLE);
			headerAllText.setTextColor(getResources().getColor(R.color.black));
			headerAllLine.setVisibility(View.GONE);
			headerIncomeText.setTextColor(getResources().getColor(R.color.black));
			headerIncomeLine.setVisibility(View.GONE);
			headerSpendingText.setTextColor(getResources().getColor(R.color.non_city_red));
			headerSpendingLine.setVisibility(View.VISIBLE);
			if (spendingList == null || spendingList.size() == 0) {
				spendingList.addAll(buildEmptyList());
			}
			adapter.setItems(spendingList);
			adapter.notifyDataSetChanged();
			listView.setSelection(0);
			break;
		case R.id.my_score_rule_tv:
			// Opens HomeWebActivity with the page URL under the extra key http and a title under
			// name. With CLEAR_TOP, an existing HomeWebActivity in the task is brought forward and
			// the activities above it are closed.
			Intent webIntent = new Intent(this, HomeWebActivity.class);
			webIntent.putExtra("http",
					NetworkConstants.JF_GUIZE_URL+"score-rule.html");
			webIntent.putExtra("name", "积分规则");
			webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(webIntent);
			break;
		case R.id.my_score_shop:
			// Ask the main screen to switch to the shop tab, then close this page
			if (MainActivity.getInstance() != null) {
				Message message = new Message();
				message.what = 0;
				message.obj = 2;
				MainActivity.getInstance().mainHandler.sendMessage(message);
			}
			// Runs even when no MainActivity instance exists, so this page closes either way.
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Fills the three action-bar slots: a title in the middle, a back button on the left whose
	 * action receives this activity, and an icon-only button on the right whose action also
	 * receives this activity.
	 */
	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar
				.setBackgroundColor(getResources().getColor(R.color.title_bg_color));

		TextViewAction mainTitleAction = new TextViewAction(this);
		mainTitleAction.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		mainTitleAction.setActionText(getString(R.string.score_title));
		actionBar.addActionForMiddle(mainTitleAction);

		TextViewAction homeAction = new TextViewAction(this);
		homeAction.setActionTextColor(getResources().getColor(
				R.color.title_left_text_color));

		homeAction.setPerformAction(new ScoreListBackAction(this));
		homeAction.setDrawableLeft(R.drawable.back);
		// The back action is text plus a left drawable, with all margins cleared so it sits at the
		// bar's edge.
		homeAction.setActionTextSize(18f);
		homeAction.setActionText(getResources().getString(R.string.back));
		homeAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(homeAction);

		// Kept as a field, unlike the other two actions. It has no text, only a right drawable.
		rightAction = new TextViewAction(this);

		rightAction.setDrawableRight(R.drawable.kefu);
		rightAction.setPerformAction(new ScoreListRefreshAction(this));
		actionBar.addActionForRight(rightAction);
	}

	/**
	 * Returns a new one-element list on every call, so the three filter lists never share a node.
	 * Only the label of the placeholder CategoryNode is set.
	 */
	final ArrayList buildEmptyList() {
		ArrayList result = new ArrayList();
		CategoryNode item = new CategoryNode();
		item.setLabel("暂无积分记录，快去");
		result.add(item);
		return result;
	}

	/**
	 * Fetches the records for the current user id. The response is delivered to uiHandler, not
	 * returned.
	 */
	final void loadScoreDetails() {
		// The uid is read from the application at call time, so a change of user before a reload
		// is picked up.
		UserModule2.getInstance().userScoreDetailList(uiHandler,
				ZaltaVanApp.getInstance().getUid());
	}

	public void initReceiver() {
		// The listener is given this activity, so a retry from loadingView can call back into it.
		loadingView.setReloadListener(new ScoreListRetryClickListener(this));
	}

	/**
	 * Compares the exception code with the connection-error code. A match switches loadingView to
	 * NO_NETWORK. Any other code marks loading as finished with the score_none text as the blank
	 * text, and toasts the exception's own message.
	 */
	public void handleError(CommandException ce) {
		if (ce.getCode() == NetErrorCode.NET_CONNECTION_ERROR.getCode()) {
			loadingView.setState(LoadingView.NO_NETWORK);
		} else {
			loadingView.setState(LoadingView.LOAD_SUCCESSED);
			loadingView.setBlankText(getString(R.string.score_none));
			ZaltaVanApp.showToast(ce.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the StatService call in onPause, so the statistics library can time each
		// visit to this page.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


	/**
	 * Fills a ChatParamsBody with this page's title, empty item fields and fixed display-type
	 * flags, then starts the chat from this activity.
	 */
	final void startCustomerChat() {
		final String img_url = NetworkConstants.IM_IMG_URL;

		ChatParamsBody chatParamBody2 = new ChatParamsBody();

		chatParamBody2.startPageTitle = "我的积分页";
		chatParamBody2.startPageUrl = "";
		chatParamBody2.matchstr = "http://img.meicicdn.com";

		chatParamBody2.erpParam = "";

		// These three type flags are passed to the chat library unchanged. This class does not
		// read them.
		chatParamBody2.itemparams.appgoodsinfo_type = 0;
		chatParamBody2.itemparams.clientgoodsinfo_type = 1;
		chatParamBody2.itemparams.clicktoshow_type = 1;
		chatParamBody2.itemparams.itemparam = "";
		chatParamBody2.itemparams.goods_id = "";
		chatParamBody2.itemparams.goods_name = "";
		chatParamBody2.itemparams.goods_price = "";
		chatParamBody2.itemparams.goods_image = "";
		chatParamBody2.itemparams.goods_url = "";
		chatParamBody2.itemparams.goods_showurl = "http://fanyi.youdao.com/";
		// The session id is built from the current city code. For example, a code of "12" gives
		// "tw_12_9999". The three nulls fill the remaining startChat arguments.
		Ntalker.getInstance().startChat(this, "tw_"+ZaltaVanApp.getInstance().cityConfig.getCode()+"_" + "9999", null, null,
				null, chatParamBody2);
	}

}
