/*
 * Drives the order confirmation screen. It takes groups of products either as a ready response in
 * the "Orders" extra, or as a "buy_list" that it sends to the getOrders endpoint. It flattens them
 * into one list for the pinned-section adapter and shows the chosen entry, payment options and
 * totals in a list header. The handler, request callbacks and click listeners built here get this
 * activity and call back into methods such as bindOrderData, fetchOrders and startPay. The chosen
 * payment is kept both in orderInfo's code and status code and in the app-wide pay info.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ConfirmOrdersAdapter;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.mobile.model.Cart;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.model.Range;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.CartDeleteDialog2;
import com.zaltavan.mobile.ui.ConfirmTipDialog;
import com.zaltavan.mobile.ui.CouponConfirmDialog;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MobileConfirmOrdersActivity extends BaseActivity implements View.OnClickListener {

	PinnedSectionListView ordersListView;
	private ActionBarView actionBar;
	ConfirmOrdersAdapter ordersAdapter;
	private View headerView;
	private TextView userNameText;
	private TextView userGenderText;
	private TextView userPhoneText;
	private TextView addressText;
	private TextView addressTagText;
	private RelativeLayout addressSelectedLayout;
	private TextView addAddressText;
	private TextView selectAddressText;

	private TextView confirmAddressText;
	private TextView totalNumText;
	private RelativeLayout ordersContentLayout;
	private LoadingView loadingView;
	RelativeLayout addressLayout;
	private ImageView arrowIcon;
	private RelativeLayout cashLayout;
	private RelativeLayout cardLayout;
	private RelativeLayout clientLayout;
	private ImageView itemEndIcon0;
	private ImageView itemEndIcon1;
	private ImageView itemEndIcon2;
	private ImageView itemEndIcon3;
	Button confirmButton;
	RelativeLayout addAddressLayout;
	RelativeLayout confirmMsgLayout;
	private ImageView msgLogo;
	private ImageView msgCancel;
	private TextView msgContent;
	private TextView totalPointText;
	private RelativeLayout weixinLayout;

	/**
	 * Set elsewhere in the package, never read in this class; the groups that drive the screen are
	 * in shopGroups.
	 */
	Cart orderCartData;
	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Source of truth for every total computed here; onCreate may replace the list with the
	 * "buy_list" extra, so the adapter only sees the list that exists when it is first created.
	 */
	ArrayList<CartGroup> shopGroups = new ArrayList<CartGroup>();
	/**
	 * Flattened view of shopGroups for the pinned-section list: each CartGroup is followed
	 * directly by its products, in order.
	 */
	ArrayList listItems = new ArrayList();
	/**
	 * Filled from outside this class before payByWeixin runs; its getters feed every field of the
	 * PayReq.
	 */
	ContactCard wechatPayInfo;
	/**
	 * Holds the categories, payment extras and page index that bindOrderData reads, and carries
	 * the chosen payment in its code and status code.
	 */
	ApiResponse orderInfo;
	ConfirmTipDialog addressPicker;
	ReceiverInfo paymentInfo;
	/**
	 * Rebuilt by calculateTotal; it ends up holding the selected coupon of the last group that has
	 * one, or null.
	 */
	Coupon3 orderRequest;
	Coupon3 submitRequest;
	/**
	 * Payable amount after promotions, coupons and points, clamped at zero, plus discountAmount.
	 */
	protected double totalAmount;
	/**
	 * Despite its name, calculateTotal fills this with the sum of positive shipping fees across
	 * groups, added after the zero clamp.
	 */
	protected double discountAmount;
	/**
	 * Same instance is handed to the adapter, the network modules and the app's mainHandler, so
	 * results from all of them arrive on this handler.
	 */
	Handler handler = new MobileConfirmOrdersHandler(this);

	boolean fromCart = false;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	CouponConfirmDialog requestTask;
	private CartDeleteDialog2 backConfirmDialog;
	CartDeleteDialog2 progressDialog;
	/**
	 * Null means nothing chosen; getAddressState returns 0 in that case, and refreshAddressView
	 * also treats an entry whose coupon type is "0" as null.
	 */
	Coupon2 selectedAddress = null;
	/**
	 * Layout id of the checked payment row, or -1 when none has been checked yet.
	 */
	int currentPaymentId = -1;

	IWXAPI wxApi; // made in onCreate: the factory needs the attached context

	/**
	 * Both start empty and must be set before payByAlipay concatenates them into the signed order
	 * string.
	 */
	String alipayOrderInfo = "";
	String alipaySign = "";

	private CartDeleteDialog2 payFailedDialog;
	PayReq payReq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first because the API factory below needs an attached context.
		super.onCreate(savedInstanceState);
		wxApi = WXAPIFactory.createWXAPI(this, null);
		setContentView(R.layout.mobile_confirm_orders_layout);

		Intent intent = this.getIntent();
		// The "Orders" path fills both orderInfo and shopGroups from one serialized response.
		if (intent != null && intent.hasExtra("Orders")) {
			orderInfo = (ApiResponse) intent.getSerializableExtra("Orders");
			shopGroups.addAll(orderInfo.getProducts());
		}

		initActionBar();

		// initViews must run before initHeaderViews: the header view is inflated there, and
		// initHeaderViews looks up its children.
		initViews();
		initHeaderViews();
		initLoadingView();

		// The "from" path discards any groups already loaded, uses "buy_list" instead, and asks
		// the server for a fresh order through fetchOrders; the selection starts from the app's
		// current page value.
		if (intent != null && intent.hasExtra("from")) {
			shopGroups = (ArrayList) intent.getSerializableExtra("buy_list");
			fromCart = true;
			selectedAddress = ZaltaVanApp.getInstance().getCurrentPage();
			fetchOrders(shopGroups);
		}

		// When orderInfo has categories, their first entry overrides any selection taken from the
		// app above.
		if (orderInfo != null && orderInfo.getCategories() != null && orderInfo.getCategories().isEmpty() == false) {
			selectedAddress = orderInfo.getCategories().get(0);
		}

		// Flattening happens after the possible replacement of shopGroups, so listItems always
		// matches the list that calculateTotal reads.
		for (Object group : shopGroups) {
			listItems.add(group);

			for (Object item : ((CartGroup) group).getProducts()) {
				listItems.add(item);
			}
		}

		// Only the "Orders" path binds here; the fromCart path leaves the screen in its loading
		// state after fetchOrders.
		if (!fromCart) {
			bindOrderData();
		}

		initWeixinApi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the statistics service can time this page.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(this.getResources().getColor(R.color.title_bg_color));

		TextViewAction title = new TextViewAction(this);
		title.setActionTextColor(this.getResources().getColor(R.color.title_text_color));
		title.setActionText(this.getString(R.string.orders_title));
		actionBar.addActionForMiddle(title);

		TextViewAction backAction = new TextViewAction(this);
		backAction.setDrawableLeft(R.drawable.back);
		// The back arrow goes through a listener bound to this activity instead of finishing
		// directly.
		backAction.setPerformAction(new ConfirmOrdersActionListener(this));
		actionBar.addActionForLeft(backAction);
	}

	private void initHeaderViews() {

		confirmMsgLayout = (RelativeLayout) headerView.findViewById(R.id.confirm_msg_re);
		 msgLogo = (ImageView) headerView.findViewById(R.id.msg_logo);
		 msgCancel = (ImageView) headerView.findViewById(R.id.msg_cancel);
		 msgContent = (TextView) headerView.findViewById(R.id.msg_content);
		 msgCancel.setOnClickListener(this);
		
		userNameText = (TextView) headerView.findViewById(R.id.orders_user_name);
		userGenderText = (TextView) headerView.findViewById(R.id.orders_user_gender);
		userPhoneText = (TextView) headerView.findViewById(R.id.orders_user_phone);
		addressText = (TextView) headerView.findViewById(R.id.orders_address);
		addressTagText = (TextView) headerView.findViewById(R.id.cart_addrress_label);
		arrowIcon = (ImageView) headerView.findViewById(R.id.orders_jiantou);
		addressSelectedLayout = (RelativeLayout) headerView.findViewById(R.id.confirm_orders_addres_have);
		addAddressLayout = (RelativeLayout) headerView.findViewById(R.id.orders_add_address_layout);
		addAddressText = (TextView) headerView.findViewById(R.id.orders_add_address);
		selectAddressText = (TextView) headerView.findViewById(R.id.orders_select_address);

		cashLayout = (RelativeLayout) headerView.findViewById(R.id.payment_cash_layout);
		cardLayout = (RelativeLayout) headerView.findViewById(R.id.payment_card_layout);
		clientLayout = (RelativeLayout) headerView.findViewById(R.id.payment_client_layout);
		weixinLayout = (RelativeLayout) headerView.findViewById(R.id.payment_weixin_layout);
		itemEndIcon0 = (ImageView) headerView.findViewById(R.id.cart_product_item_end0);
		itemEndIcon1 = (ImageView) headerView.findViewById(R.id.cart_product_item_end1);
		itemEndIcon2 = (ImageView) headerView.findViewById(R.id.cart_product_item_end2);
		itemEndIcon3 = (ImageView) headerView.findViewById(R.id.cart_product_item_end3);
		// Software layers apply only on API 11 and up, where setLayerType exists; the four
		// trailing icons are drawn without hardware acceleration.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			itemEndIcon0.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			itemEndIcon1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			itemEndIcon2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			itemEndIcon3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

	}

	@SuppressLint("NewApi")
	private void initViews() {

		confirmButton = (Button) findViewById(R.id.confirm_orders_button);

		ordersListView = (PinnedSectionListView) findViewById(R.id.orders_listView);

		// Inflated with no parent and added as a list header, so header children have to be found
		// through headerView, not findViewById.
		headerView = LayoutInflater.from(this).inflate(R.layout.confirm_orders_header_layout, null);
		ordersListView.addHeaderView(headerView);

		ordersListView.setOnScrollListener(new ConfirmOrdersScrollListener(this));

		totalNumText = (TextView) findViewById(R.id.orders_total_num);
		ordersContentLayout = (RelativeLayout) findViewById(R.id.orders_context);
		addressLayout = (RelativeLayout) findViewById(R.id.addr_re);
		confirmAddressText = (TextView) findViewById(R.id.confirm_addr);
		totalPointText = (TextView)findViewById(R.id.orders_total_point);
	}

	/**
	 * Mode for the adapter: -1 when orderInfo has no categories, 0 when there are some but none is
	 * selected, 1 when one is selected; for example, three categories and a null selectedAddress
	 * give 0.
	 */
	final int getAddressState() {
		if (orderInfo.getCategories() == null || orderInfo.getCategories().isEmpty()) {
			return -1;
		}

		if (selectedAddress == null) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * Safe to call again after new data: the first call creates the adapter, and later calls only
	 * refresh its mode and redraw.
	 */
	final void bindOrderData() {
		showContent();

		if (ordersAdapter == null) {
			ordersAdapter = new ConfirmOrdersAdapter(this, handler, listItems, shopGroups, imageLoader, fromCart);
			ordersAdapter.setMode(getAddressState());

			ordersListView.setAdapter(ordersAdapter);
		} else {
			ordersAdapter.setMode(getAddressState());
			ordersAdapter.notifyDataSetChanged();
		}

		// Only the cart path lets the user tap the header to pick another entry; otherwise the
		// arrow is hidden and the row ignores taps.
		if (fromCart) {
			arrowIcon.setVisibility(View.VISIBLE);
			addAddressLayout.setOnClickListener(new AddressClickListener(this));
		} else {
			arrowIcon.setVisibility(View.GONE);
			addAddressLayout.setClickable(false);
		}

		calculateTotal();
		refreshAddressView();

		// Each payment row is shown only if its key is in the order's extras, and the app's saved
		// pay type preselects the matching row; for example, a saved "21" with extras {"00","21"}
		// shows the cash and weixin rows and checks weixin.
		String payType = ZaltaVanApp.getInstance().getPayInfo();
		if (orderInfo.getExtras().containsKey("20")) {
			clientLayout.setVisibility(View.VISIBLE);
			if ("20".equals(payType))
				selectPayment(R.id.payment_client_layout);
		} else
			clientLayout.setVisibility(View.GONE);

		if (orderInfo.getExtras().containsKey("21")) {
			weixinLayout.setVisibility(View.VISIBLE);
			if ("21".equals(payType))
				selectPayment(R.id.payment_weixin_layout);
		} else
			weixinLayout.setVisibility(View.GONE);

		if (orderInfo.getExtras().containsKey("01")) {
			cardLayout.setVisibility(View.VISIBLE);
			if ("01".equals(payType))
				selectPayment(R.id.payment_card_layout);
		} else
			cardLayout.setVisibility(View.GONE);

		if (orderInfo.getExtras().containsKey("00")) {
			cashLayout.setVisibility(View.VISIBLE);
			if ("00".equals(payType))
				selectPayment(R.id.payment_cash_layout);
		} else
			cashLayout.setVisibility(View.GONE);

		cashLayout.setOnClickListener(new CashPaymentClickListener(this));
		cardLayout.setOnClickListener(new CardPaymentClickListener(this));
		clientLayout.setOnClickListener(new ClientPaymentClickListener(this));
		weixinLayout.setOnClickListener(new WeixinPaymentClickListener(this));

		// A nonzero page index greys out and disables the confirm button; the listener is still
		// attached below either way.
		if (orderInfo != null && orderInfo.getPageIndex() != 0) {
			confirmButton.setEnabled(false);
			confirmButton.setBackgroundResource(R.color.font_color_light_grey);
		} else {

			confirmButton.setBackgroundResource(R.color.detial_main_color);
			confirmButton.setEnabled(true);
		}

		confirmButton.setOnClickListener(new ConfirmOrdersClickListener(this));

		// Fetches the first 100 coupons of type "6" for the first shop; the reply arrives on the
		// shared handler.
		loadCouponList(0, 100, "6");

	}

	/**
	 * Only the first group's shop id is sent; an empty or null group list sends an empty shop id.
	 */
	private void loadCouponList(int pageNum, int pageSize, String type) {
		String shopId = "";
		if (shopGroups != null && !shopGroups.isEmpty()) {
			shopId = shopGroups.get(0).getShopId();
		}
		UserModule2.getInstance().userCouponList(pageNum, pageSize, type, handler, shopId, 2);
	}

	/**
	 * Shows a wait dialog and hands everything to the cart module; the save result comes back
	 * through the handler.
	 */
	protected void saveOrder(ArrayList list, String lng, String lat, String addressId, String paymentType, Coupon3 requestTask) {
		

		WaitDialogManager.show(this,false);
		CartModule2.getInstance().saveorder(handler, list, lng, lat, addressId, paymentType, fromCart,requestTask);
	}

	protected boolean initReceiver() {
		return true;

	}

	/**
	 * Toggles the header between three states: a selected entry with its details, a "select"
	 * prompt when categories exist, or an "add" prompt when there are none.
	 */
	public void refreshAddressView() {

		// An entry whose coupon type is "0" is cleared here, so this method can change
		// selectedAddress as well as the views.
		if (selectedAddress != null && "0".equals(selectedAddress.getCouponType())) {
			selectedAddress = null;
		}
		if (selectedAddress != null) {
			addressSelectedLayout.setVisibility(View.VISIBLE);
			addAddressText.setVisibility(View.INVISIBLE);
			selectAddressText.setVisibility(View.GONE);
			String receiverText = String.format(getString(R.string.cart_bottom_receive), selectedAddress.getCouponName());
			SpannableString ss = new SpannableString(receiverText);
			// The bold span starts at the fixed index 9 of the formatted receiver text, so that
			// text must be longer than 9 characters or setSpan throws.
			ss.setSpan(new StyleSpan(Typeface.BOLD), 9, receiverText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			userNameText.setText(ss);
			// Rules value "1" or "2" picks one of two label strings; any other value hides the
			// label.
			if ("1".equals(selectedAddress.getRules())) {
				userGenderText.setVisibility(View.VISIBLE);
				userGenderText.setText(getString(R.string.addr_nvshi));
			} else if ("2".equals(selectedAddress.getRules())) {
				userGenderText.setVisibility(View.VISIBLE);
				userGenderText.setText(getString(R.string.addr_xiansheng));
			} else
				userGenderText.setVisibility(View.GONE);

			String mobileStr = null;
			// Fills the phone line from getUpdatedAt, falling back to getTipText, then to an empty
			// value; the bold span below starts at the fixed index 12.
			if (!StringUtils.isEmpty(selectedAddress.getUpdatedAt())) {
				mobileStr = String.format(getString(R.string.cart_num), selectedAddress.getUpdatedAt());
			} else if (!StringUtils.isEmpty(selectedAddress.getTipText())) {
				mobileStr = String.format(getString(R.string.cart_num), selectedAddress.getTipText());
			} else
				mobileStr = String.format(getString(R.string.cart_num), "");
			SpannableString sp1 = new SpannableString(mobileStr);
			sp1.setSpan(new StyleSpan(Typeface.BOLD), 12, sp1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			userPhoneText.setText(sp1);

			final StringBuilder stringBuilder = new StringBuilder();
			// Three fixed titles map to their own label text and background; any other title is
			// shown as it is on a custom background. Leading spaces go into the address text, and
			// their count depends on the tag: titles of six or more characters add none.
			if (!StringUtils.isEmpty(selectedAddress.getTitle())) {
				addressTagText.setVisibility(View.VISIBLE);
				if("家".equals(selectedAddress.getTitle())){
					addressTagText.setText(getString(R.string.addr_tag_home));
					addressTagText.setBackgroundResource(R.drawable.addr_tag_home_bg);
					stringBuilder.append("        ");
				}else if("公司".equals(selectedAddress.getTitle())){
					addressTagText.setText(getString(R.string.addr_tag_com));
					addressTagText.setBackgroundResource(R.drawable.addr_tag_com_bg);
					stringBuilder.append("         ");
				}else if("学校".equals(selectedAddress.getTitle())){
					addressTagText.setText(getString(R.string.addr_tag_sch));
					addressTagText.setBackgroundResource(R.drawable.addr_tag_sch_bg);
					stringBuilder.append("         ");
				}else {
					addressTagText.setText(selectedAddress.getTitle());
					addressTagText.setBackgroundResource(R.drawable.addr_tag_zidingyi_bg);
					if(selectedAddress.getTitle().length() == 1){
						// A one-character custom title is padded with two spaces on each side.
						addressTagText.setText("  "+selectedAddress.getTitle()+"  ");
						stringBuilder.append("        ");
					} else if(selectedAddress.getTitle().length() == 2){
						stringBuilder.append("        ");
					}else if(selectedAddress.getTitle().length() == 3){
						stringBuilder.append("           ");
					}else if(selectedAddress.getTitle().length() == 4){
						stringBuilder.append("              ");
					}else if(selectedAddress.getTitle().length() == 5){
						stringBuilder.append("                 ");
					}
				}
			}else addressTagText.setVisibility(View.GONE);
			
			// Joins the non-empty parts with single spaces; the header shows the result with its
			// leading spaces, while the bottom bar shows it trimmed.
			if (!StringUtils.isEmpty(selectedAddress.getDiscountText())) {
				stringBuilder.append(selectedAddress.getDiscountText()).append(" ");
			}
			if (!StringUtils.isEmpty(selectedAddress.getThreshold())) {
				stringBuilder.append(selectedAddress.getThreshold()).append(" ");
			}
			if (!StringUtils.isEmpty(selectedAddress.getStatus())) {
				stringBuilder.append(selectedAddress.getStatus()).append(" ");
			}
			if (!StringUtils.isEmpty(selectedAddress.getValidDays())) {
				stringBuilder.append(selectedAddress.getValidDays()).append(" ");
			}
			if (!StringUtils.isEmpty(selectedAddress.getUsageRule())) {
				stringBuilder.append(selectedAddress.getUsageRule());
			}
			addressText.setText(stringBuilder.toString());
			confirmAddressText.setText(getString(R.string.cart_addr, stringBuilder.toString().trim()));
		} else {
			// Reads orderInfo's categories directly, so this branch requires orderInfo and its
			// category list to be non-null.
			if (orderInfo.getCategories().isEmpty() == false) {
				addressSelectedLayout.setVisibility(View.INVISIBLE);
				selectAddressText.setVisibility(View.VISIBLE);
				addAddressText.setVisibility(View.GONE);
			} else {
				addressSelectedLayout.setVisibility(View.INVISIBLE);
				addAddressText.setVisibility(View.VISIBLE);
				selectAddressText.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes 23 and 10 both take a new selection from the "AddressVo" extra and post
		// message 5 so the handler can react; a null result intent leaves the selection as it is.
		if (requestCode == 23) {
			if (data != null) {
				selectedAddress = (Coupon2) data.getSerializableExtra("AddressVo");
				handler.sendEmptyMessage(5);
			}
		} else if (requestCode == 9) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		}else if (requestCode == 10) {
			if (data != null) {
				selectedAddress = (Coupon2) data.getSerializableExtra("AddressVo");
				handler.sendEmptyMessage(5);
			}
		}
			
			// Checked apart from the chain above; the returned "invoice" is stored only on the
			// first group, then the list is redrawn.
			if (requestCode == 100 && data != null) {
				Range info = (Range) data.getSerializableExtra("invoice");
				if (info != null && shopGroups != null && !shopGroups.isEmpty()) {
					
					shopGroups.get(0).setInvoice(info);
					if (ordersAdapter != null) {
						ordersAdapter.notifyDataSetChanged();
					}
				}

			}
			
			
			// The app-wide isLoaded flag is consumed and reset here, so one flag set leads to one
			// message 19. Without it, the failure event is logged and the wait dialog is
			// dismissed.
			if (requestCode == 19) {
				if (ZaltaVanApp.getInstance().isLoaded) {
					ZaltaVanApp.getInstance().isLoaded = false;
					handler.sendEmptyMessage(19);
					StatService.onEvent(this, "1005", "分享成功", 1);
					Log.e("tag","确认订单页领取红包分享成功");
				}else {
					StatService.onEvent(this, "1005", "分享失败", 1);
					WaitDialogManager.dismiss(this);
				}
			}
		

		// super runs last, after this activity has handled every request code.
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Runs a CartTask with operation 2 over the given items; that task's code decides what happens
	 * next.
	 */
	void loadOrderDetails(ArrayList listItems) {
		new CartTask().execute(2, listItems);

	}

	/**
	 * Reads coordinates and coupon fields from the current selection, or sends empty strings when
	 * there is none, and requests getOrders; the reply goes to ConfirmOrdersCallback.
	 */
	public void fetchOrders(final ArrayList orderlist) {
		String lng = "";
		String lat = "";
		String couponType = "";
		String couponId = "";
		
		if (selectedAddress != null) {
			lng = selectedAddress.getDescription();
			lat = selectedAddress.getEndTime();
			String coupImage = selectedAddress.getImageUrl();
			// The image field wins unless it is empty, "0" or the literal text "null", in which
			// case the icon field is sent instead.
			if (TextUtils.isEmpty(coupImage) || "0".equals(coupImage) || "null".equals(coupImage)) {
				couponType = selectedAddress.getIconUrl();
			} else {
				couponType = coupImage;
			}
			couponId = selectedAddress.getCouponId();
		}

		showLoadingState();
		// Clears any earlier dialog reference before a new order request.
		requestTask = null;

		ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/getOrders", orderlist, lng, lat, couponType, true, fromCart,couponId);
		request.setCallback(new ConfirmOrdersCallback(this));
		try {
			// A CommandException here is only printed; no callback runs, and the screen stays in
			// the loading state set just above.
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	private void showLoadingState() {
		ordersContentLayout.setVisibility(View.INVISIBLE);
		loadingView.setState(LoadingView.LOADING);

	}

	final void showContent() {
		ordersContentLayout.setVisibility(View.VISIBLE);
		loadingView.setState(LoadingView.HIDE);

	}

	public void initLoadingView() {
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		// The reload button of the loading view goes to a listener bound to this activity.
		loadingView.setReloadListener(new ConfirmOrdersReloadListener(this));

	}

	/**
	 * Only connection errors and timeouts switch to the no-network state and hide the content; any
	 * other code, or a null exception, shows the content again.
	 */
	public void showNetError(CommandException e) {

		if (e != null && (e.getCode() == NetErrorCode.NET_CONNECTION_ERROR.getCode() || e.getCode() == NetErrorCode.NET_ERROR_TIMEOUTMSG.getCode())) {
			loadingView.setState(LoadingView.NO_NETWORK);
			ordersContentLayout.setVisibility(View.GONE);
			ordersContentLayout.setEnabled(false);
		} else {
			ordersContentLayout.setVisibility(View.VISIBLE);
			ordersContentLayout.setEnabled(true);
			loadingView.setState(LoadingView.HIDE);

		}

	}

	/**
	 * Cash and card set code "0", the client and weixin rows set code "1"; the status code is the
	 * row's extras key, which startPay reads later. The choice is also saved app-wide, and then
	 * the check mark moves from the previous row to this one.
	 */
	public void selectPayment(int view) {
		if (view == R.id.payment_cash_layout && orderInfo != null) {
			orderInfo.setCode("0");
			orderInfo.setStatusCode("00");
			ZaltaVanApp.getInstance().savePayInfo("00", "货到现金", "0");
		}
		if (view == R.id.payment_card_layout && orderInfo != null) {
			orderInfo.setCode("0");
			orderInfo.setStatusCode("01");
			ZaltaVanApp.getInstance().savePayInfo("01", "货到刷卡", "0");
		}
		if (view == R.id.payment_client_layout && orderInfo != null) {
			orderInfo.setCode("1");
			orderInfo.setStatusCode("20");
			ZaltaVanApp.getInstance().savePayInfo("20", "支付客户端", "1");
		}
		if (view == R.id.payment_weixin_layout && orderInfo != null) {
			orderInfo.setCode("1");
			orderInfo.setStatusCode("21");
			ZaltaVanApp.getInstance().savePayInfo("21", "微信支付", "1");
		}

		// Unchecking first means at most one row shows the selected drawable; passing -1 only
		// clears the current one.
		if (currentPaymentId != -1) {
			setPaymentChecked(currentPaymentId, false);
		}

		if (view != -1) {
			setPaymentChecked(view, true);
		}

		currentPaymentId = view;
	}

	/**
	 * Expects the row's first child to be an ImageView; any other layout returns quietly without
	 * changing anything.
	 */
	private void setPaymentChecked(int view, boolean checked) {
		if (headerView == null) {
			return;
		}

		RelativeLayout streamerLayout = (RelativeLayout) headerView.findViewById(view);
		if (streamerLayout == null) {
			return;
		}
		if (streamerLayout.getChildCount() == 0 || streamerLayout.getChildAt(0) == null) {
			return;
		}

		if (streamerLayout.getChildAt(0) instanceof ImageView == false) {
			return;
		}

		ImageView checkIcon = (ImageView) streamerLayout.getChildAt(0);
		if (checked) {
			checkIcon.setBackgroundResource(R.drawable.check_selected);
		} else {
			checkIcon.setBackgroundResource(R.drawable.check_normal);
		}

	}

	/**
	 * Sums quantity-weighted prices per group, subtracts promotions, the group's coupon and
	 * points, clamps at zero, then adds shipping. Example: items 2×10.0 and 1×5.0 give 25; a
	 * shared promotion with threshold 20 and amount 3 gives 22; a coupon worth 5 gives 17; 300
	 * points give 14; a 6.0 shipping fee gives a totalAmount of 20.
	 */
	final void calculateTotal() {
		double total = 0;
		discountAmount = 0;
		orderRequest = null;
		long totalPoint = 0;
		List<PromotionDiscount> discountItemList = new ArrayList<PromotionDiscount>();
		for (Object object : shopGroups) {
			CartGroup group = (CartGroup) object;
			discountItemList.clear();
			for (Object objectItem : group.getProducts()) {
				Product2 item = (Product2) objectItem;
				if (item.hasPromotion() && !hasGroupKey(discountItemList, item.getPromotion())) {
					discountItemList.add(item.getPromotion());
				}
				total += item.getProductId() * item.getDiscount();
				// Only version-2 items add to the point total, as expire time times the same
				// multiplier used for the price.
				if (item.getVersion() == 2) {
					totalPoint += item.getExpireTime() * item.getProductId();
				}
			}

			// discountItemList is cleared for each group and holds one promotion per group key.
			// Only items whose promotion shares the same group key count toward the threshold.
			double discountTotal = 0;
			for (PromotionDiscount promotion : discountItemList) {
				double discountSubTotal = 0;
				for (Object objectItem : group.getProducts()) {
					Product2 item = (Product2) objectItem;
					if (item.getPromotion() != null && StringUtils.isEqual(promotion.getGroupKey(), item.getPromotion().getGroupKey())) {
						discountSubTotal += item.getDiscount() * item.getProductId();
					}
				}

				// A promotion applies at most once per group, as soon as the subtotal of its key
				// reaches the threshold; the comparison is inclusive.
				if (discountSubTotal >= promotion.getThreshold()) {
					discountTotal += promotion.getDiscountAmount();
				}
			}

			total -= discountTotal;

			if (group.getShipping() != null) {
				if (group.getShipping().getFee() > 0) {
					discountAmount += group.getShipping().getFee();
				}
			}
			if (group.getSelectedCoupon() != null) {
				total -= group.getSelectedCoupon().getValue();
				orderRequest = group.getSelectedCoupon();
			}
			// points are converted at 100 per currency unit
			if (group.getPoints() > 0) {
				total -= group.getPoints() / 100.0;
			}
		}

		// The clamp runs before shipping is added, so shipping is charged in full even when
		// discounts exceed the goods total.
		if (total < 0) {
			total = 0;
		}

		totalAmount = total;

		totalAmount += discountAmount;

		String totalStr = getString(R.string.confir_bottom_total, StringUtils.formatPrice(totalAmount));
		SpannableString sp1 = new SpannableString(totalStr);
		// The first character gets a 13dip size and the rest 19dip, so the formatted total must be
		// at least one character long.
		sp1.setSpan(new AbsoluteSizeSpan(13, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sp1.setSpan(new AbsoluteSizeSpan(19, true), 1, totalStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		totalNumText.setText(sp1);

		if (totalPoint > 0) {
			totalPointText.setVisibility(View.VISIBLE);
			SpannableString spTotalPoint = new SpannableString(getString(R.string.confirm_score, StringUtils.formatPrice(totalPoint)));
			// Enlarges the text from index 3 up to two characters before the end, so the formatted
			// string must be longer than five characters.
			spTotalPoint.setSpan(new AbsoluteSizeSpan(19, true), 3, spTotalPoint.toString().length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			totalPointText.setText(spTotalPoint);
		} else {
			totalPointText.setVisibility(View.GONE);
		}
	}

	/**
	 * Compares group keys through StringUtils.isEqual, so two promotions with the same key count
	 * as a duplicate even if they are different objects.
	 */
	private static boolean hasGroupKey(List<PromotionDiscount> list, PromotionDiscount promotion) {
		for (PromotionDiscount p : list) {
			if (StringUtils.isEqual(p.getGroupKey(), promotion.getGroupKey())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.msg_cancel:
			confirmMsgLayout.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	public void initWeixinApi() {
		payReq = new PayReq();
		// Registering here and publishing the handler as the app's mainHandler lets code outside
		// this activity post results to it; onDestroy clears that reference.
		wxApi.registerApp("YOUR_WX_APP_ID");
		ZaltaVanApp.getInstance().mainHandler = handler;
	}

	/**
	 * Only status codes "20" and "21" start a payment; cash and card leave this as a no-op.
	 */
	final void startPay() {

		if ("20".equals(orderInfo.getStatusCode())) {
			StatService.onEvent(this, "1001", "支付宝" + getString(R.string.save_orders_pay), 1);
			payByAlipay();
		} else if ("21".equals(orderInfo.getStatusCode())) {
			StatService.onEvent(this, "1001", "微信" + getString(R.string.save_orders_pay), 1);
			payByWeixin();
		}

	}

	protected void payByAlipay() {

		// Builds the order string, then &sign="<sign>"&sign_type="RSA", and runs PayRunnable on a
		// new thread, off the UI thread.
		String tempInfo = alipayOrderInfo + "&sign=\"" + alipaySign + "\"&" + getSignType();
		PayRunnable payRunnable = new PayRunnable(this, tempInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void payByWeixin() {

		// Without the app installed it only shows a toast; otherwise it fills a PayReq from
		// wechatPayInfo and sends it.
		if (!wxApi.isWXAppInstalled()) {
			ZaltaVanApp.showToast("您没有安装微信");
		} else {

			WaitDialogManager.show(this);

			payReq.appId = wechatPayInfo.getCode();
			payReq.partnerId = wechatPayInfo.getEmail();
			payReq.prepayId = wechatPayInfo.getAddress();
			payReq.packageValue = wechatPayInfo.getMobile();
			payReq.nonceStr = wechatPayInfo.getName();
			payReq.timeStamp = wechatPayInfo.getNote();

			List<NameValuePair> signParams = new LinkedList<NameValuePair>();
			signParams.add(new BasicNameValuePair("appid", payReq.appId));
			signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
			signParams.add(new BasicNameValuePair("package", payReq.packageValue));
			signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
			signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
			signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));

			payReq.sign = wechatPayInfo.getZip();

			Log.e("orion", signParams.toString());

			// Registers again with the app id from the payment data before sending, so the request
			// goes out under that id.
			wxApi.registerApp(wechatPayInfo.getCode());
			wxApi.sendReq(payReq);

		}
	}


	public String getSignType() {
		return "sign_type=\"RSA\"";
	}

	final void showPayFailedDialog() {
		// The dialog is created once and reused; its text and buttons are reset on each show.
		if (payFailedDialog == null) {
			payFailedDialog = new CartDeleteDialog2(this);
			payFailedDialog.setCallback(new ConfirmOrdersCouponCallback(this));
		}
		payFailedDialog.setTipsAndInfo("提示", getString(R.string.pay_failed_tishi));
		payFailedDialog.setYesAndNoText("以后再说", "继续支付");
		payFailedDialog.show();
	}

	protected void gotoOrdersAll() {
		Intent intent = new Intent(this, AllOrdersActivity.class);
		intent.putExtra("from", "pay");
		startActivity(intent);
		finish();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the app-wide handler reference so later posts do not reach a destroyed activity.
		ZaltaVanApp.getInstance().mainHandler = null;
	}

	@Override
	public void onBackPressed() {
		showBackConfirmDialog();
	}

	public void showBackConfirmDialog() {
		if (backConfirmDialog == null) {
			backConfirmDialog = new CartDeleteDialog2(this);
			backConfirmDialog.setCallback(new ConfirmOrdersFinishCallback(this));
		}
		backConfirmDialog.setTipsAndInfo("确认", getString(R.string.tishi_txt));
		backConfirmDialog.setYesAndNoText(getString(R.string.tishi_xiang), getString(R.string.tishi_quyi));
		backConfirmDialog.show();

	}

	/**
	 * Same quantity-times-price sum as calculateTotal, but without promotions, shipping, coupons
	 * or points.
	 */
	public double calculateGoodsTotal() {
		double price = 0d;
		for (Object object : shopGroups) {
			CartGroup orders = (CartGroup) object;
			for (Object objectItem : orders.getProducts()) {
				Product2 item = (Product2) objectItem;
				price += item.getProductId() * item.getDiscount();
			}
		}
		return price;
	}

	/**
	 * Called from page JavaScript through the bridge; it stores the share texts in fields and
	 * closes the wait dialog.
	 */
	@JavascriptInterface
	public void share(String title, String msg, String uri) {
		WaitDialogManager.dismiss(this);
		this.shareTitle = title;
		this.shareContent = msg;
		this.shareUrl = uri;

	}

	
	/**
	 * Maps each payment key to its tracking label with a timestamp formatted to seconds; "orders"
	 * logs an order placement with the order id, and any other value logs nothing.
	 */
	public void trackPaymentType(String paymentType,String orderId) {
		if("00".equals(paymentType)){
			UserModule2.getInstance().viewTrace("", "firm_order", "cod", "", "", "pay", ZaltaVanApp.getInstance().getUid(),
					DateUtil.formatSecondTime(System.currentTimeMillis()));
		}else if("01".equals(paymentType)){
			UserModule2.getInstance().viewTrace("", "firm_order", "cash_card", "", "", "pay", ZaltaVanApp.getInstance().getUid(),
					DateUtil.formatSecondTime(System.currentTimeMillis()));
		}else if("20".equals(paymentType)){
			
			UserModule2.getInstance().viewTrace("", "firm_order", "alipay", "", "", "pay", ZaltaVanApp.getInstance().getUid(),
					DateUtil.formatSecondTime(System.currentTimeMillis()));
		}else if("21".equals(paymentType)){
			UserModule2.getInstance().viewTrace("", "firm_order", "wechat", "", "", "pay", ZaltaVanApp.getInstance().getUid(),
					DateUtil.formatSecondTime(System.currentTimeMillis()));
		}else if("orders".equals(paymentType)){
			UserModule2.getInstance().viewTrace("", "firm_order", "place_order", orderId, "", "place_order", ZaltaVanApp.getInstance().getUid(),
					DateUtil.formatSecondTime(System.currentTimeMillis()));
		}
		
	}
}
