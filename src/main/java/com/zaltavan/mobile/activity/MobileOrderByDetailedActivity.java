/*
 * Shows one order's details and lets the user copy its id, contact support, dial a number and pay.
 * onCreate reads orderId from the intent, builds the action bar and views, binds listeners and
 * then calls loadOrder, whose OrderDetailLoadCallback fills the screen; pull-to-refresh and
 * request code 28 call loadOrder again. The status code from getProductSpec drives two parallel
 * chains: showOrderStatus sets button visibility and the header image, and updateStatusAction sets
 * the state text and cancel listeners. Payment runs orderPayment, which hands the shared handler
 * to CartModule2, then pay, which picks the alipayPay or wechatPay path from the brand code.
 * Fields order, orderInfo, contactCard, payParam and paySign are shared state that the pay and
 * fill methods read, so they must be set first.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.coreapi.TrailActionBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.OrdersListAdapter;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.net.NetworkConstants;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.ui.CartDeleteDialog2;
import com.zaltavan.mobile.ui.CartPromDialog;
import com.zaltavan.mobile.ui.OrderCancelDialog;
import com.zaltavan.mobile.ui.OrderCancelOptionDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PullToRefreshScrollListView;
import com.zaltavan.util.refresh.UpdateHandle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 订单详情
 * 
 */
@SuppressLint({"HandlerLeak", "InflateParams"})
public class MobileOrderByDetailedActivity extends BaseActivity implements View.OnClickListener,UpdateHandle {

	ListView payOrdersList;
	TextView receiverText;
	TextView genderText;
	TextView telephoneText;
	TextView addressText;
	private ImageView wuliuArrowImage;
	private Button payNowButton;
	private Button cancelOrderButton;
	private Button noticBuyerButton;
	private Button checkWuliuButton;
	private Button checkPingjiaButton;
	private Button confirmPayButton;
	
	// Rows for the discount, points deduction and red packet lines; fillOrderInfo shows or hides
	// each one from the loaded order's amounts.
	private RelativeLayout youhuijianRe,jifenRe,hongbaoRe;
	TextView payTypeText;
	private ImageView tixingDelImage;
	RelativeLayout tixingLayout;
	PullToRefreshScrollListView scrollList;
	DisplayImageOptions imageOptions;
	private CartPromDialog promDialog;
	private CartDeleteDialog2 deleteDialog;

	private boolean firstLoad = true;
	private String statusMessage = "";

	ImageLoader imageLoader = ImageLoader.getInstance();
	String orderId;
	LinearLayout logisticsLayout;
	TextView logisticsShowText;
	TextView logisticsTimeText;
	TextView orderWuliuCallText;
	TextView orderIdText;
	TextView payTimeText;
	TextView payStyleText;
	TextView totalText;
	TextView discountText;
	TextView jifenText, carriageText;
	private TextView skuAmountText;
	private TextView couponText, cancelOrderText;
	private TextView youhuijianText;
	private TextView payTotalPointText;

	private TextView pointMallText;
	TextView haixuzhifuText;
	
	TextView userRemarkText;
	
	private TextView invoiceInfoText;
	TextView deliveryTimeText;
	
	//联系方式
	private TextView telText;
	private RelativeLayout kefuLayout;
	private RelativeLayout callLayout;
	private RelativeLayout callsLayout;
	TextView ztelText;
	
	private LinearLayout myStoreLayout, heStoreLayout;
	
	private TextViewAction titleAction, leftAction, rightAction;
	
	private RelativeLayout userPointLayout;
	ImageView storeLogoImage;
	TextView storeNameText;
	ImageView storeLogoImage2;
	TextView storeLoginText;
	
	private ActionBarView actionBar;
	private RelativeLayout storeInfoLayout;

	LinearLayout payHasDataLayout;
	LinearLayout bottomLayout;
	RelativeLayout statusLayout;
	LinearLayout payLayout;
	RelativeLayout receiveLayout;
	RelativeLayout remarkLayout;
	private TextView payHaixuText;
	
	private TextView pointText, pointPlusText;

	OrdersListAdapter adapter;
	// Order read by goToOrderSuccess for the success screen extras; that method dereferences it
	// without a null check.
	Order2 orderInfo;
	private TextView orderIdCopyText;
	// Loaded order read by copy, chat, store activity, pay and fillOrderInfo. All of these except
	// pay check it for null first, so pay must only run after a load succeeds.
	Order2 order;
	
	ImageView headerBgImage;
	
	private TextView storeActivityText;
	
	private TextView orderStateText;
	
	/**
	 * 商品集合
	 * */
	ArrayList itemList;
	// Map created empty with the activity; nothing shown here reads or writes it.
	HashMap extraMap = new HashMap();
	
	/**
	 * 取消对话框
	 * */
	OrderCancelDialog cancelDialog;
	OrderCancelOptionDialog cancelOptionDialog;
	
	// Holds the app id, partner id, prepay id, package, nonce, timestamp and sign that wechatPay
	// copies into payReq; it must be non-null before that path runs.
	ContactCard contactCard;
	
	/**
	 * Product detail
	 * */
	ProductDetail3 productDetail = new ProductDetail3();
	String brandId;
	String storeId;
	String serialno;
	// Set to "1" by updateStatusAction when the order is awaiting payment; other statuses leave it
	// as it was.
	String actionFlag;
	/** Store code of the loaded order's payment. */
	String storeCode;
	/** "1" when the order's store is self-run; passed on to the logistics screen. */
	String isSelf;
	/** "1" for online payment, "0" for cash or POS on delivery; set when the order loads. */
	String payFlag;
	/** Refund info of the order; case 23 of the handler reads it. Nothing on this screen loads it yet. */
	Object refundInfo;
	
