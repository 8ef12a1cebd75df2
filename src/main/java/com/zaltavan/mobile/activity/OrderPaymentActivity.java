/*
 * Runs the payment confirmation screen for an order that is already saved, then hands the payment
 * to Alipay or WeChat Pay. onCreate reads the order data from the launching intent, builds the
 * action bar and a list whose header shows totals, address and pay mode, and publishes handler23
 * as the app's mainHandler until onDestroy clears it. Amounts and the Alipay order string and sign
 * come from the single store Order if one was passed, otherwise from the Cart's items. pay(),
 * reached through the button and action-bar listeners, chooses the payment path from payMode. The
 * Back key and back action return to the all-orders screen.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mobstat.StatService;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.OrdersPaymentAdapter;
import com.zaltavan.mobile.model.Cart;
import com.zaltavan.mobile.model.ContactCard;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class OrderPaymentActivity extends BaseActivity{
	private TextView priceSumView;
	private TextView payNumView;
	private TextView totalView;
	private TextView addressView;
	private TextView phoneView;
	private TextView userNameView;
	private TextView couponView;
	private TextView freightView;
	private TextView payModeView;
	private Button payButton;
	private TextView bottomTotalView;
	private View headerView;
	PinnedSectionListView listView;
	
	
	BaseAdapter listAdapter;
	ArrayList itemList;

	String payType;
	private String from;
	String payMode;// "20": Alipay, "21": WeChat Pay
	Order store;
	/**
	 * Replaced in onCreate by the intent's "OrdersSaveVo" extra; the initial empty Cart only lasts
	 * until then.
	 */
	Cart ordersSaveVo = new Cart();
	Coupon2 address;
	ArrayList cartList;

	/**
	 * orderString and sign stay empty until updateStoreTotal or updateCartTotal fills them, and
	 * initReceiver joins them into the Alipay request.
	 */
	private String orderString = "";
	private String sign = "";
	
	private String alipayPayment;

	/**
	 * Shared through ZaltaVanApp.mainHandler and passed to the list adapter, so code outside this
	 * activity can post to it while the screen exists.
	 */
	Handler handler23 = new OrderPaymentHandler(this);

	IWXAPI wxApi; // made in onCreate: the factory needs the attached context
	/**
	 * Not used here for payment; it is passed to the list adapter together with the handler.
	 */
	private ImageLoader payTask = ImageLoader.getInstance();

	private ContactCard payInfo;
	/**
	 * Created once in onCreate and filled again on each WeChat attempt, so fields from a previous
	 * attempt are overwritten.
	 */
	PayReq req;

	private ActionBarView actionBar;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        
        setContentView(R.layout.order_payment_layout);
        
        Intent dataIntent = getIntent();
        // A missing "OrdersSaveVo" extra leaves ordersSaveVo null, and the next line then throws a
        // NullPointerException.
        ordersSaveVo = (Cart) dataIntent.getSerializableExtra("OrdersSaveVo");
        payInfo = ordersSaveVo.getPromotion();
        store = (Order) dataIntent.getSerializableExtra("OrdersStore");
        payType = dataIntent.getStringExtra("PayType");
        payMode = dataIntent.getStringExtra("PayMode");
        from = dataIntent.getStringExtra("from");
        address=(Coupon2) dataIntent.getSerializableExtra("address");
        alipayPayment=dataIntent.getStringExtra("Payment_alipay");
        cartList=(ArrayList) dataIntent.getSerializableExtra("cartList");
        
        itemList = new ArrayList();
        // One empty entry gives the adapter a one-element list.
        itemList.add("");
        initActionBar();
        initListView();

        req = new PayReq();
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        // Set last, once the views and adapter exist, so anything posting through mainHandler
        // reaches a fully built screen.
        ZaltaVanApp.getInstance().mainHandler=handler23;
    }
    
    @SuppressLint("NewApi")
	private void initListView() {
    	listView = (PinnedSectionListView)findViewById(R.id.orders_listView);
    	initHeaderViews();
    	listView.addHeaderView(headerView);
    	listAdapter = new OrdersPaymentAdapter(itemList, this, handler23, payTask);
    	listView.setAdapter(listAdapter);
    	listView.setOnItemClickListener(new OrderPaymentItemClickListener(this));
	}
	
	private void initHeaderViews() {
		headerView = LayoutInflater.from(this).inflate(
				R.layout.order_payment_header, null);
		priceSumView = (TextView)headerView.
				findViewById(R.id.save_orders_sum);
		payNumView = (TextView)headerView.
				findViewById(R.id.orders_pay_num);
		totalView = (TextView)headerView.
				findViewById(R.id.orders_total);
		addressView = (TextView)headerView.
				findViewById(R.id.orders_address);
		phoneView = (TextView)headerView.
				findViewById(R.id.orders_user_phone);
		userNameView = (TextView)headerView.
				findViewById(R.id.orders_user_name);
		payModeView = (TextView)headerView.
				findViewById(R.id.orders_payMode);
		// Any payMode other than "20" is labelled WeChat here, but pay() starts a payment only for
		// "20" or "21".
		if("20".equals(payMode)){
			payModeView.setText("支付方式：支付宝支付");
		}else{
			payModeView.setText("支付方式：微信支付");
		}
		// The pay button and bottom total come from the activity layout, not from the inflated
		// header, so they stay fixed below the list.
		payButton = (Button)findViewById(R.id.pay_now);
		bottomTotalView = (TextView)findViewById(R.id.orders_bottom_total);
		couponView = (TextView) headerView.findViewById(R.id.order_paymoney_coupon);
		freightView = (TextView) headerView.findViewById(R.id.order_payment_freight);
		payButton.setOnClickListener(new OrderPaymentClickListener(this));
        // The update methods fill the header views and set orderString and sign, so they must run
        // before pay() is possible. The store path takes priority whenever an Order extra was
        // passed.
        double total;
		if(store!=null){
			total = updateStoreTotal();
		}else{
			total = updateCartTotal();
		}
		
        // With exactly one item, the coupon and freight texts set by the update method are
        // replaced by that item's width and length. Any other count hides both views.
        if(ordersSaveVo.getItems().size()==1){
        	couponView.setVisibility(View.VISIBLE);
        	freightView.setVisibility(View.VISIBLE);
        	double coupon =0;
        	if(ordersSaveVo.getItems().get(0)!=null){
        		coupon = ordersSaveVo.getItems().get(0).getWidth();
        	}
        	couponView.setText(getResources().getString
        			(R.string.order_paymoney_coupon, coupon));
        	freightView.setText(getResources().getString
        			(R.string.order_payment_freight, ordersSaveVo.getItems().get(0).getLength()));
        }else{
        	couponView.setVisibility(View.GONE);
        	freightView.setVisibility(View.GONE);
        }
        
        // Overwrites the text the update methods put in totalView, using the same total for the
        // header and the bottom bar.
        totalView.setText(getString(R.string.cart_rmb)+StringUtils.formatPrice(total));
		bottomTotalView.setText(getString(R.string.order_paymoney_str)+
				getString(R.string.cart_rmb) +StringUtils.formatPrice(total));
        
		updateAddressView();
    	
    }
	
	
     
	/**
	 * "20" goes to the Alipay thread and "21" to WeChat. Each records a statistics event first.
	 * Any other value does nothing.
	 */
	final void pay()
    {
    	if("20".equals(payMode)){
    		StatService.onEvent(OrderPaymentActivity.this, "1001", "支付宝"+getString(R.string.save_orders_pay),
        		    1 );
		    	
            initReceiver();
    	}else if("21".equals(payMode)){
			StatService.onEvent(OrderPaymentActivity.this, "1001", "微信"+getString(R.string.save_orders_pay),
        		    1 );
			payWithWechat();
    	}
    }
	
	
	/**
	 * Runs the Alipay request on a new thread, so the work in AlipayPayRunnable stays off the UI
	 * thread.
	 */
	protected void initReceiver()
    {
        // With orderString "a=1" and sign "xyz" this builds a=1&sign="xyz"&sign_type="RSA".
        String s = (new StringBuilder(String.valueOf(orderString))).append("&sign=\"").append(sign).append("\"&").append(getSignType()).toString();
        AlipayPayRunnable runnable = new AlipayPayRunnable(this, s);
        (new Thread(runnable)).start();
    }
	
	
	/**
	 * The payable total is store.getWeight() alone, while the other amounts are only shown. The
	 * Alipay string and sign come from the store's merchant fields.
	 */
	private double updateStoreTotal() {
		double total = 0;
		total += store.getWeight();
		priceSumView.setText(getString(R.string.save_orders_consolidate_total,
				getString(R.string.cart_rmb) +StringUtils.formatPrice(store.getUnitPrice())));
		freightView.setText(getString(R.string.orders_detailed_carrige,
				getString(R.string.cart_rmb) +StringUtils.formatPrice(store.getDiscount())));
		couponView.setText(getString(R.string.save_orders_sum,
				getString(R.string.cart_rmb)+StringUtils.formatPrice(store.getAmount())));
		totalView.setText(getString(R.string.save_orders_total, 
				StringUtils.formatPrice(total)));
		payNumView.setText(getString(R.string.order_paynum_str,store.getOrderId()));
		orderString = store.getMerchant();
		sign = store.getMerchantUrl();
		return total;
	}

	/**
	 * Sums every item's height as the total, length as freight and width as coupon. The price is
	 * what remains of each height.
	 */
	private double updateCartTotal() {
		double fright = 0;
		double coupon = 0;
		double price = 0;
		double total = 0;
		// With no items the views, orderString and sign are left unchanged and 0 is returned.
		if(ordersSaveVo.getItems().size()>0){
			for(int i=0;i<ordersSaveVo.getItems().size();i++){
				// An item with height 100, length 10 and width 5 adds 85 to price, 10 to freight,
				// 5 to coupon and 100 to total.
				price += ordersSaveVo.getItems().get(i).getHeight() - ordersSaveVo.getItems().get(i).getLength()-
						ordersSaveVo.getItems().get(i).getWidth();
				fright += ordersSaveVo.getItems().get(i).getLength();
				coupon += ordersSaveVo.getItems().get(i).getWidth();
				total += ordersSaveVo.getItems().get(i).getHeight();
			}
			priceSumView.setText(getString(R.string.save_orders_consolidate_total,
					StringUtils.formatPrice(price)));
			freightView.setText(getString(R.string.orders_detailed_carrige,
					StringUtils.formatPrice(fright)));
			couponView.setText(getString(R.string.save_orders_sum,
					StringUtils.formatPrice(coupon)));
			totalView.setText(getString(R.string.save_orders_total, 
					StringUtils.formatPrice(total)));
			// The displayed pay number comes from the first item only, even when several items are
			// summed.
			payNumView.setText(getString(R.string.order_paynum_str,ordersSaveVo.getItems().get(0).getName()));
			orderString = ordersSaveVo.getShopId();
			sign = ordersSaveVo.getShopName();
		}
		
		return total;
	}


	/**
	 * The title is in the middle, the back action on the left and a pay action on the right. Their
	 * listener classes receive this activity.
	 */
	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(getResources().getColor(R.color.title_bg_color));
		TextViewAction centerAction = new TextViewAction(this);
		centerAction.setActionTextColor(getResources().getColor(R.color.title_text_color));
		centerAction.setActionText(getString(R.string.orders_confirm_success));
		actionBar.addActionForMiddle(centerAction);
		
		TextViewAction leftAction = new TextViewAction(this);
		leftAction.setActionTextColor(getResources().getColor(R.color.title_left_text_color));
		leftAction.setPerformAction(new OrderPaymentBackAction(this));
		leftAction.setActionTextSize(16);
		leftAction.setDrawableLeft(R.drawable.back);
		leftAction.setActionText(getResources().getString(R.string.back));
		leftAction.setMargin(0, 0, 0, 0);
		actionBar.addActionForLeft(leftAction);
        
		
		TextViewAction rightAction = new TextViewAction(this);
		rightAction.setActionTextColor(getResources().getColor(R.color.title_button_text_color));
		rightAction.setPerformAction(new OrderPaymentSubmitAction(this));
		rightAction.setActionTextSize(16);
		rightAction.setActionText(getString(R.string.save_orders_pay));
		actionBar.addActionForRight(rightAction);
	}
	
	
	/**
	 * Finishing after starting OrdersAllActivity removes this screen from the back stack. The
	 * "from"="pay" extra tells the receiver where it was opened from.
	 */
	protected void backToOrdersAll(){
		
		Intent it=new Intent(OrderPaymentActivity.this,OrdersAllActivity.class);
		it.putExtra("from", "pay");
		startActivity(it);

		finish();
		
	}
	
	/**
	 * Does nothing when no address extra was passed. Otherwise it concatenates the non-null parts
	 * in a fixed order with no separator and skips null ones.
	 */
	public void updateAddressView() {
		if(address!=null){
			userNameView.setText(getString(R.string.order_receive_text) + address.getCouponName());
			phoneView.setText(address.getUpdatedAt());
			String addressStr = "";
			if(address.getDiscountText()!=null){
				addressStr += address.getDiscountText();
			}
			
			if(address.getThreshold()!=null){
				addressStr += address.getThreshold();
			}
			
			if(address.getStatus()!=null){
				addressStr += address.getStatus();
			}
			
			if(address.getValidTo()!=null){
				addressStr += address.getValidTo();
			}
			
			if(address.getUsageRule()!=null){
				addressStr += address.getUsageRule();
			}
			addressView.setText(getString(R.string.order_receive_address_text) + addressStr);
		}
	}
	 /**
	  * Always yields sign_type="RSA", the last parameter of the Alipay string.
	  */
	 public String getSignType()
	    {
	        return (new StringBuilder("sign_type=\"")).append("RSA").append("\"").toString();
	    }
	 
	 /**
	  * The positive and negative buttons get separate listener classes that both hold this
	  * activity.
	  */
	 final void showPayFailedDialog()
	    {
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("提示");
	        builder.setMessage(getString(R.string.pay_failed_tishi));
	        builder.setPositiveButton("继续支付", new DismissDialogListener(this));
	        builder.setNegativeButton("以后再说", new ConfirmDialogListener(this));
	        builder.show();
	    }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        boolean flag;
	        // The Back key goes to the order list instead of simply closing.
	        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	        {
	            backToOrdersAll();
	            flag = true;
	        } else
	        {
	            flag = super.onKeyDown(keyCode, event);
	        }
	        return flag;
	    }
	 

	 /**
	  * Shows a toast and stops when WeChat is not installed. Otherwise it shows the wait dialog
	  * and sends a PayReq built entirely from payInfo.
	  */
	 private void payWithWechat() {
	        if(!wxApi.isWXAppInstalled())
	            ZaltaVanApp.showToast("您没有安装微信");
	        else
	        {
	            WaitDialogManager.show(this);
	            // Each request field is copied from the Promotion ContactCard taken from the Cart
	            // in onCreate.
	            req.appId = payInfo.getCode();
	            req.partnerId = payInfo.getEmail();
	            req.prepayId = payInfo.getAddress();
	            req.packageValue = payInfo.getMobile();
	            req.nonceStr = payInfo.getName();
	            req.timeStamp = payInfo.getNote();
	            List list = new LinkedList();
	            list.add(new BasicNameValuePair("appid", req.appId));
	            list.add(new BasicNameValuePair("noncestr", req.nonceStr));
	            list.add(new BasicNameValuePair("package", req.packageValue));
	            list.add(new BasicNameValuePair("partnerid", req.partnerId));
	            list.add(new BasicNameValuePair("prepayid", req.prepayId));
	            list.add(new BasicNameValuePair("timestamp", req.timeStamp));
	            // The signature is taken ready-made from payInfo, not computed here from the pairs
	            // above.
	            req.sign = payInfo.getZip();
	            Log.e("orion", list.toString());
	            // Registers again with the appId from payInfo before sending, so the request goes
	            // out under that id.
	            wxApi.registerApp(payInfo.getCode());
	            wxApi.sendReq(req);
	        }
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
	    
	    @Override
	    public void onDestroy() {
	    	super.onDestroy();
	    	// Clears the shared handler so the app no longer posts to a destroyed activity.
	    	ZaltaVanApp.getInstance().mainHandler=null;
	    }

}
