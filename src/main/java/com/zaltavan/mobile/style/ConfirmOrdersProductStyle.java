/*
 * Binds one product row of the order confirmation list and, on the last product of each store
 * group, fills that group's footer with delivery, coupon, points, promotion and price totals. The
 * constructor inflates confirm_orders_product once and initViews caches the views, so each
 * getItemView call only rewrites text, visibility and listeners on those same views. The group
 * comes from getStoreList(), matched by brand through the reused groupKey. addressState, set
 * through setAddressState, picks the delivery line, and the caller supplies couponMap and
 * leaveMessages. Click and text listeners are built around this style instance and attached during
 * construction or binding.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.CartPromDialog;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ConfirmOrdersProductStyle  extends CartStyle{
	
	private ImageView productImage, arrowImage;
	private RelativeLayout productLayout;
	private TextView productName, productSpec, productPrice, productNum,prodProm, prodStatus,
	newFlag, groupFlag, marketPrice,
	distributionNum,promText;
	private EditText leaveMessage;
	private LinearLayout storeLayout;
	private RelativeLayout storeCouponLayout,deliverFeeLayout;
	private RelativeLayout totalLayout,discountLayout,couponLayout,deliverLayout,pointLayout;
	private TextView totalText,discountText,couponText,deliverText,storeCouponNum,productPriceTotal,storeCoupon,saveText;
	private ImageLoader imageLoader;
	private Bitmap defaultImage;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;
	private TextView pointText,pointContent,totalPointText,productPointTotal, pointCount, pointSign;
	private ImageView pointCheck;
	private RelativeLayout productPointLayout;
	/**
	 * Maps a product's getProdId to a Comment that replaces that product's shipping at the end of
	 * a footer bind.
	 */
	private HashMap couponMap;
	/**
	 * Order notes keyed by group id, read back into the note field when a group's footer is bound.
	 */
	HashMap leaveMessages;
	Handler handler41;
	/**
	 * Delivery state read by the footer switch: -1 no address added, 0 address still to be
	 * selected, 1 address confirmed.
	 */
	private int addressState;
	private Boolean enabled ;
	public ConfirmOrdersProductStyle(Context context, LayoutInflater inflater,Handler handler41,Bitmap defaultImage,AnimateFirstDisplayListener displayListener,ImageLoader imageLoader,HashMap couponMap,HashMap leaveMessages,Boolean enabled) {
		super(context, inflater, handler41);
		this.addressState=addressState;
		this.couponMap = couponMap;
		this.leaveMessages = leaveMessages;
		setRootView(getLayoutInflater().inflate(R.layout.confirm_orders_product,null));
		this.handler41 = handler41;
		this.defaultImage = defaultImage;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		// Empty, loading and failed images all show the same placeholder; the view is cleared
		// before each load, and results are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.imageload_110)
		.showImageOnLoading(R.drawable.imageload_110)
		.showImageOnFail(R.drawable.imageload_110)
				.resetViewBeforeLoading(true)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
				.build();
		this.enabled = enabled;
		initViews();
	}



	public void setAddressState(int addressState) {
		this.addressState = addressState;
	}

	private void initViews() {
		productImage = (ImageView) getRootView().findViewById(R.id.confirm_orders_product_image);
		arrowImage=(ImageView)getRootView().findViewById(R.id.orders_jiantou);
		productName = (TextView) getRootView().findViewById(R.id.confirm_orders_product_name);
		productSpec = (TextView) getRootView().findViewById(R.id.confirm_orders_product_spec);
		productPrice = (TextView) getRootView().findViewById(R.id.confirm_orders_product_price);
		productNum = (TextView) getRootView().findViewById(R.id.confirm_orders_product_num);
		distributionNum = (TextView) getRootView().findViewById(R.id.orders_distribution_num);
		leaveMessage = (EditText) getRootView().findViewById(R.id.orders_leave_message);
		productLayout = (RelativeLayout) getRootView().findViewById(R.id.confirm_orders_product_context);
		deliverFeeLayout = (RelativeLayout)getRootView().findViewById(R.id.orders_store_deliverFee);
		storeLayout = (LinearLayout) getRootView().findViewById(R.id.orders_store_layout);
		storeCouponLayout = (RelativeLayout)getRootView().findViewById(R.id.cart_store_coupon_layout);
		productPriceTotal = (TextView)getRootView().findViewById(R.id.cart_product_price_total);
		storeCoupon = (TextView)getRootView().findViewById(R.id.cart_store_coupon);
		leaveMessage.setFocusable(true);
		// The watcher is attached once, here, rather than on every bind, so the same field keeps a
		// single watcher for the life of this style.
		leaveMessage.addTextChangedListener(new ConfirmOrderTextWatcher(this));
		prodStatus=(TextView)getRootView().findViewById(R.id.prod_status);
		prodProm=(TextView)getRootView().findViewById(R.id.prod_prom);
		newFlag = (TextView)getRootView().findViewById(R.id.product_new_flag);
		groupFlag = (TextView)getRootView().findViewById(R.id.prod_group_flag);
		marketPrice = (TextView)getRootView().findViewById(R.id.confirm_orders_market_price);

		totalLayout = (RelativeLayout)getRootView().findViewById(R.id.confirm_product_total_re);
		totalText = (TextView)getRootView().findViewById(R.id.confirm_product_total);
		discountLayout = (RelativeLayout)getRootView().findViewById(R.id.confirm_product_discount_re);
		discountText = (TextView)getRootView().findViewById(R.id.confirm_product_discount);
		couponLayout = (RelativeLayout)getRootView().findViewById(R.id.confirm_product_coupon_re);
		couponText = (TextView)getRootView().findViewById(R.id.confirm_product_coupon);
		productPointLayout = (RelativeLayout)getRootView().findViewById(R.id.confirm_product_point_re);
		pointText = (TextView)getRootView().findViewById(R.id.confirm_product_point);
		deliverLayout = (RelativeLayout)getRootView().findViewById(R.id.confirm_product_deliver_re);
		deliverText = (TextView)getRootView().findViewById(R.id.confirm_product_deliver);
		promText = (TextView) getRootView().findViewById(R.id.confirm_product_prom);
		storeCouponNum = (TextView)getRootView().findViewById(R.id.store_coupon_num);

		pointLayout = (RelativeLayout)getRootView().findViewById(R.id.point_re);
		pointContent = (TextView)getRootView().findViewById(R.id.point_content);
		pointCheck = (ImageView)getRootView().findViewById(R.id.point_check);

		saveText = (TextView)getRootView().findViewById(R.id.prod_save);

		/** 积分 */
		pointCount = (TextView) getRootView().findViewById(R.id.point_count);
		pointSign = (TextView) getRootView().findViewById(R.id.point_count_fuhao);
		totalPointText = (TextView)getRootView().findViewById(R.id.confirm_product_total_point);
		productPointTotal = (TextView)getRootView().findViewById(R.id.cart_product_point_total);
	}

	/**
	 * Only the brand is ever set on this key, so it can be reused for every group lookup without
	 * allocating a new CartGroup.
	 */
	private CartGroup groupKey = new CartGroup();
	CartPromDialog dialog ;
	/**
	 * Group found by the latest getItemView; getCouponStatus also reads it.
	 */
	CartGroup cartGroup ;
	/**
	 * Fills the row from items[position], which must be a Product2. The group footer is filled
	 * only when the product's brand matches a group in getStoreList() and the product is last in
	 * that group's list. Binding can write back into the model: it zeroes pointsAvailable, picks a
	 * default promotion and swaps shipping from couponMap.
	 */
	@Override
	public View getItemView(int position, ArrayList items) {
		Product2 orderItem = (Product2)items.get(position);
		if(orderItem.getBarcode() != null){
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(orderItem.getBarcode(),150,150),productImage,displayOptions,displayListener);

		}

		// Struck-through reference price: getRating when it is above getDiscount (the price shown
		// as paid), otherwise getScore.
		double price = 0;
		if(orderItem.getShipping() != null && !StringUtils.isEmpty(orderItem.getShipping().getLocation())){
			prodProm.setVisibility(View.VISIBLE);
			prodProm.setText(orderItem.getShipping().getLocation());
			groupFlag.setVisibility(View.GONE);

			// Savings cover the whole line: with rating 12, discount 10 and getProductId 3,
			// formatSaving receives 12*3 - 10*3 = 6.
			if(orderItem.getRating() > orderItem.getDiscount()) {
				saveText.setVisibility(View.VISIBLE);
				saveText.setText(String.format(getContext().getString(R.string.cart_save),StringUtils.formatSaving((orderItem.getRating() * orderItem.getProductId()) - (orderItem.getDiscount() * orderItem.getProductId()))));
				price = orderItem.getRating();
			} else {
				saveText.setVisibility(View.GONE);
				price = orderItem.getScore();
			}
		} else if(orderItem.getSortOrder() == 1){ //属于活动
			prodProm.setVisibility(View.GONE);

			if(!StringUtils.isEmpty(orderItem.getTagText())){
				groupFlag.setVisibility(View.VISIBLE);
				groupFlag.setText(orderItem.getTagText());
			}else{
				groupFlag.setVisibility(View.GONE);
			}

			if(orderItem.getRating() > orderItem.getDiscount()) {
				saveText.setVisibility(View.VISIBLE);
				saveText.setText(String.format(getContext().getString(R.string.cart_save),StringUtils.formatSaving((orderItem.getRating() * orderItem.getProductId()) - (orderItem.getDiscount() * orderItem.getProductId()))));
				price = orderItem.getRating();
			} else {
				saveText.setVisibility(View.GONE);
				price = orderItem.getScore();
			}
		} else { //不属于活动
			prodProm.setVisibility(View.GONE);

			if(!StringUtils.isEmpty(orderItem.getTagText())){
				groupFlag.setVisibility(View.VISIBLE);
				groupFlag.setText(orderItem.getTagText());
			}else{
				groupFlag.setVisibility(View.GONE);
			}
			saveText.setVisibility(View.GONE);
			price = orderItem.getScore();
		}
		// Version 2 items override whichever branch ran, so their struck price is always
		// getRating.
		if(orderItem.getVersion() == 2){
			price=orderItem.getRating();
		}
		marketPrice.setText(getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice(price));
		// setFlags replaces every paint flag with the strike-through flag rather than adding it to
		// the others.
		marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if(orderItem != null && (!orderItem.getOnSale())){
			// 无货
			prodStatus.setVisibility(View.VISIBLE);
		} else {
			// 有货
			prodStatus.setVisibility(View.GONE);
		}

		//为1时，才显示新
		if(!StringUtils.isEmpty(orderItem.getDetailUrl())&& "1".equals((orderItem.getDetailUrl().trim())) && orderItem.getVersion() != 2){
			newFlag.setVisibility(View.VISIBLE);
		}  else{
			newFlag.setVisibility(View.GONE);
		}
		StringBuilder buffer=new StringBuilder();
		if(!StringUtils.isEmpty(orderItem.getExtraInfo()) && orderItem.getVersion() != 2){
			buffer.append(orderItem.getExtraInfo()).append(orderItem.getSize());
			SpannableString stringBuilder=new SpannableString(buffer.toString());
			// The colored span covers only the extraInfo prefix, so the size text after it keeps
			// the default color; version 2 items show the size alone.
			stringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.detial_main_color)), 0, orderItem.getExtraInfo().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			productName.setText(stringBuilder);
		} else {
			buffer.append(orderItem.getSize());
			productName.setText(orderItem.getSize());
		}
		if(!StringUtils.isEmpty(orderItem.getShopName()))
		{
			productSpec.setVisibility(View.VISIBLE);
			productSpec.setText(orderItem.getShopName());
		}
		else
		{
			productSpec.setVisibility(View.GONE);
		}

		productPrice.setText(StringUtils.formatPrice(orderItem.getDiscount()));

		/** 积分 */
		if (orderItem.getVersion() == 2){
			pointSign.setVisibility(View.VISIBLE);
			pointCount.setVisibility(View.VISIBLE);
			pointCount.setText(orderItem.getExpireTime() + "积分");
		}else{
			pointSign.setVisibility(View.GONE);
			pointCount.setVisibility(View.GONE);
		}

		// getProductId is what this row shows as the count and what every group total below
		// multiplies by.
		productNum.setText(getContext().getString(R.string.orders_num, orderItem.getProductId()+""));
		
		groupKey.setBrand(orderItem.getBrand());
		// indexOf compares with CartGroup.equals, so finding the group depends on how that method
		// treats a key holding only a brand; -1 skips the whole footer.
		int brandIndex  = getStoreList().indexOf(groupKey);
		if(brandIndex != -1){
			cartGroup = (CartGroup) getStoreList().get(brandIndex);
			// Only the last product of the group shows storeLayout, so each store gets exactly one
			// summary block under its products.
			short pos = (short) cartGroup.getProductList().indexOf(orderItem);
			if(pos == cartGroup.getProductList().size() - 1){//品牌下最后一个商品
				storeLayout.setVisibility(View.VISIBLE);
			}else{
				storeLayout.setVisibility(View.GONE);
			}
			if(pos == cartGroup.getProductList().size() - 1){//品牌下最后一个商品
				// Only -1, 0 and 1 are handled; any other addressState leaves the delivery text,
				// color and arrow as an earlier bind set them.
				switch (addressState) {
				case -1://尚未添加地址
					distributionNum.setText(getContext().getString(R.string.orders_add_address));
					distributionNum.setTextColor(getContext().getResources().getColor(R.color.express_delivery_not));
					arrowImage.setVisibility(View.GONE);
					break;
				case 0:
					distributionNum.setText(getContext().getString(R.string.orders_select_address));
					distributionNum.setTextColor(getContext().getResources().getColor(R.color.express_delivery_not));
					arrowImage.setVisibility(View.INVISIBLE);
					break;
				case 1://地址已确认
					arrowImage.setVisibility(View.VISIBLE);
					if(cartGroup.isFreeShipping()){
						distributionNum.setText(getContext().getString(R.string.orders_distribution_not));
						distributionNum.setTextColor(getContext().getResources().getColor(R.color.express_delivery_not));
					} else {
						// A nonzero fee shows the group's delivery text with the raw fee and 元, or
						// orders_distribution2 with the formatted fee when that text is empty; a
						// zero fee shows 免运费.
						if ( cartGroup.getDeliveryInfo().getFee() != 0 ) {
							String strDving = cartGroup.getDeliveryText() ;
							if ( TextUtils.isEmpty(strDving) )  {
								strDving = getContext().getString(R.string.orders_distribution2, StringUtils.formatPrice((cartGroup.getDeliveryInfo().getFee())));
								distributionNum.setText(strDving);
							} else {
								distributionNum.setText(strDving+cartGroup.getDeliveryInfo().getFee()+"元");
							}
						} else {
							distributionNum.setText("免运费");
						}
					}
					// The delivery click listener is attached only in case 1. The red color set
					// next applies to every case 1 branch, including free shipping.
					deliverFeeLayout.setOnClickListener(new ConfirmOrderInfoClickListener(this));
					distributionNum.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
					break;
				}
				//显示红包
				storeCouponLayout.setVisibility(View.VISIBLE);
				// The coupon click listener receives brandIndex, the group's position in
				// getStoreList().
				storeCouponLayout.setOnClickListener(new ConfirmOrderQuantityClickListener(this,brandIndex));
				// Status 0 shows the selected coupon's value, or a prompt with the usable count.
				// Status 1 offers the unclaimed coupons, and status 2 shows none. couponText falls
				// back to -¥0.00 whenever no coupon applies, so the summary cannot keep an amount
				// from an earlier bind.
				switch (getCouponStatus(cartGroup)) {
				case 0:
					if(cartGroup.getSelectedCoupon() != null){
						storeCoupon.setText("- "+getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice(cartGroup.getSelectedCoupon().getValue()));
						couponText.setText("-"+getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice((cartGroup.getSelectedCoupon().getValue())));
						couponLayout.setVisibility(View.VISIBLE);
					}else{
						storeCoupon.setText(getContext().getString(R.string.coupon_select));
						couponText.setText("-¥0.00");
						couponLayout.setVisibility(View.GONE);
					}
					storeCoupon.setTextColor(getContext().getResources().getColor(R.color.font_color_red));
					storeCouponNum.setVisibility(View.VISIBLE);
					storeCouponNum.setText(cartGroup.getCoupons().size()+"张可用");
					break;
				case 1:
					storeCouponNum.setVisibility(View.VISIBLE);
					storeCouponNum.setText(cartGroup.getUnclaimedCoupons().size()+"张未领");
					storeCoupon.setTextColor(getContext().getResources().getColor(R.color.black));
					storeCoupon.setText("去领红包");
					couponLayout.setVisibility(View.GONE);
					couponText.setText("-¥0.00");
					break;
				case 2:
					storeCoupon.setTextColor(getContext().getResources().getColor(R.color.black));
					storeCouponNum.setVisibility(View.GONE);
					storeCoupon.setText("无可用");
					couponLayout.setVisibility(View.GONE);
					couponText.setText("-¥0.00");
					break;
				default:
					break;
				}

				// Zero available points hides the row and detaches the toggle. A negative count
				// matches neither branch and leaves the row as it was.
				if ( cartGroup.getPointsAvailable() ==  0) {
					pointLayout.setVisibility(View.GONE);
					cartGroup.setPointsAvailable(0L);
					pointCheck.setOnClickListener(null);
				} else if ( cartGroup.getPointsAvailable() > 0) {
					//有可用积分
					pointLayout.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(cartGroup.getPointsText())){
						// The red span runs from the first currency sign to the end of the text.
						// The cart_rmb string is tried first, then the full-width ￥. Without
						// either sign the text stays plain.
						int index = cartGroup.getPointsText().indexOf(getContext().getString(R.string.cart_rmb));
						if(index == -1){
							index = cartGroup.getPointsText().indexOf("￥");
						}
						if(index != -1){
							SpannableString spanString = new SpannableString(cartGroup.getPointsText());
							ForegroundColorSpan span = new ForegroundColorSpan(getContext().getResources().getColor(R.color.font_color_red));
							spanString.setSpan(span, index, cartGroup.getPointsText().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
							pointContent.setText(spanString);
						}else{
							pointContent.setText(cartGroup.getPointsText());
						}
					}else{
						pointContent.setText("");
					}
					// Only the check image comes from getPointsUsed here; the click listener
					// created on the next line handles taps.
					if ( cartGroup.getPointsUsed() > 0) {
						pointCheck.setBackgroundResource(R.drawable.confirm_check_select);
					}else{
						pointCheck.setBackgroundResource(R.drawable.confirm_check_normal);
					}
					pointCheck.setOnClickListener(new ConfirmOrderRefreshClickListener(this));
					pointContent.setOnClickListener(new ConfirmOrderPointsRuleClickListener(this));
				}
				leaveMessage.setFocusable(true);
				// When no note is stored for this group id, the field keeps whatever text it held
				// before.
				if(leaveMessages.containsKey(cartGroup.getGroupId())){
					leaveMessage.setText((CharSequence)leaveMessages.get(cartGroup.getGroupId()));
				}
				if(cartGroup.getPromotionItems() != null && !cartGroup.getPromotionItems().isEmpty()){
					promText.setVisibility(View.VISIBLE);
					promText.setOnClickListener(new ConfirmOrderPromotionClickListener(this));
				}else{
					promText.setVisibility(View.GONE);
					promText.setOnClickListener(null);
				}

				// When nothing is selected, the first promotion item becomes the group's
				// selection, and that choice is written back into the model.
				if(cartGroup.getSelectedPromotion() == null && !cartGroup.getPromotionItems().isEmpty()){
					cartGroup.setSelectedPromotion(cartGroup.getPromotionItems().get(0));
				}

				if(cartGroup.getPromotionItems() != null && !cartGroup.getPromotionItems().isEmpty()){
					StringBuilder stringBuilder = new StringBuilder();
					// Text is built only when the first promotion item has count 1, giving 满
					// <weight>元免运费. Otherwise promText is set to an empty string.
					if(cartGroup.getPromotionItems().get(0).getCount()==1){
						stringBuilder.append("满 ");
						stringBuilder.append(StringUtils.formatPrice(cartGroup.getPromotionItems().get(0).getWeight())).append("元免运费");
					}
					promText.setText(stringBuilder.toString());
				}

				if(orderItem.getStatus() != 2){
					productLayout.setBackgroundColor(getContext().getResources().getColor(R.color.main_color));
				}else{
					productLayout.setBackgroundColor(getContext().getResources().getColor(R.color.confirm_orders_product));
				}

				ArrayList<PromotionDiscount> promotionDiscountArrayList = new ArrayList<PromotionDiscount>() ;

				double subTotal = 0;

				double totalPrice = 0;

				int managerNumber = 0 ;


				long pointTotal = 0;
				// One pass sums subTotal at getDiscount and totalPrice at getRating, or at
				// getDiscount plus points for version 2 items. Example: A (count 2, discount 10,
				// rating 12) and B version 2 (count 1, discount 5, expireTime 50) give subTotal
				// 25, totalPrice 29 and pointTotal 50.
				for(Product2 i:cartGroup.getProductList()){
					if(i.hasPromotion()){
						promotionDiscountArrayList.add(i.getPromotion()) ;
					}

					managerNumber = managerNumber + i.getProductId() ;
					subTotal = i.getProductId() * i.getDiscount() + subTotal ;

					if(i.getVersion() == 2){
						pointTotal = i.getExpireTime() * i.getProductId() + pointTotal;
						totalPrice = i.getProductId() * i.getDiscount() + totalPrice;
					}else{
						totalPrice = i.getProductId() * i.getRating() + totalPrice;
					}
				}

				double discount = 0 ;
				// For each collected promotion, comparePrice sums getDiscount*count over the
				// products with the same promotion code. The promotion's amount is added when that
				// sum reaches its threshold; for example, threshold 20 and sum 25 qualify.
				for (PromotionDiscount promotionDiscount:promotionDiscountArrayList) {
					double comparePrice = 0;
					for(Product2 i:cartGroup.getProductList()){
						if ((i.getPromotion()!=null)&&StringUtils.isEqual(promotionDiscount.getPromotionCode(), i.getPromotion().getPromotionCode())){
							double nonePromotionSum = i.getDiscount() ;
							comparePrice += nonePromotionSum * i.getProductId();
						}
					}
					if ( comparePrice>= promotionDiscount.getThreshold() ) {
						discount+= promotionDiscount.getAmount() ;
					}
				}

				// The payable amount starts as subTotal minus the promotion discounts. Coupon and
				// points are subtracted later and the delivery fee is added.
				double mDiscount = subTotal - discount;


				String mPoints = "";
				if (pointTotal > 0 ){
					mPoints = pointTotal+"积分";
				}
				if (!StringUtils.isEmpty(mPoints)){
					totalText.setText(getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice((totalPrice))+" + ");
					totalPointText.setVisibility(View.VISIBLE);
					totalPointText.setText(mPoints);
				}else {
					totalText.setText(getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice((totalPrice)));
					totalPointText.setVisibility(View.GONE);
				}
				// The discount line is the rating-based total minus the amount after promotions,
				// taken before any coupon or points. In the example above with no promotion it is
				// 29 - 25 = 4.
				if(totalPrice - mDiscount > 0){
					discountLayout.setVisibility(View.VISIBLE);
					discountText.setText("-"+getContext().getString(R.string.cart_rmb)+StringUtils.formatPrice((totalPrice - mDiscount)));
				}else{
					discountLayout.setVisibility(View.GONE);
				}
				// The fee is concatenated as a plain double without formatPrice; a NaN fee shows
				// +0.00.
				if (!Double.isNaN(cartGroup.getDeliveryInfo().getFee())){
					deliverText.setText("+"+getContext().getString(R.string.cart_rmb)+cartGroup.getDeliveryInfo().getFee());
				}else{
					deliverText.setText("+" + "0.00");
				}
				if (cartGroup.getSelectedCoupon() != null){//使用了红包;
					mDiscount = mDiscount - cartGroup.getSelectedCoupon().getValue();
				}
				if (cartGroup.getPointsUsed() > 0) {
					// Points convert at 100 per currency unit, so 250 used points deduct 2.50.
					double d = (double)cartGroup.getPointsUsed() / 100.0D;
					mDiscount -= d;

					productPointLayout.setVisibility(View.VISIBLE);
					pointText.setText(("-" + getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice((d))));
				} else {
					productPointLayout.setVisibility(View.GONE);
				}
				// The clamp runs before the fee is added, so coupon and points can cancel the
				// goods amount but never the delivery fee. For example, 25 minus a 30 coupon gives
				// 0, and a fee of 8 then gives 8.
				if(mDiscount < 0){
					mDiscount = 0;
				}

				mDiscount += cartGroup.getDeliveryInfo().getFee() ;
				String totalPriceMsg = getContext().getString(R.string.cart_product_price);
				if (!StringUtils.isEmpty(mPoints)){
					// Each s2 in cart_product_price becomes the amount wrapped in an HTML font
					// color. When there are points, a trailing plus is added and the points total
					// goes in a separate view.
					totalPriceMsg = totalPriceMsg.replace("s2", "<font color='#ff4400'>" + getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice((mDiscount)) + " + " + "</font>");
					productPointTotal.setVisibility(View.VISIBLE);
					productPointTotal.setText(mPoints);
				}else {
					totalPriceMsg = totalPriceMsg.replace("s2", "<font color='#ff4400'>" + getContext().getString(R.string.cart_rmb) + StringUtils.formatPrice((mDiscount)) + "</font>");
					productPointTotal.setVisibility(View.GONE);
				}
				Spanned sp = Html.fromHtml(totalPriceMsg);
				productPriceTotal.setText(sp);

				// Shipping is replaced from couponMap, keyed by getProdId, only when the item
				// already has shipping and it differs. The change takes effect on the next bind,
				// since the row is already drawn.
				if(couponMap.containsKey(orderItem.getProdId()) && orderItem.getShipping()!= null&&!orderItem.getShipping().equals(couponMap.get(orderItem.getProdId()))){
					orderItem.setShipping((Comment)couponMap.get(orderItem.getProdId()));
				}
			}
		}


		// The returned view comes from CartStyle.getItemView.
		return super.getItemView(position, items);
	}
	/**
	 * Returns 0 when the given group has usable coupons. Otherwise it checks unclaimed coupons on
	 * the cartGroup field last set by getItemView and returns 1 if there are any and 2 if there
	 * are none.
	 */
	public int getCouponStatus(CartGroup cartGroup) {
		//有可用红包
		if(cartGroup.getCoupons()!= null && !cartGroup.getCoupons().isEmpty()){ 
			return 0; 
		} else {
			// 无可用红包 && 有未领取红包
			if (this.cartGroup.getUnclaimedCoupons()!= null && !this.cartGroup.getUnclaimedCoupons().isEmpty()) {
				return 1 ;
				// 无可用红包 && 无未领取红包
			} else {
				return 2 ;
			}
		}
	}

}