	private TextView useScoreText;
	private LinearLayout noNetworkLayout;
	private TextView reloadText;

	// 自定义Toast
	private void initToast() {
		// The inflated layout supplies all of the toast's content, since no text is set, and the
		// toast is centred with zero offsets.
		Toast toast = new Toast(this);
		View viewToast = getLayoutInflater().inflate(R.layout.detail_toast_layout, null);
		
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(viewToast);
		toast.show();
	}

	/**
	 * 系统复制
	 * */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void initSystemCopy() {
		// The comparison is strict, so API 11 itself takes the legacy branch; only API 12 and
		// above use the ClipData clipboard.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cm = (ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE);
			// Needs a loaded order; the copy click checks order for null before calling this
			// method.
			cm.setPrimaryClip(ClipData.newPlainText("text", order.getOrderId()));
		} else {
			android.text.ClipboardManager cmb = (android.text.ClipboardManager)this.getSystemService(Context.CLIPBOARD_SERVICE); 
			cmb.setText(order.getOrderId());
		}
		initToast();
	}

	// 供外部回调类调用私有方法
	static void showOrderResult(MobileOrderByDetailedActivity activity, CommandException e) {
		activity.handleOrderResult(e);
	}

	static void showActionBar(MobileOrderByDetailedActivity activity, Order2 o) {
		activity.updateActionBar(o);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created with no app id; initWxApi and wechatPay register the app id later, before a
		// request is sent.
		wxApi = WXAPIFactory.createWXAPI(this, null);
		
		setContentView(R.layout.order_details_layout);

		// May be null if the caller put no "orderId" extra; it is passed to loadOrder unchanged.
		orderId = getIntent().getStringExtra("orderId");
		// Order matters here: bindListeners uses views found by initViews and initLogisticsViews,
		// and loadOrder comes last because its callback writes into those views.
		initActionBar();
		initViews();
		initLogisticsViews();
		bindListeners();
		loadOrder(orderId);
		// Order tracking is only sent for a signed-in user, meaning one with a non-empty uid.
		if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
			trailOrderAction();
		}
		
	}

	// Puts the first logistics row into a waiting state: the wait message, no time, a hidden call
	// link and a visible arrow, until the load fills them.
	private void initLogisticsViews() {
		logisticsLayout = (LinearLayout)findViewById(R.id.wuLiuXinXi);

		logisticsShowText = (TextView)findViewById(R.id.logistics_item_show);
		logisticsTimeText = (TextView)findViewById(R.id.logistics_item_time);
		logisticsShowText.setTextColor(ZaltaVanApp.getInstance().getResources().getColor(R.color.logistics_top));
		orderWuliuCallText = (TextView)findViewById(R.id.orders_wuliu_call);
		logisticsItemImage = (ImageView)findViewById(R.id.logistics_item_img);
		
		//设置物流第一条默认信息
		logisticsShowText.setText(getResources().getString(R.string.orders_wuliu_wait));
		logisticsTimeText.setText("");
		orderWuliuCallText.setVisibility(View.GONE);
		orderWuliuCallText.setText("");
		wuliuArrowImage = (ImageView)findViewById(R.id.wuliu_jiantou);
		wuliuArrowImage.setVisibility(View.VISIBLE);
	}

	//物流信息
	private ImageView logisticsItemImage;
	private void initViews() {
		// Records the open time under the same activity-name key that is passed to the
		// pull-to-refresh view on the next lines.
		ZaltaVanApp.getInstance().saveUpdateTime("MobileOrderByDetailedActivity", ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
		scrollList = (PullToRefreshScrollListView) findViewById(R.id.pulltoscroll);
		scrollList.setCurrentActivityName("MobileOrderByDetailedActivity");
		// Pull-to-refresh calls back into onUpdate, which reloads the order.
		scrollList.setmUpdateHandle(this);
		
		
		LayoutInflater inflater = LayoutInflater.from(this);
		View myLayout = inflater.inflate(R.layout.order_detalied_pay, null);
		
		// The inflated pay layout is attached inside the scroll list before any lookups, so the
		// findViewById calls below can reach views inside it.
		scrollList.getList().addView(myLayout);

		payHasDataLayout = (LinearLayout) findViewById(R.id.order_pay_hasdata);
		
		orderIdCopyText = (TextView)findViewById(R.id.orders_id_copy);
		orderIdCopyText.setOnClickListener(this);
		headerBgImage = (ImageView) findViewById(R.id.orders_header_bg);
		invoiceInfoText = (TextView) findViewById(R.id.invoice_info);
		bottomLayout = (LinearLayout) findViewById(R.id.orders_pay_bottom);
		statusLayout = (RelativeLayout) findViewById(R.id.orders_pay_dingdanzhuangtai);
		payLayout = (LinearLayout) findViewById(R.id.orders_pay_dingdanfukuan);
		receiveLayout = (RelativeLayout) findViewById(R.id.orders_pay_shouhuolan);
		remarkLayout = (RelativeLayout) findViewById(R.id.orders_pay_user_remark);
		payHaixuText = (TextView) findViewById(R.id.pay_haixu);
		haixuzhifuText = (TextView) findViewById(R.id.haixuzhifu);
		payNowButton = (Button) findViewById(R.id.pay_now);
		cancelOrderButton = (Button) findViewById(R.id.cancel_order);
		noticBuyerButton = (Button) findViewById(R.id.notic_buyer);
		checkWuliuButton = (Button) findViewById(R.id.check_wuliu);
		checkPingjiaButton = (Button) findViewById(R.id.check_pingjia);
		confirmPayButton = (Button) findViewById(R.id.confirm_pay);
		receiverText = (TextView) findViewById(R.id.orders_pay_reciever);
		genderText = (TextView) findViewById(R.id.orders_pay_gender);
		telephoneText = (TextView) findViewById(R.id.orders_pay_telephone);
		addressText = (TextView) findViewById(R.id.orders_pay_address);
		// Same view id as cancelOrderButton, so the listeners that updateStatusAction sets on this
		// text act on the cancel button.
		cancelOrderText = (TextView) findViewById(R.id.cancel_order);
		orderStateText = (TextView) findViewById(R.id.orders_pay_state);
		
		orderIdText = (TextView) findViewById(R.id.orders_pay_id);
		payOrdersList = (ListView) findViewById(R.id.pay_orderss_list);
		payTimeText = (TextView) findViewById(R.id.orders_pay_time);
		payStyleText = (TextView) findViewById(R.id.orders_pay_style);
		couponText = (TextView) findViewById(R.id.orders_pay_coupon);
		jifenText = (TextView) findViewById(R.id.orders_pay_jifen);
		totalText = (TextView) findViewById(R.id.orders_pay_total);
		carriageText = (TextView) findViewById(R.id.orders_pay_carrige);
		skuAmountText = (TextView) findViewById(R.id.orders_sku_jine);
		
		pointText = (TextView) findViewById(R.id.orders_point);
		payTotalPointText = (TextView) findViewById(R.id.orders_pay_total_point);
		pointPlusText = (TextView) findViewById(R.id.orders_point_jiahao);
		discountText = (TextView) findViewById(R.id.orders_pay_youhui);
		
		userRemarkText = (TextView) findViewById(R.id.user_remark);
		storeInfoLayout = (RelativeLayout) findViewById(R.id.store_info);
		payOrdersList.setOnItemClickListener(new OrderProductItemClickListener(
				this));
		payOrdersList.setOnScrollListener(new OrderDetailScrollListener(this));
		deliveryTimeText = (TextView) findViewById(R.id.orders_pay_delivery_time);
		
		storeLogoImage = (ImageView) findViewById(R.id.details_store_logo);
		storeNameText = (TextView) findViewById(R.id.order_detail_store_name);
		storeLogoImage2 = (ImageView) findViewById(R.id.order_detail_store_logo);
		storeLoginText = (TextView) findViewById(R.id.product_store_login);
		
		// Empty or failed image URIs fall back to the group placeholder, and each image is cached
		// in both memory and on disk.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.all_orders_group_img)
				.showImageOnFail(R.drawable.all_orders_group_img)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
		
		tixingDelImage = (ImageView) findViewById(R.id.order_detail_tixing_del);
		tixingLayout = (RelativeLayout) findViewById(R.id.order_detail_tixing_layout);
		tixingDelImage.setOnClickListener(this);
		kefuLayout = (RelativeLayout) findViewById(R.id.order_detail_kefu_layout);
		kefuLayout.setOnClickListener(this);
		
		callLayout = (RelativeLayout) findViewById(R.id.order_detail_call_layout);
		callLayout.setOnClickListener(this);
		
		callsLayout = (RelativeLayout) findViewById(R.id.order_detail_calls_layout);
		callsLayout.setOnClickListener(this);
		
		ztelText = (TextView) findViewById(R.id.order_detail_ztel);
		
		telText = (TextView) findViewById(R.id.order_detail_tel);
		
		myStoreLayout = (LinearLayout) findViewById(R.id.order_detail_mystore);
		heStoreLayout = (LinearLayout) findViewById(R.id.order_detail_hestore);
		
		youhuijianRe = (RelativeLayout) findViewById(R.id.youhuijian_re);
		youhuijianText = (TextView) findViewById(R.id.order_youhuijian);
		
		hongbaoRe = (RelativeLayout) findViewById(R.id.hongbao_re);
		jifenRe = (RelativeLayout) findViewById(R.id.jifen_re);
		
		payTypeText = (TextView) findViewById(R.id.pay_type_txt);
		storeActivityText = (TextView) findViewById(R.id.store_activity);
		userPointLayout = (RelativeLayout) findViewById(R.id.user_point_re);
		useScoreText = (TextView) findViewById(R.id.use_score);
		pointMallText = (TextView) findViewById(R.id.point_mall);
		pointMallText.setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// Only views registered with this activity as their listener arrive here; the other
		// buttons use their own listener classes from bindListeners.
		switch (v.getId()) {
		case R.id.pay_now: // 支付: 先取支付参数，513 再调起支付
			orderPayment(orderId);
			break;
		case R.id.point_mall: // 进入积分商城
			Intent jiFenIntent = new Intent(this, JFShoppingActivity.class);
			startActivity(jiFenIntent);
			break;
		case R.id.order_detail_tixing_del: // 删除提醒
			tixingLayout.setVisibility(View.GONE);
			break;
		case R.id.orders_id_copy:
			if (order != null) {
				initSystemCopy();
			}
			break;
		case R.id.order_detail_kefu_layout: // 客服跳转
			startChat();
			break;
		case R.id.order_detail_call_layout: // 直接拨打电话
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed; both call rows behave the same way.
			Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(callIntent);
			break;
		case R.id.order_detail_calls_layout: // 直接拨打电话
			Intent callsIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
			callsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(callsIntent);
			break;
		case R.id.store_activity:
			// The dialog is built once with the first coupon's tag, and each later click passes
			// the current first tag again to showWithTitle.
			if (order != null && order.getCoupons() != null && !order.getCoupons().isEmpty()) {
				if (promDialog == null) {
					promDialog = new CartPromDialog(this, order.getCoupons().get(0).getTag());
				}
				promDialog.showWithTitle(order.getCoupons().get(0).getTag(), "店 铺 活 动");
			}
			break;
		default:
			break;
		}
	}
	
	// 没网络图标相关显示处理
	void handleOrderResult(CommandException e) {
		// These views are looked up again on every call, so this method works whether or not a
		// result has already been shown.
		noNetworkLayout = (LinearLayout) findViewById(R.id.no_network_connection);
		reloadText = (TextView) findViewById(R.id.reload);

		/* 因为网络环境而加载失败，则显示超时信息 */
		if (e != null
				&& e.getCode() == NetErrorCode.NET_ERROR_TIMEOUTMSG.getCode()) {
			Toast.makeText(
					this,
					getResources().getString(R.string.net_error_timeoutmsg),
					Toast.LENGTH_LONG).show();
			noNetworkLayout.setVisibility(View.VISIBLE);
			payHasDataLayout.setVisibility(View.GONE);
			reloadText.setOnClickListener(new RefreshClickListener(this));
		}
		/* 因为网络异常而加载失败，则显示没有网络情况 */
		else if (e != null
				&& e.getCode() == NetErrorCode.NET_CONNECTION_ERROR.getCode()) {
			// 仅仅为显示title 用
			Order2 o = new Order2();
			// Status "9" makes showOrderStatus hide the bottom bar and store info and use the
			// closed header; updateStatusAction only clears the bar's actions for it, so the state
			// text stays unchanged.
			o.setProductSpec("9");
			updateActionBar(o);
			showOrderStatus(o);

			noNetworkLayout.setVisibility(View.VISIBLE);
			payHasDataLayout.setVisibility(View.GONE);
			// For a connection error, the reload link uses OrderDetailSettingsClickListener
			// instead of the refresh listener used for timeouts.
			reloadText.setOnClickListener(new OrderDetailSettingsClickListener(this));
		}
		/* 其他错误：显示默认占位内容 */
		else if (e != null
				&& e.getCode() != NetErrorCode.NET_CONNECTION_ERROR.getCode()) {
			// Any other error still shows the detail panel, filled with placeholder labels and
			// with the bottom action bar hidden.
			noNetworkLayout.setVisibility(View.GONE);
			payHasDataLayout.setVisibility(View.VISIBLE);
			
			bottomLayout.setVisibility(View.GONE);
			statusLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.VISIBLE);
			receiveLayout.setVisibility(View.VISIBLE);
			remarkLayout.setVisibility(View.GONE);

			receiverText.setText(getString(R.string.order_receive_text));
			addressText.setText(getResources().getString(R.string.address_deo));// 收货地址
			storeLoginText.setText(getResources().getString(R.string.product_detail_store));
			// The format arguments are empty strings, so each label appears with no value after
			// it.
			orderIdText.setText(getString(R.string.save_orders_id, ""));
			payTimeText.setText(getString(R.string.orders_detailed_date, ""));
			payStyleText.setText(getString(R.string.orders_detailed_pay, ""));
			totalText.setText(getString(R.string.orders_detailed_price, ""));
			carriageText.setText(getString(R.string.orders_detailed_carrige, ""));
			storeLogoImage.setBackgroundResource(R.drawable.store_logo);
		} else if (e == null) {
			// No error means the load succeeded, so only the panels are switched back here.
			noNetworkLayout.setVisibility(View.GONE);
			payHasDataLayout.setVisibility(View.VISIBLE);
		}
	}

	private void initActionBar() {
		actionBar = (ActionBarView)findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		actionBar.setVisibility(ActionBarView.VISIBLE);
		
		titleAction = new TextViewAction(this);
		leftAction = new TextViewAction(this);
		rightAction = new TextViewAction(this);
		
		titleAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		rightAction.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
		rightAction.setActionTextSize(16);
		// The right action is prepared with OrderDetailEmptyAction, and updateStatusAction sets
		// its text for statuses "2" and "3".
		rightAction.setPerformAction(new OrderDetailEmptyAction(this));
		
		leftAction.setMargin(0, 0, 0, 0);
		// Fully transparent text colour, so only the back drawable can be seen even though a back
		// label is set.
		leftAction.setActionTextColor(0x00000000);
		leftAction.setPerformAction(new OrderDetailBackAction(this));
		
		leftAction.setActionText(getString(R.string.back));
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextSize(16);
		
		actionBar.addActionForLeft(leftAction);
		titleAction.setActionText(getString(R.string.orders_detailed));
		actionBar.addActionForMiddle(titleAction);
	}

	void updateActionBar(Order2 o) {
		// Every status that updateStatusAction handles clears both sides of the bar, so a new back
		// action is added afterwards; this one uses OrderDetailCloseAction instead of the back
		// action from initActionBar.
		updateStatusAction(o, rightAction);
		leftAction = new TextViewAction(this);
		leftAction.setMargin(0, 0, 0, 0);
		leftAction.setActionTextColor(0x00000000);
		leftAction.setPerformAction(new OrderDetailCloseAction(this));
		leftAction.setActionText(getString(R.string.back));
		
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionTextSize(16);
		
		actionBar.addActionForLeft(leftAction);
	}

	public void bindListeners() {
		payNowButton.setOnClickListener(this);
		logisticsLayout.setOnClickListener(new OrderLogisticsClickListener(this));
		noticBuyerButton.setOnClickListener(new RemindSellerClickListener(this));
		confirmPayButton.setOnClickListener(new OrderRefreshClickListener(this));
		checkPingjiaButton.setOnClickListener(new EvaluateClickListener(this));
		storeInfoLayout.setOnClickListener(new StoreClickListener(this));
		checkWuliuButton.setOnClickListener(new LogisticsClickListener(this));
	}

	/*
	 * 此方法用来控制订单状态
	 * */
	public void showOrderStatus(Order2 order) {
		// Status codes are compared case-insensitively: "2" awaiting payment, "3" awaiting
		// shipment, "5" awaiting receipt, "c" success, "4" closed, plus "8", "9" and "a". An
		// unknown code changes nothing, and each branch only sets the views it lists, so every
		// other view keeps its earlier visibility.
		if ("2".equalsIgnoreCase(order.getProductSpec())) {
			// 待付款
			payHaixuText.setVisibility(View.VISIBLE);
			haixuzhifuText.setVisibility(View.VISIBLE);
			payNowButton.setVisibility(View.VISIBLE);
			cancelOrderButton.setVisibility(View.VISIBLE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.GONE);
			checkPingjiaButton.setVisibility(View.GONE);
			confirmPayButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			deliveryTimeText.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_pay);
		} else if ("3".equalsIgnoreCase(order.getProductSpec())) {
			// 待发货
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.GONE);
			checkPingjiaButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			confirmPayButton.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_send);
		} else if ("5".equalsIgnoreCase(order.getProductSpec())) {
			// 等待收货
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			cancelOrderButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.VISIBLE);
			checkPingjiaButton.setVisibility(View.GONE);
			deliveryTimeText.setVisibility(View.GONE);
			confirmPayButton.setVisibility(View.VISIBLE);
			logisticsLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_receive);
		} else if ("c".equalsIgnoreCase(order.getProductSpec())) {
			// 交易成功
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.VISIBLE);
			checkPingjiaButton.setVisibility(View.VISIBLE);
			confirmPayButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			deliveryTimeText.setVisibility(View.GONE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_success);
		} else if ("4".equalsIgnoreCase(order.getProductSpec())) {
			// 订单关闭
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.GONE);
			checkPingjiaButton.setVisibility(View.GONE);
			confirmPayButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_closed);
		} else if ("8".equalsIgnoreCase(order.getProductSpec())) {
			deliveryTimeText.setVisibility(View.GONE);
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.VISIBLE);
			checkPingjiaButton.setVisibility(View.GONE);
			confirmPayButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_success);
		} else if ("9".equalsIgnoreCase(order.getProductSpec())) {
			deliveryTimeText.setVisibility(View.GONE);
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.GONE);
			checkPingjiaButton.setVisibility(View.GONE);
			confirmPayButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			storeInfoLayout.setVisibility(View.GONE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_closed);
		}
		else if ("a".equalsIgnoreCase(order.getProductSpec())) {
			deliveryTimeText.setVisibility(View.GONE);
			payHaixuText.setVisibility(View.GONE);
			haixuzhifuText.setVisibility(View.GONE);
			payNowButton.setVisibility(View.GONE);
			noticBuyerButton.setVisibility(View.GONE);
			checkWuliuButton.setVisibility(View.GONE);
			checkPingjiaButton.setVisibility(View.GONE);
			confirmPayButton.setVisibility(View.GONE);
			logisticsLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			cancelOrderText.setVisibility(View.VISIBLE);
			headerBgImage.setBackgroundResource(R.drawable.orders_bg_confirm);
		}
		
		// Builds the points line as HTML with orange numbers. For example, deliverTime 30 and
		// payTime 120.7 give "返30积分，现有120积分", because payTime is cast to int; if neither value is
		// positive the line is hidden.
		StringBuilder sb = new StringBuilder();
		if (order.getDeliverTime() > 0) {
			sb.append("返").append("<font color='#ff4400'>" + order.getDeliverTime() + "</font>").append("积分");
		}
		if (order.getDeliverTime() > 0 && order.getPayTime() > 0) {
			sb.append("，");
		}
		if (order.getPayTime() > 0) {
			sb.append("现有").append("<font color='#ff4400'>" + (int) order.getPayTime() + "</font>").append("积分");
		}
		if (!StringUtils.isEmpty(sb.toString())) {
			useScoreText.setVisibility(View.VISIBLE);
			useScoreText.setText(Html.fromHtml(sb.toString()));
		} else {
			useScoreText.setVisibility(View.GONE);
		}
	}
	
	public void updateStatusAction(Order2 order, TextViewAction rightAction) {
		// Besides the state text, this picks the cancel behaviour: "2" uses
		// CancelOrderClickListener, "3" uses CancelOrderWithTitleClickListener and "a" uses
		// CancelOrderBlankTitleClickListener; other statuses attach no new cancel listener.
		if ("2".equalsIgnoreCase(order.getProductSpec())) {
			// 待付款
			actionFlag = "1";
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			
			rightAction.setActionText(getString(R.string.order_detail_cancel));
			
			// For an unpaid order, a city value of "5" selects the "paying" text instead of the
			// plain "awaiting payment" text.
			if ("5".equalsIgnoreCase(order.getCity())) {
				orderStateText.setText(getString(R.string.all_order_paying));
			} else {
				orderStateText.setText(getString(R.string.all_order_pay));
			}
			cancelOrderText.setOnClickListener(new CancelOrderClickListener(this));
		} else if ("3".equalsIgnoreCase(order.getProductSpec())) {
			// 待发货
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			
			rightAction.setActionText(getString(R.string.order_detail_cancel));
			orderStateText.setText(getString(R.string.all_order_send));
			cancelOrderText.setOnClickListener(new CancelOrderWithTitleClickListener(this));
		} else if ("5".equalsIgnoreCase(order.getProductSpec())) {
			// 等待收货
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			orderStateText.setText(getString(R.string.all_order_recieve));
		} else if ("c".equalsIgnoreCase(order.getProductSpec())) {
			// 交易成功
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			orderStateText.setText(getString(R.string.all_order_finish));
		} else if ("4".equalsIgnoreCase(order.getProductSpec())) {
			// 订单关闭
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			orderStateText.setText(getString(R.string.all_order_over));
		} else if ("8".equalsIgnoreCase(order.getProductSpec())) {
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			orderStateText.setText(getString(R.string.all_order_finish));
		} else if ("9".equalsIgnoreCase(order.getProductSpec())) {
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
		}
		else if ("a".equalsIgnoreCase(order.getProductSpec())) {
			actionBar.removeRightActions();
			actionBar.removeLeftActions();
			cancelOrderText.setOnClickListener(new CancelOrderBlankTitleClickListener(this));
			orderStateText.setText(getString(R.string.all_order_wart));
		}
	}
	
	/**
	 * 取消订单
	 * */
	final void cancelOrder(String orderId, String reason) {
		// The wait dialog opens before the request runs; the result goes to
		// OrderDetailQueryCallback, and a CommandException thrown by execute is only printed here.
		WaitDialogManager.show(this);
		ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/cancelOrder", orderId, reason);
		request.setCallback(new OrderDetailQueryCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}
	
	final void confirmOrder(String orderId) {
		WaitDialogManager.show(this);
		ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/confirmOrder", orderId);
		// Confirming receipt reports through OrderSubmitCallback, which is a different callback
		// from the one used for loading and cancelling.
		request.setCallback(new OrderSubmitCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}
	
	final void loadOrder(String orderId) {
		WaitDialogManager.show(this);
		ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/getOrderByIdAndUserId", orderId);
		// Results go to OrderDetailLoadCallback, which fills the screen; this is the single load
		// path for the first open, pull-to-refresh and the return from request 28.
		request.setCallback(new OrderDetailLoadCallback(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only for request code 28 when data is returned; the result code is not checked.
		if (requestCode == 28 && data != null) {
			loadOrder(orderId);
		}
	}
	
	
	@Override
	public void onUpdate() {
		// Marks the load as refresh-triggered before calling the same load path as the first open.
		refreshing = true;
		loadOrder(orderId);
	}
	// Number used by both call rows in onClick; only "tel:" is prefixed, with no other formatting.
	String phoneNumber = "";

	/**
	 * Opens the dialer with the number filled in.
	 */
	void dialPhone(String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	// Inserted between "tw_" and "_9999" to form the id of the chat session that startChat opens.
	String ntalkerKey = "";
	@Override
	protected void onResume() {
		super.onResume();
		// The StatService resume and pause calls are paired, so the page time is counted for this
		// screen.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// Created during field initialisation with this activity; orderPayment passes it to
	// CartModule2, and initWxApi publishes it on the app.
	Handler handler = new OrderDetailHandler(this);
	private Boolean refreshing = false;
	
	final void showReceiveNotice() {
		// A new dialog is created on each call; DeliveryDialogCallback handles the answer, and the
		// text asks the user to confirm only after the goods arrive.
		CartDeleteDialog2 noticeDialog = new CartDeleteDialog2(this);
		noticeDialog.setCallback(new DeliveryDialogCallback(this));
		noticeDialog.setTipsAndInfo("提示", "请您在收到货后再点击“确认”，否则可能钱货两空。");
		noticeDialog.setYesAndNoText("确认", "取消");
		noticeDialog.show();
	}
	
	PayReq payReq;
	IWXAPI wxApi; // made in onCreate: the factory needs the attached context
	
	public void initWxApi() {
		// Must run before wechatPay, which writes into payReq; it also publishes this activity's
		// handler as the app's mainHandler until onDestroy clears it.
		payReq = new PayReq();
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		ZaltaVanApp.getInstance().mainHandler = handler;
	}
	
	String payParam = "";
	String paySign = "";
	final void pay() {
		// Brand "20" takes the alipayPay path and "21" takes the wechatPay path, each logged as
		// StatService event "1001"; any other brand does nothing.
		if("20".equals(order.getBrand())){
			StatService.onEvent(this, "1001", "支付宝" +getString(R.string.save_orders_pay),1);
			alipayPay();
		}
		else if("21".equals(order.getBrand())){
			StatService.onEvent(this, "1001", "微信" +getString(R.string.save_orders_pay),1);
			wechatPay();
		}
	}
	
	protected void alipayPay() {
		// This local variable shadows the orderInfo field; it is just the payment parameter
		// string.
		String orderInfo = payParam;
		
		// Example: payParam a=1 and paySign xyz give a=1&sign="xyz"&sign_type="RSA".
		String params = orderInfo + "&sign=\"" + paySign + "\"&" +getSignType();
		
		AlipayRunnable payRunnable = new AlipayRunnable(this, params);
		
		// The payment runnable is started on a new thread, off the UI thread.
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	private void wechatPay() {
		if (!wxApi.isWXAppInstalled()) {
			ZaltaVanApp.showToast("您没有安装微信");
		} else {
			WaitDialogManager.show(this);
			// Every payReq field comes straight from contactCard, including the ready-made sign;
			// the signParams list below is only written to the log.
			payReq.appId = contactCard.getAppId();
			payReq.partnerId = contactCard.getPartnerId();
			payReq.prepayId = contactCard.getPrepayId();
			payReq.packageValue = contactCard.getPackageValue();
			payReq.nonceStr = contactCard.getNonceStr();
			payReq.timeStamp = contactCard.getTimeStamp();
			List<BasicNameValuePair> signParams = new LinkedList<BasicNameValuePair>();
			signParams.add(new BasicNameValuePair("appid", payReq.appId));
			signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
			signParams.add(new BasicNameValuePair("package", payReq.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
			payReq.sign = contactCard.getSign();
			Log.e("orion", signParams.toString());
			// Registers the app id from the payment data just before sending, in case it differs
			// from the one given in initWxApi.
			wxApi.registerApp(contactCard.getAppId());
			wxApi.sendReq(payReq);
		}
	}
	
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	final void showPayFailedDialog() {
		// Created once and then reused; ReloadDialogCallback handles both buttons, "以后再说" and
		// "继续支付".
		if (deleteDialog == null) {
			deleteDialog = new CartDeleteDialog2(this);
			deleteDialog.setCallback(new ReloadDialogCallback(this));
		}
		deleteDialog.setTipsAndInfo("提示", getString(R.string.pay_failed_tishi));
		deleteDialog.setYesAndNoText("以后再说", "继续支付");
		deleteDialog.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Removes the app's reference to this activity's handler so that later posts do not reach
		// a destroyed screen.
		ZaltaVanApp.getInstance().mainHandler = null;
	}
	
	/**
	 * 跳转到成功页面
	 * */
	public void goToOrderSuccess() {
		Intent intent = new Intent(this, MobileOrdersSuccessActivity.class);
		// Needs orderInfo to be non-null. Several of its fields are copied into a Coupon2 sent
		// under the "address" key, and finish stops Back from returning to this screen.
		intent.putExtra("OrdersStore", orderInfo);
		intent.putExtra("PayType", orderInfo.getPayType());
		intent.putExtra("PayMode", orderInfo.getBrand());
		Coupon2 coupon = new Coupon2();
		coupon.setUsageRule(orderInfo.getOrigin());
		coupon.setCouponName(orderInfo.getSize());
		coupon.setUpdatedAt(orderInfo.getWarranty());
		coupon.setDiscountText(orderInfo.getVersion());
		coupon.setStatus(orderInfo.getSku());
		coupon.setThreshold(orderInfo.getModel());
		coupon.setValidTo(orderInfo.getMaterial());
		coupon.setValidDays(orderInfo.getCarrier());
		
		intent.putExtra("address", coupon);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 发起订单支付
	 * */
	public void orderPayment(String orderId) {
		WaitDialogManager.show(this);
		// Shows the wait dialog and passes the shared handler so that CartModule2 can report the
		// payment parameters back as messages.
		CartModule2.getInstance().orderpayment(handler, orderId);
	}

	private void startChat() {
		// Does nothing until an order has loaded, because the chat title includes the order id.
		if (order == null) {
			return;
		}
		String imUrl = NetworkConstants.IM_IMG_URL;
		ChatParamsBody chatParams = new ChatParamsBody();
		//开始会话
		chatParams.startPageTitle = "订单详情页----" + order.getOrderId();
		chatParams.startPageUrl ="";
		chatParams.matchstr = "http://img.shop-cdn.example";
		chatParams.erpParam = "";//erp参数
		chatParams.itemparams.appgoodsinfo_type = 0;
		chatParams.itemparams.clientgoodsinfo_type = 1;
		chatParams.itemparams.clicktoshow_type = 1;
		chatParams.itemparams.itemparam = "";//客户系统传递json
		chatParams.itemparams.goods_id = "";
		chatParams.itemparams.goods_name = "";
		chatParams.itemparams.goods_price = "";
		chatParams.itemparams.goods_image = "";
		chatParams.itemparams.goods_url = "";
		chatParams.itemparams.goods_showurl = "http://fanyi.youdao.com/";
		Ntalker.getInstance().startChat(MobileOrderByDetailedActivity.this,
				"tw_" + ntalkerKey + "_9999", null, null, null, chatParams);
	}

	private TrailActionBody trailBody = null;

	/**
	 * 订单跟踪
	 */
	private void trailOrderAction() {
		// Any exception from building or sending the tracking body is swallowed, so tracking
		// cannot break the screen.
		try {
			trailBody = new TrailActionBody();
			trailBody.ttl =  "订单详情页--订单编号:"+orderId; //订单页名称
			trailBody.url = "www."+orderId+".com";
			trailBody.sellerid = "";
			trailBody.ref = "ref";
			trailBody.orderid = "12345678";
			trailBody.orderprice= "165120";
			trailBody.isvip = 0;
			trailBody.userlevel = 0;
			trailBody.ntalkerparam ="";

			Ntalker.getInstance().startAction(trailBody);
		} catch (Exception e) {
		}
	}
	
	public void fillOrderInfo(){
		// Does nothing if no order is loaded; otherwise it fills the amount rows in order, because
		// the discount row uses the item totals computed below.
		if (order != null) {
			/** 积分抵现 */
			if (order.getTotalPrice() > 0) {
				jifenRe.setVisibility(View.VISIBLE);
				jifenText.setText("-" + getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(order.getTotalPrice()));
			} else {
				jifenRe.setVisibility(View.GONE);
			}
			
			/** 红包抵购 */
			if (order.getAmount() == 0 || Double.isNaN(order.getAmount())) {
				hongbaoRe.setVisibility(View.GONE);
			} else {
				hongbaoRe.setVisibility(View.VISIBLE);
				couponText.setText("-" + getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(order.getAmount()));
			}
			
			/** 运费 */
			carriageText.setText("+" + getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(order.getDiscount()));
			
			/** 店铺活动 */
			if (order.getCoupons() == null || order.getCoupons().isEmpty()) {
				storeActivityText.setVisibility(View.GONE);
				storeActivityText.setClickable(false);
			} else {
				// Both branches hide the store activity text, so the store activity row stays
				// hidden whenever there are coupons.
				if (order.getCoupons().get(0).getCount() == 1) {
					storeActivityText.setVisibility(View.GONE);
				} else {
					storeActivityText.setVisibility(View.GONE);
					storeActivityText.setClickable(false);
				}
			}
			double allTotal = 0;
			long allPoint = 0;
			double originTotal = 0;
			// Quantity comes from getDescription() parsed as a double for every item. A
			// non-numeric value throws NumberFormatException and stops the fill part-way. A null
			// item list counts as no items.
			for (Commodity commodity : order.getItems() != null ? order.getItems() : new ArrayList<Commodity>()) {
				originTotal += Double.parseDouble(commodity.getDescription()) * commodity.getCostPrice();
				// Items whose trimmed shop code is "2" are points items: points add createTime
				// times quantity, and money adds costPrice times quantity, while other items add
				// price times quantity. Example: 2 × 10 plus one points item with costPrice 5 and
				// createTime 300 gives allTotal 25 and allPoint 300.
				if (!StringUtils.isEmpty(commodity.getShopCode()) && "2".equals(commodity.getShopCode().trim())) {
					// The running points sum is cast to long after each item, so fractional points
					// are cut off item by item.
					allPoint = (long) (allPoint + commodity.getCreateTime() * Double.parseDouble(commodity.getDescription()));
					allTotal += commodity.getCostPrice() * Double.parseDouble(commodity.getDescription());
				} else {
					allTotal += commodity.getPrice() * Double.parseDouble(commodity.getDescription());
				}
			}
			
			// With any points, the goods amount ends in " + " and is followed by the points text,
			// so money and points read as one sum.
			if (allPoint > 0) {
				skuAmountText.setText(StringUtils.formatPrice(allTotal) + " + ");
				pointText.setVisibility(View.VISIBLE);
				pointText.setText(allPoint + "积分");
				pointPlusText.setVisibility(View.VISIBLE);
				payTotalPointText.setVisibility(View.VISIBLE);
				payTotalPointText.setText(allPoint + "积分");
			} else {
				skuAmountText.setText(StringUtils.formatPrice(allTotal));
				pointText.setVisibility(View.GONE);
				pointPlusText.setVisibility(View.GONE);
				payTotalPointText.setVisibility(View.GONE);
			}
			
			// Example: allTotal 100, totalPrice 5, amount 10, weight 80 and discount 6 give 11,
			// shown as minus the currency and 11. The 0.01 threshold hides zero, negative and
			// rounding-noise results.
			double youHuiJian = allTotal - order.getTotalPrice() - order.getAmount() - order.getWeight() + order.getDiscount();
			if (youHuiJian >= 0.01) {
				youhuijianRe.setVisibility(View.VISIBLE);
				youhuijianText.setText("-" + getString(R.string.cart_rmb) + " " + StringUtils.formatPrice(youHuiJian));
			} else {
				youhuijianRe.setVisibility(View.GONE);
			}
			
			// For brands "00" and "01", the statuses "a", "2", "3", "5" and "4" are labelled as
			// amount due; for other brands only "2" is, and every other case shows the amount
			// paid.
			if ("01".equals(order.getBrand()) || "00".equals(order.getBrand())) {
				if ("a".equalsIgnoreCase(order.getProductSpec()) || "2".equalsIgnoreCase(order.getProductSpec()) || "3".equalsIgnoreCase(order.getProductSpec()) || "5".equalsIgnoreCase(order.getProductSpec()) || "4".equalsIgnoreCase(order.getProductSpec())) {
					payTypeText.setText("应付款");
				} else {
					payTypeText.setText("实付款");
				}
			} else {
				if ("2".equalsIgnoreCase(order.getProductSpec())) {
					payTypeText.setText("应付款");
				} else {
					payTypeText.setText("实付款");
				}
			}
		}
	}
	
}
