/*
 * Shows the confirmation screen after an order is submitted or paid, built entirely from intent
 * extras. onCreate reads the extras and builds the action bar. initReceiver then inflates a header
 * and footer into the list, fills in the recipient, payment mode and price summary, and hands the
 * line items to a SuccessAdapter. onCreate also requests delivery times through CartModule2, with
 * the reply going to uiHandler. An Order2 under "OrdersStore" takes precedence as the data source;
 * without it, the Cart under "OrdersSaveVo" and the "orderList" cart groups are used. The
 * continue-shopping button, the details button and the back key leave this screen and finish it,
 * while the points mall link opens on top of it.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.SuccessAdapter;
import com.zaltavan.mobile.model.Cart;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.TradeRecord;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles clicks on its own two buttons and the points mall link; every view field below is looked
 * up once in initReceiver and then written by the fill methods.
 */
public class MobileOrdersSuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView ordersListView;
	/**
	 * The empty Cart survives only when there is no intent; otherwise it is replaced by the extra,
	 * which may be null, so every reader null-checks it.
	 */
	private Cart saveVo = new Cart();
	private View headerView;
	private View footerView;
	private TextView orderTypeText;
	TextView saveOrdersSuccessText;
	private TextView userNameText;
	private TextView userGenderText;
	private TextView userPhoneText;
	private TextView addressText;
	private TextView addressShowText;
	private TextView payTypeContent;
	private TextView comTotalText;
	private TextView pointTotalText;
	private TextView pointText;
	private RelativeLayout discountLayout;
	private TextView discountText;
	private RelativeLayout couponLayout;
	private RelativeLayout jifenLayout;
	private TextView jifenText;
	private TextView couponText;

	private TextView carriageText;
	private TextView totalText;
	private TextView orderTimeText;
	private TextView invoiceTypeText;
	private TextView invoiceHeaderText;
	private TextView invoiceContentText;
	private TextView invoiceNumText;

	private Button continueShoppingButton;
	private Button detailsButton;

	/**
	 * Created at field initialisation, so it exists both when onCreate sends the delivery-time
	 * request and when the adapter is constructed.
	 */
	private Handler uiHandler = new OrdersSuccessHandler(this);
	private String payType;
	private String payMode;
	private Coupon2 address;
	/**
	 * Sent with the delivery-time request; stays "1" unless payType is "1", which switches it to
	 * "2".
	 */
	private String deliveryType = "1";
	/**
	 * Raw list of CartGroup objects from the "orderList" extra, read only when orderStore is null,
	 * both for the commodity total and to build rows.
	 */
	private ArrayList orderList;
	private int orderSource = 1;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();
	SuccessAdapter adapter;

	/**
	 * TradeRecord rows rebuilt by buildCartItems and passed to the adapter.
	 */
	private ArrayList cartItems = new ArrayList();
	private ActionBarView actionBar;
	private TextViewAction leftAction;
	/**
	 * When present, drives fillOrderStoreInfo and buildCartItems in place of saveVo and orderList.
	 */
	private Order2 orderStore;

	private RelativeLayout pointLayout;
	private TextView useScoreText, scoreRuleText, pointMallText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_orders_success_layout);
		// All extras must be read before initActionBar and initReceiver, because both fill views
		// from these fields immediately.
		Intent intent = getIntent();
		if (intent != null) {
			saveVo = (Cart) intent.getSerializableExtra("OrdersSaveVo");
			payType = intent.getStringExtra("PayType");
			payMode = intent.getStringExtra("PayMode");
			address = (Coupon2) intent.getSerializableExtra("address");
			orderStore = (Order2) intent.getSerializableExtra("OrdersStore");

			if (intent.hasExtra("orderList")) {
				// Without the extra, orderList stays null.
				orderList = (ArrayList) intent.getSerializableExtra("orderList");
			}
		}

		initActionBar();
		initReceiver();
		// payType "0" maps to delivery type "1" and "1" maps to "2"; any other value, including
		// null, keeps the default "1".
		if ("0".equals(payType)) {
			deliveryType = "1";
		} else if ("1".equals(payType)) {
			deliveryType = "2";
		}
		// The reply goes to uiHandler, the same handler given to the adapter.
		CartModule2.getInstance().deliveryTime(uiHandler, deliveryType);

		ZaltaVanApp.getInstance().mediaHelper = null;
	}

	public void initReceiver() {

		ordersListView = (ListView) findViewById(R.id.orders_listView);
		headerView = LayoutInflater.from(MobileOrdersSuccessActivity.this)
				.inflate(R.layout.success_header_view, null);
		footerView = LayoutInflater.from(MobileOrdersSuccessActivity.this)
				.inflate(R.layout.success_footer_view, null);
		// Header and footer are added before setAdapter at the end of this method; older ListView
		// versions reject addHeaderView once an adapter is set.
		ordersListView.addHeaderView(headerView);
		ordersListView.addFooterView(footerView);

		// The header holds the status title and recipient block, and the footer holds payment,
		// price breakdown and invoice views, so each lookup goes through the matching inflated
		// view.
		orderTypeText = (TextView) headerView.findViewById(R.id.order_type_txt);
		saveOrdersSuccessText = (TextView) headerView
				.findViewById(R.id.save_orders_success);

		userNameText = (TextView) headerView.findViewById(R.id.orders_user_name);
		userGenderText = (TextView) headerView
				.findViewById(R.id.orders_user_gender);
		userPhoneText = (TextView) headerView
				.findViewById(R.id.orders_user_phone);
		addressText = (TextView) headerView.findViewById(R.id.orders_address);
		addressShowText = (TextView) headerView
				.findViewById(R.id.orders_address_show);

		payTypeContent = (TextView) footerView
				.findViewById(R.id.pay_type_content);
		comTotalText = (TextView) footerView.findViewById(R.id.orders_com_total);
		pointTotalText = (TextView) footerView
				.findViewById(R.id.orders_point_total);
		pointText = (TextView) footerView.findViewById(R.id.orders_point);
		discountLayout = (RelativeLayout) footerView
				.findViewById(R.id.orders_discount_re);
		discountText = (TextView) footerView.findViewById(R.id.orders_discount);
		couponLayout = (RelativeLayout) footerView
				.findViewById(R.id.success_coupon_re);
		jifenLayout = (RelativeLayout) footerView
				.findViewById(R.id.success_jifen_re);
		jifenText = (TextView) footerView.findViewById(R.id.orders_jifen);
		couponText = (TextView) footerView.findViewById(R.id.orders_coupon);
		carriageText = (TextView) footerView
				.findViewById(R.id.orders_detailed_carrige);
		totalText = (TextView) footerView.findViewById(R.id.orders_total);
		orderTimeText = (TextView) footerView.findViewById(R.id.orders_time);

		invoiceTypeText = (TextView) footerView.findViewById(R.id.invoice_type);
		invoiceHeaderText = (TextView) footerView
				.findViewById(R.id.invoice_headerup);
		invoiceContentText = (TextView) footerView
				.findViewById(R.id.invoice_content);
		invoiceNumText = (TextView) footerView
				.findViewById(R.id.invoice_num);
		// Buttons and points views live in the activity layout itself, not in the header or
		// footer.
		continueShoppingButton = (Button) findViewById(R.id.save_orders_continue_shopping);
		continueShoppingButton.setOnClickListener(this);
		detailsButton = (Button) findViewById(R.id.orders_details);
		detailsButton.setOnClickListener(this);

		pointLayout = (RelativeLayout) findViewById(R.id.user_point_re);
		useScoreText = (TextView) findViewById(R.id.use_score);
		pointMallText = (TextView) findViewById(R.id.point_mall);
		scoreRuleText = (TextView) findViewById(R.id.score_rule);
		pointMallText.setOnClickListener(this);

		// payType "1" selects one title and any other value another; initActionBar applies the
		// same test to the bar title.
		if ("1".equals(payType)) {
			orderTypeText.setText(getString(R.string.zhifuchenggong));
		} else {
			orderTypeText.setText(getString(R.string.tijiaochenggong));
		}

		fillAddress();
		// Each of the payMode codes "00", "01", "20" and "21" selects a payment label; any other
		// code leaves payTypeContent unchanged.
		if ("00".equals(payMode)) {
			payTypeContent
					.setText(getString(R.string.payment_cash_and_delivery));
		} else if ("01".equals(payMode)) {
			payTypeContent
					.setText(getString(R.string.payment_credit_card_delivery));
		} else if ("20".equals(payMode)) {
			payTypeContent.setText(getString(R.string.payment_client_str));
		} else if ("21".equals(payMode)) {
			payTypeContent.setText(getString(R.string.payment_weixin_str));
		}
		// buildCartItems makes the same orderStore-or-cart choice, so the summary and the rows
		// come from the same source.
		if (orderStore != null) {
			fillOrderStoreInfo();
		} else {
			fillOrderInfo();
		}

		// Rows must exist before the adapter is built, because the adapter receives cartItems in
		// its constructor.
		buildCartItems();
		adapter = new SuccessAdapter(MobileOrdersSuccessActivity.this,
				LayoutInflater.from(MobileOrdersSuccessActivity.this),
				uiHandler, imageLoader, displayListener, cartItems);
		adapter.setExpanded(false);

		ordersListView.setAdapter(adapter);
	}

	/**
	 * Fills the footer from an Order2 in this order: getUnitPrice as the provisional commodity
	 * total, getAmount as the coupon deduction, getTotalPrice as the second deduction, and
	 * getDiscount as carriage. When there are items, it then recomputes the totals from them.
	 */
	private void fillOrderStoreInfo() {
		comTotalText.setVisibility(View.VISIBLE);
		comTotalText.setText(getString(R.string.cart_rmb)
				+ StringUtils.formatPrice(orderStore.getUnitPrice()));
		// A zero or negative value hides its row instead of showing a zero deduction.
		if (orderStore.getAmount() > 0) {
			couponLayout.setVisibility(View.VISIBLE);
			couponText.setText("-" + getString(R.string.cart_rmb)
					+ StringUtils.formatPrice(orderStore.getAmount()));
		} else {
			couponLayout.setVisibility(View.GONE);
		}
		if (orderStore.getTotalPrice() > 0) {
			jifenLayout.setVisibility(View.VISIBLE);
			jifenText.setText("-" + getString(R.string.cart_rmb)
					+ StringUtils.formatPrice(orderStore.getTotalPrice()));
		} else {
			jifenLayout.setVisibility(View.GONE);
		}
		carriageText.setVisibility(View.VISIBLE);
		carriageText.setText("+" + getString(R.string.cart_rmb)
				+ StringUtils.formatPrice(orderStore.getDiscount()));
		totalText.setVisibility(View.VISIBLE);
		// getProductId must hold a numeric string; it is parsed as a long and formatted by
		// DateUtil into the order date line.
		orderTimeText.setText(getString(R.string.orders_detailed_date,
				com.zaltavan.mobile.util.DateUtil.formatSecondTime(Long
						.parseLong(orderStore.getProductId()))));

		detailsButton.setText(getString(R.string.save_orders_details1));
		// With no items, comTotalText keeps the unit price set above, and neither the discount row
		// nor the payable text is set here.
		if (orderStore != null && orderStore.getItems() != null
				&& !orderStore.getItems().isEmpty()) {
			double allTotal = 0;
			double realTotal = 0;
			long totalScore = 0;
			// Each quantity is getDescription parsed as an integer. An item whose trimmed shop
			// code is "2" adds getCreateTime per unit to the points and counts at cost price; any
			// other item counts at getPrice. For example, cost 30, price 25, quantity 2 and code
			// "1" add 50, while code "2" with createTime 100 adds 60 plus 200 points.
			for (Commodity commodity : orderStore.getItems()) {
				allTotal += commodity.getCostPrice()
						* Integer.valueOf(commodity.getDescription()).intValue();
				// 商品类型 2 为积分商品
				if (commodity.getShopCode() != null
						&& "2".equals(commodity.getShopCode().trim())) {
					totalScore += commodity.getCreateTime()
							* Integer.valueOf(commodity.getDescription())
									.intValue();
					realTotal +=  commodity.getCostPrice()
									* Integer.valueOf(commodity.getDescription()).intValue();
				} else {
					realTotal +=  commodity.getPrice()
									* Integer.valueOf(commodity.getDescription()).intValue();
				}
			}
			// The discount is realTotal minus the payable amount (getWeight), the coupon
			// (getAmount) and the second deduction (getTotalPrice), plus carriage (getDiscount).
			// For example, 120-90-10-5+8 = 23 is shown as a 23 deduction; 0.01 or less hides the
			// row.
			if (realTotal - orderStore.getWeight() - orderStore.getAmount()
					- orderStore.getTotalPrice() + orderStore.getDiscount() > 0.01) {
				discountLayout.setVisibility(View.VISIBLE);
				discountText.setText("-"
						+ getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(realTotal
								- orderStore.getWeight()
								- orderStore.getAmount()
								- orderStore.getTotalPrice()
								+ orderStore.getDiscount()));
			} else {
				discountLayout.setVisibility(View.GONE);
			}
			// The string carries an s2 placeholder, which is replaced by the payable amount
			// wrapped in a red font tag and rendered through Html.fromHtml.
			String replace = getString(R.string.xufukuan);
			// When points are due, the commodity total and the payable amount both end with " + "
			// and both point views show totalScore; otherwise the point views are hidden.
			if (totalScore > 0) {
				comTotalText.setText(getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(realTotal) + " + ");
				pointTotalText.setVisibility(View.VISIBLE);
				pointTotalText.setText(totalScore + "\u79ef\u5206");
				pointText.setVisibility(View.VISIBLE);
				pointText.setText(totalScore + "\u79ef\u5206");
				replace = replace.replace("s2", "<font color='#fd2a32'>"
						+ getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(orderStore.getWeight())
						+ " + " + "</font>");
			} else {
				comTotalText.setText(getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(realTotal));
				pointTotalText.setVisibility(View.GONE);
				pointText.setVisibility(View.GONE);
				replace = replace.replace("s2", "<font color='#fd2a32'>"
						+ getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(orderStore.getWeight())
						+ "</font>");
			}
			totalText.setText(Html.fromHtml(replace));

		}
		// Builds the points line as HTML: the getDeliverTime segment, then a separator only when
		// both counts are positive, then the getPayTime segment. For example, 20 and 300 give all
		// three parts, while 0 and 300 give only the last one.
		StringBuilder sb = new StringBuilder();
		// 返积分数
		if (orderStore.getDeliverTime() > 0) {
			sb.append("\u8fd4").append(
					"<font color='#fd2a32'>" + orderStore.getDeliverTime()
							+ "</font>").append("\u79ef\u5206");
		}
		if (orderStore.getDeliverTime() > 0 && orderStore.getPayTime() > 0) {
			sb.append("\uff0c");
		}

		if (orderStore.getPayTime() > 0) {
			// The cast narrows getPayTime to an int before it is displayed.
			sb.append("\u73b0\u6709").append(
					"<font color='#fd2a32'>" + (int) orderStore.getPayTime()
							+ "</font>").append("\u79ef\u5206");
		}
		if (!StringUtils.isEmpty(sb.toString())) {
			useScoreText.setVisibility(View.VISIBLE);
			useScoreText.setText(Html.fromHtml(sb.toString()));
		} else {
			useScoreText.setVisibility(View.GONE);
		}
		if (!StringUtils.isEmpty(orderStore.getTrackNo())) {
			scoreRuleText.setVisibility(View.VISIBLE);
			scoreRuleText.setText(orderStore.getTrackNo());
		} else {
			scoreRuleText.setVisibility(View.GONE);
		}
		// The whole points block is hidden only when both the points line and the getTrackNo rule
		// text are empty.
		if (StringUtils.isEmpty(sb.toString())
				&& StringUtils.isEmpty(orderStore.getTrackNo())) {
			pointLayout.setVisibility(View.GONE);
		} else {
			pointLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the footer from the saved Cart by summing across its items: getLength as carriage,
	 * getWidth as the coupon deduction, getHeight as the payable amount, getWeight as point value
	 * (displayed divided by 100), getVolume as points due and getTimestamp as the returned-points
	 * count. Nothing is filled when saveVo is null or has no items.
	 */
	private void fillOrderInfo() {

		if (saveVo != null && saveVo.getItems() != null
				&& saveVo.getItems().size() > 0) {
			double allTotal = 0;
			double coup = 0;
			double discountTotal = 0;
			double total = 0;
			double pointValue = 0;
			long totalScore = 0;
			long serial = 0;
			for (int i = 0; i < saveVo.getItems().size(); i++) {
				allTotal += saveVo.getItems().get(i).getHeight()
						- saveVo.getItems().get(i).getLength()
						+ saveVo.getItems().get(i).getWidth();
				coup += saveVo.getItems().get(i).getLength();
				discountTotal += saveVo.getItems().get(i).getWidth();
				total += saveVo.getItems().get(i).getHeight();
				pointValue += saveVo.getItems().get(i).getWeight();
				totalScore += saveVo.getItems().get(i).getVolume();
				serial += saveVo.getItems().get(i).getTimestamp();
			}

			// 计算商品原价
			double productAllPrice = 0;
			// When orderList is null or empty, productAllPrice stays 0; the commodity total then
			// shows zero, and with any payable amount the discount test below comes out negative.
			if (orderList != null && !orderList.isEmpty()) {
				for (Iterator iterator = orderList.iterator(); iterator
						.hasNext();) {
					CartGroup cartGroup = (CartGroup) iterator.next();
					for (Product2 product : cartGroup.getProducts()) {
						// Version 2 items count at getDiscount(), others at getMarketPrice().
						// Both are multiplied by getProductId(), the same value buildCartItems
						// passes to setCount.
						if (product.getVersion() == 2) {
							productAllPrice += product.getDiscount()
									* product.getProductId();
						} else {
							productAllPrice += product.getMarketPrice()
									* product.getProductId();
						}
						allTotal += product.getDiscount()
								* product.getProductId();
					}
				}
			}

			if (totalScore > 0) {
				comTotalText.setText(getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(productAllPrice) + " + ");
				pointTotalText.setVisibility(View.VISIBLE);
				pointTotalText.setText(totalScore + "\u79ef\u5206");
				pointText.setVisibility(View.VISIBLE);
				pointText.setText(totalScore + "\u79ef\u5206");
			} else {
				comTotalText.setText(getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(productAllPrice));
				pointTotalText.setVisibility(View.GONE);
				pointText.setVisibility(View.GONE);
			}
			// The discount is the original price minus the payable amount, the coupon and the
			// point value divided by 100, plus carriage. For example, with productAllPrice 100,
			// total 80, discountTotal 10, pointValue 500 and coup 6, 100-80-10-5+6 = 11 is shown
			// as an 11 deduction; 0.01 or less hides the row.
			if (productAllPrice - total - discountTotal - pointValue / 100 + coup > 0.01) {
				discountLayout.setVisibility(View.VISIBLE);
				discountText
						.setText("-"
								+ getString(R.string.cart_rmb)
								+ StringUtils.formatPrice(productAllPrice
										- total - discountTotal
										- pointValue / 100 + coup));
			} else {
				discountLayout.setVisibility(View.GONE);
			}
			carriageText.setVisibility(View.VISIBLE);
			carriageText.setText("+" + getString(R.string.cart_rmb)
					+ StringUtils.formatPrice(coup));

			if (discountTotal > 0) {
				couponLayout.setVisibility(View.VISIBLE);
				couponText.setText("-" + getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(discountTotal));
			} else {
				couponLayout.setVisibility(View.GONE);
			}
			// The row is shown only for a positive sum, and its value is divided by 100, so 500
			// displays as 5.
			if (pointValue > 0) {
				jifenLayout.setVisibility(View.VISIBLE);
				jifenText.setText("-" + getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(pointValue / 100));
			} else {
				jifenLayout.setVisibility(View.GONE);
			}
			totalText.setVisibility(View.VISIBLE);

			// 整合应付款文字
			String replace = getString(R.string.xufukuan);
			// Uses the same s2 substitution as fillOrderStoreInfo, with the summed getHeight as
			// the payable amount and a trailing " + " when points are due.
			if (totalScore > 0) {
				replace = replace.replace("s2", "<font color='#fd2a32'>"
						+ getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(total) + " + " + "</font>");
			} else {
				replace = replace.replace("s2", "<font color='#fd2a32'>"
						+ getString(R.string.cart_rmb)
						+ StringUtils.formatPrice(total) + "</font>");
			}
			totalText.setText(Html.fromHtml(replace));
			// This path has no order time, so the time line is hidden.
			orderTimeText.setVisibility(View.GONE);
			StringBuilder sb = new StringBuilder();
			// 返积分数
			if (serial > 0) {
				sb.append("\u8fd4")
						.append("<font color='#fd2a32'>" + (int) serial
								+ "</font>").append("\u79ef\u5206");
			}
			// The summed getTimestamp values and saveVo.getSerial fill the two points segments in
			// the same layout as fillOrderStoreInfo, and getUpdatedAt supplies the rule text.
			if (serial > 0 && saveVo.getSerial() > 0) {
				sb.append("\uff0c");
			}

			if (saveVo.getSerial() > 0) {
				sb.append("\u73b0\u6709").append(
						"<font color='#fd2a32'>" + saveVo.getSerial()
								+ "</font>").append("\u79ef\u5206");
			}
			if (!StringUtils.isEmpty(sb.toString())) {
				useScoreText.setVisibility(View.VISIBLE);
				useScoreText.setText(Html.fromHtml(sb.toString()));
			} else {
				useScoreText.setVisibility(View.GONE);
			}
			if (!StringUtils.isEmpty(saveVo.getUpdatedAt())) {
				scoreRuleText.setVisibility(View.VISIBLE);
				scoreRuleText.setText(saveVo.getUpdatedAt());
			} else {
				scoreRuleText.setVisibility(View.GONE);
			}
			if (StringUtils.isEmpty(sb.toString())
					&& StringUtils.isEmpty(saveVo.getUpdatedAt())) {
				pointLayout.setVisibility(View.GONE);
			} else {
				pointLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The title follows the same payType test as the header but uses orders_success_txt_ for the
	 * non-"1" case; the back arrow runs an OrdersSuccessHomeAction built with this activity.
	 */
	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(
				R.color.title_bg_color));
		TextViewAction action = new TextViewAction(this);
		action.setActionTextColor(getResources().getColor(
				R.color.title_text_color));
		if ("1".equals(payType)) {
			action.setActionText(getString(R.string.zhifuchenggong));
		} else {
			action.setActionText(getString(R.string.orders_success_txt_));
		}
		actionBar.addActionForMiddle(action);

		leftAction = new TextViewAction(this);
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction
				.setPerformAction(new OrdersSuccessHomeAction(MobileOrdersSuccessActivity.this));
		actionBar.addActionForLeft(leftAction);
	}

	@Override
	public void finish() {
		// Every exit path reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Back opens the order details screen and finishes this activity, and the key is still passed
	 * on to the default handling afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goToOrderDetail();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Does nothing when address is null, so the header keeps its inflated text.
	 */
	public void fillAddress() {
		if (address != null) {
			userNameText.setText(getString(R.string.order_receive_text)
					+ address.getCouponName());
			// The phone line prefers getUpdatedAt, then getTipText, and is cleared when both are
			// empty.
			if (!StringUtils.isEmpty(address.getUpdatedAt())) {
				userPhoneText.setText(address.getUpdatedAt());
			} else if (!StringUtils.isEmpty(address.getTipText())) {
				userPhoneText.setText(address.getTipText());
			} else {
				userPhoneText.setText("");
			}

			// getRules "1" and "2" select the two salutation strings; any other value hides the
			// view.
			if ("1".equals(address.getRules())) {
				userGenderText.setVisibility(View.VISIBLE);
				userGenderText.setText(getString(R.string.addr_nvshi));
			} else if ("2".equals(address.getRules())) {
				userGenderText.setVisibility(View.VISIBLE);
				userGenderText.setText(getString(R.string.addr_xiansheng));
			} else {
				userGenderText.setVisibility(View.GONE);
			}

			// Joins the non-empty values of five fields in fixed order, each followed by a space
			// except the last. For example, only getThreshold "A" and getUsageRule "B" give "A B",
			// and only getDiscountText "A" gives "A " with the space kept.
			StringBuilder sb = new StringBuilder();
			if (!StringUtils.isEmpty(address.getDiscountText())) {
				sb.append(address.getDiscountText()).append(" ");
			}
			if (!StringUtils.isEmpty(address.getThreshold())) {
				sb.append(address.getThreshold()).append(" ");
			}
			if (!StringUtils.isEmpty(address.getStatus())) {
				sb.append(address.getStatus()).append(" ");
			}

			if (!StringUtils.isEmpty(address.getValidDays())) {
				sb.append(address.getValidDays()).append(" ");
			}
			if (!StringUtils.isEmpty(address.getUsageRule())) {
				sb.append(address.getUsageRule());
			}

			addressShowText.setText(sb.toString());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.point_mall:
			startActivity(new Intent(MobileOrdersSuccessActivity.this,
					JFShoppingActivity.class));
			break;
		case R.id.save_orders_continue_shopping: // 返回首页
			// When MainActivity's static instance exists, its mainHandler gets a message with what
			// 0 and obj 0; FLAG_ACTIVITY_CLEAR_TOP then removes any activities above an existing
			// MainActivity in the task.
			if (MainActivity.getInstance() != null) {
				Message msg = new Message();
				msg.what = 0;
				msg.obj = 0;
				MainActivity.getInstance().mainHandler.sendMessage(msg);
			}
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		case R.id.orders_details:
			goToOrderDetail();
			break;
		}

	}

	/**
	 * Tags the details screen as opened from "pay". The orderId comes from the first saved item's
	 * getName, or else from orderStore.getOrderId; with neither, no orderId extra is sent.
	 * Finishing afterwards makes the details screen replace this one.
	 */
	protected void goToOrderDetail() {
		Intent orderDetailsIntent = new Intent(
				MobileOrdersSuccessActivity.this,
				MobileOrderByDetailedActivity.class);
		orderDetailsIntent
				.putExtra("from", "pay");
		if (saveVo != null && saveVo.getItems() != null
				&& saveVo.getItems().size() > 0
				&& saveVo.getItems().get(0) != null) {
			orderDetailsIntent.putExtra(
					"orderId",
					saveVo.getItems().get(0).getName());
		} else if (orderStore != null
				&& !StringUtils.isEmpty(orderStore.getOrderId())) {
			orderDetailsIntent.putExtra("orderId",
					orderStore.getOrderId());
		}

		startActivity(orderDetailsIntent);
		finish();
	}

	/**
	 * Clearing first means a repeated call rebuilds the rows instead of appending duplicates.
	 */
	public void buildCartItems() {
		cartItems.clear();

		if (orderStore != null) {
			// A null item list is treated as empty, which gives no rows.
			for (Commodity commodity : orderStore.getItems() != null ? orderStore
					.getItems() : new ArrayList<Commodity>()) {
				TradeRecord tradeRecord = new TradeRecord();
				tradeRecord.setShopName(orderStore.getProductName());
				tradeRecord.setProductId(commodity.getUnit());
				tradeRecord.setImageUrl(commodity.getShopId());
				// getDescription must parse as an integer; it is the same quantity
				// fillOrderStoreInfo multiplies prices by.
				tradeRecord.setCount(Integer.valueOf(commodity.getDescription())
						.intValue());
				tradeRecord.setPrice(commodity.getCostPrice());
				// 商品属性
				String arrts = commodity.getCategory();
				if (!StringUtils.isEmpty(arrts)) {
					StringBuffer buffer = new StringBuffer();
					// 接收商品属性
					if (arrts != null) {
						// Entries are separated by "|||" and each is split on ":::", keeping only
						// its second part, with no separator between kept parts. For example,
						// "a:::red|||b:::L" yields "redL". Entries without ":::" are skipped, and
						// an empty result leaves the attributes unset.
						String[] attributeName = arrts.split("\\|\\|\\|");
						if (attributeName != null && attributeName.length > 0) {
							for (int i = 0; i < attributeName.length; i++) {
								String[] attributeValue = attributeName[i]
										.split(":::");
								if (attributeValue != null
										&& attributeValue.length > 1) {
									buffer.append(attributeValue[1]);
								}
							}
						}
					}
					// 显示商品属性
					if (!StringUtils.isEmpty(buffer.toString())) {
						tradeRecord.setAttributes(buffer.toString());
					}
				}
				tradeRecord.setSpec(commodity.getPackageSpec());
				tradeRecord.setOriginalPrice(commodity.getPrice());
				tradeRecord.setScore(commodity.getWeight());
				tradeRecord.setDetailUrl(commodity.getStatus());
				tradeRecord.setShareUrl(commodity.getOwner());
				tradeRecord.setPointPrice(commodity.getCreateTime());
				// The trimmed shop code is parsed as a long product type: a null or blank code
				// leaves the type unset, and a non-numeric one throws NumberFormatException.
				if (commodity.getShopCode() != null
						&& !StringUtils.isEmpty(commodity.getShopCode().trim()))
					tradeRecord
							.setProductType(Long.valueOf(commodity.getShopCode().trim()).longValue());
				tradeRecord.setExtraInfo(commodity.getVideoUrl());

				if (commodity.getShippingInfo() != null
						&& !StringUtils.isEmpty(commodity.getShippingInfo()
								.getIcon()))
					tradeRecord.setIcon(commodity.getShippingInfo().getIcon());

				cartItems.add(tradeRecord);
			}
		} else {
			// Reached only when orderStore is null, so orderList must be non-null here. Each
			// Product2 becomes one row under its group's shop name, with getProductId as the count
			// and getDiscount as the price, matching the totals in fillOrderInfo.
			for (Iterator iterator = orderList.iterator(); iterator.hasNext();) {
				CartGroup cartGroup = (CartGroup) iterator.next();
				for (Product2 product : cartGroup.getProducts()) {
					TradeRecord tradeRecord = new TradeRecord();
					tradeRecord.setShopName(cartGroup.getShopName());
					tradeRecord.setProductId(product.getSize());
					tradeRecord.setImageUrl(product.getBarcode());
					tradeRecord.setCount(product.getProductId());
					tradeRecord.setPrice(product.getDiscount());
					tradeRecord.setAttributes(product.getShopName());
					if (product.getShipping() != null) {
						tradeRecord.setSpec(product.getShipping().getTitle());
					}
					tradeRecord.setOriginalPrice(product.getMarketPrice());
					tradeRecord.setScore(product.getScore());
					tradeRecord.setDetailUrl(product.getDetailUrl());
					tradeRecord.setShareUrl(product.getShareUrl());
					// getVersion becomes the product type, the same value fillOrderInfo tests
					// against 2 to choose the price.
					tradeRecord.setProductType(product.getVersion());
					tradeRecord.setPointPrice(product.getExpireTime());
					tradeRecord.setExtraInfo(product.getExtraInfo());
					tradeRecord.setSortOrder(product.getSortOrder());
					tradeRecord.setTagText(product.getTagText());
					if (product.getShipping() != null
							&& !StringUtils.isEmpty(product.getShipping()
									.getIcon()))
						tradeRecord.setIcon(product.getShipping().getIcon());

					cartItems.add(tradeRecord);
				}
			}
		}

	}
}
