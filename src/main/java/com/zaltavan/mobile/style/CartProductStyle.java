/*
 * Builds one shopping-cart list row for a Product2 and turns taps on that row into Handler
 * messages. getView takes the item at a position and finds its CartGroup in getStoreList() by
 * brand key. It then sets the row's visibility, colours, name, price text, promotion hint and
 * limit labels from the item's fields. When the item is the last in its group, getView also sums
 * that group's selected items into totals, savings and a checkout count. currentItem, currentStore
 * and totalAmount keep what the latest getView bound, and onClick reads them, so each tap acts on
 * the item this instance last rendered.
 */
package com.zaltavan.mobile.style;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CartAdapter2;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 购物车商品信息的显示类
 */
public class CartProductStyle extends CartStyle implements
		android.view.View.OnClickListener {
	/**
	 * Reused lookup probe: getView sets only its key to the current item's brand and passes it to
	 * indexOf, which compares through CartGroup.equals.
	 */
	private CartGroup storeKey = new CartGroup();
	/**
	 * Group of the item last bound by getView. The last-row totals loop over its product list, and
	 * onClick sends its store id with the clear and checkout messages.
	 */
	private CartGroup currentStore;
	/**
	 * Item bound by the latest getView. onClick changes its featured flag or quantity in place
	 * before posting it as a message payload.
	 */
	Product2 currentItem;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Shared scratch buffer for the price and point strings. Each use first empties it with
	 * delete(0, length), so text from an earlier step or row never carries over.
	 */
	private StringBuilder textBuilder = new StringBuilder();
	private AnimateFirstDisplayListener imageListener;

	ImageView productImage;
	TextView productName;
	/**
	 * Shows the value from getProductId, which this class treats as the quantity. Tapping it posts
	 * message 8 with the item.
	 */
	TextView numEdit;
	TextView priceView;
	ImageView selectIcon;
	private LinearLayout selectLayout;
	TextView specView;
	LinearLayout itemEndLayout;
	ImageView itemEndIcon;// 其他信息分割线旁边的图片
	/**
	 * getView resets this switcher to child 0 on every bind.
	 */
	ViewSwitcher middleSwitcher;
	RelativeLayout itemLayout;// 商品对象布局
	private LinearLayout arrowLayout;
	private LinearLayout numEditLayout;
	private ImageView deleteIcon;
	private FrameLayout specLayout;
	private TextView specText;
	private ImageView minusIcon;
	private ImageView plusIcon;
	private TextView totalView;
	private TextView checkoutView;
	private TextView marketPriceView;
	private TextView promFlag;
	private TextView newFlag;
	private TextView grandTotalView;
	private TextView couponView;
	private TextView saveView;
	private ImageView storeDivider;// 信息的分割线
	private TextView pricePointView;// 价格+积分
	private TextView pointView;// 积分
	private TextView pointTvView;// "积分"
	private TextView pointDisableView;
	private TextView totalPointView;
	private RelativeLayout clearAllLayout;// 清理失效商品布局
	private TextView clearAllView;// 清理失效商品
	private TextView supportView;// 暂不支持购买
	private RelativeLayout promDiscountLayout;// 促销
	private TextView promDiscountView;// 凑单信息
	private TextView promArrowView;
	ImageView fullCutDivider;
	ImageView wholeDivider;
	private TextView groupFlag;// 标记分组购买商品
	TextView disableFlag;// 失效商品标记
	LinearLayout priceLayout;
	RelativeLayout pointLayout;
	TextView scoreLimitFlag;// 积分限购标记
	TextView pointMarketPriceView;
	TextView limitFlag;// 限购标记
	ImageView discountShowIcon;// 显示价格明细图标

	/**
	 * Net group total: the selected items' quantity × getDiscount, minus the promotion reductions
	 * they reach. It is recomputed only when the bound item is last in its group, and the checkout
	 * tap sends it as a string.
	 */
	private double totalAmount;

	/**
	 * Inflates cart_item_layout once and caches every child view in fields, so one instance can be
	 * rebound to many positions by getView.
	 */
	public CartProductStyle(Context context, LayoutInflater inflater,
			Handler handler, AnimateFirstDisplayListener listener,
			ImageLoader loader, CartAdapter2 adapter) {
		super(context, inflater, handler);
		this.setRootView(this.getLayoutInflater().inflate(
				R.layout.cart_item_layout, null));
		imageLoader = loader;
		// Uses one placeholder for loading, empty URI and failure. It resets the view before
		// loading, so a rebound row never briefly shows the previous item's bitmap, and caches in
		// both memory and disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.imageload_110)
				.showImageForEmptyUri(R.drawable.imageload_110)
				.showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true)
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		productImage = (ImageView) getRootView().findViewById(
				R.id.cart_product_image);
		productName = (TextView) getRootView().findViewById(
				R.id.cart_product_name);
		numEdit = (TextView) getRootView().findViewById(
				R.id.cart_product_num_edit);
		priceView = (TextView) getRootView().findViewById(R.id.cart_product_price);
		selectIcon = (ImageView) getRootView()
				.findViewById(R.id.select_product);
		selectLayout = (LinearLayout) getRootView().findViewById(
				R.id.select_product_layout);
		specView = (TextView) getRootView().findViewById(
				R.id.cart_product_spec);
		itemEndLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_product_item_end);
		itemEndIcon = (ImageView) getRootView().findViewById(
				R.id.cart_product_item_end2);
		middleSwitcher = (ViewSwitcher) getRootView().findViewById(
				R.id.cart_product_item_middle);
		this.itemLayout = (RelativeLayout) getRootView().findViewById(
				R.id.prod_item_layout);
		this.arrowLayout = (LinearLayout) getRootView().findViewById(
				R.id.jiantou_layout);
		this.numEditLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_num_edit);
		this.deleteIcon = (ImageView) getRootView().findViewById(
				R.id.cart_delete);
		this.specLayout = (FrameLayout) getRootView().findViewById(
				R.id.cart_product_spec_layout);
		this.specText = (TextView) getRootView().findViewById(
				R.id.cart_product_spec_text);
		this.minusIcon = (ImageView) getRootView().findViewById(
				R.id.cart_num_minus);
		this.plusIcon = (ImageView) getRootView().findViewById(
				R.id.cart_num_plus);
		this.totalView = (TextView) getRootView().findViewById(
				R.id.cart_zongji);
		this.checkoutView = (TextView) getRootView().findViewById(
				R.id.cart_singgle_jiesuan);
		this.marketPriceView = (TextView) getRootView().findViewById(
				R.id.cart_product_market_price);
		this.promFlag = (TextView) getRootView().findViewById(
				R.id.prod_prom_flag);
		this.newFlag = (TextView) getRootView().findViewById(
				R.id.product_new_flag);
		this.grandTotalView = (TextView) getRootView().findViewById(
				R.id.cart_zonge);
		this.couponView = (TextView) getRootView().findViewById(
				R.id.cart_youhui);
		this.saveView = (TextView) getRootView().findViewById(R.id.prod_save);
		this.storeDivider = (ImageView) getRootView().findViewById(
				R.id.store_divider);
		this.pricePointView = (TextView) getRootView().findViewById(
				R.id.cart_product_price_point);
		this.pointView = (TextView) getRootView().findViewById(
				R.id.cart_product_point);
		this.pointTvView = (TextView) getRootView().findViewById(
				R.id.cart_product_point_tv);
		this.pointDisableView = (TextView) getRootView().findViewById(
				R.id.cart_product_point_disable);
		this.totalPointView = (TextView) getRootView().findViewById(
				R.id.cart_zongjifen);
		this.clearAllLayout = (RelativeLayout) getRootView().findViewById(
				R.id.clear_all_re);
		this.clearAllView = (TextView) getRootView().findViewById(
				R.id.clear_all);
		this.supportView = (TextView) getRootView().findViewById(
				R.id.support_txt);
		this.promDiscountLayout = (RelativeLayout) getRootView().findViewById(
				R.id.prom_discount_re);
		this.promDiscountView = (TextView) getRootView().findViewById(
				R.id.prom_discount);
		this.promArrowView = (TextView) getRootView().findViewById(
				R.id.prom_discount_arrow);
		this.fullCutDivider = (ImageView) getRootView().findViewById(
				R.id.full_cut_divider);
		this.wholeDivider = (ImageView) getRootView().findViewById(
				R.id.whole_divider);
		this.groupFlag = (TextView) getRootView().findViewById(
				R.id.prod_group_flag);
		this.disableFlag = (TextView) getRootView().findViewById(
				R.id.prod_disable_flag);
		this.priceLayout = (LinearLayout) getRootView().findViewById(
				R.id.cart_prod_price_layout);
		this.pointLayout = (RelativeLayout) getRootView().findViewById(
				R.id.cart_prod_point_layout);
		this.scoreLimitFlag = (TextView) getRootView().findViewById(
				R.id.score_limit_flag);
		this.pointMarketPriceView = (TextView) getRootView().findViewById(
				R.id.cart_point_market_price);
		this.limitFlag = (TextView) getRootView()
				.findViewById(R.id.prod_limit_flag);
		this.discountShowIcon = (ImageView) getRootView().findViewById(
				R.id.cart_discount_show);
	}

	/**
	 * Binds the row in a fixed order: state styling, promotion hint, dividers, checkbox, image,
	 * price choice, badges, name, spec, price or point layout, limit flag, quantity controls, and
	 * finally the group summary when the item is the last of its group.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, ArrayList list) {
		// toCartItem yields null for a non-Product2 entry, and the next line calls getBrand on the
		// result, so every entry this style renders must be a Product2.
		currentItem = toCartItem(list.get(position));// 每个具体的商品
		storeKey.setKey(currentItem.getBrand());
		// indexOf returns -1 when no group has this brand as key, and get(-1) throws, so each
		// item's brand needs a matching group in getStoreList().
		int storePos = getStoreList().indexOf(storeKey);// 获取当前商品所属的店铺在集合中的索引位置
		// 获取当前商品所属店铺的分组对象
		currentStore = (CartGroup) getStoreList().get(storePos);

		// An active row (available and on sale) gets the checkbox and quantity controls. Any other
		// row is disabled, shows the delete icon instead, and shows one flag per failed condition.
		// For example, an item that is neither available nor on sale shows both disableFlag and
		// supportView.
		if (currentItem.getAvailable() && currentItem.getOnSale()) {

			// A labelled shipping entry of type "5" gives an active row the tinted background also
			// used by the promotion strip. Other active rows get the selector drawable and are
			// enabled.
			if (currentItem.getShipping() != null
					&& !StringUtils.isEmpty(currentItem.getShipping()
							.getLabel())
					&& "5".equals(currentItem.getShipping().getType())) {
				itemLayout.setBackgroundColor(getContext().getResources()
						.getColor(R.color.cart_fullcut_bg));
			} else {
				itemLayout.setBackgroundResource(R.drawable.list_item_selector);
				itemLayout.setEnabled(true);// 让商品item可点击
			}
			arrowLayout.setBackgroundResource(R.drawable.list_item_selector);
			disableFlag.setVisibility(View.GONE);
			supportView.setVisibility(View.GONE);
			selectIcon.setVisibility(View.VISIBLE);
			numEditLayout.setVisibility(View.VISIBLE);
			deleteIcon.setVisibility(View.GONE);
		} else {
			itemLayout.setBackgroundResource(R.drawable.list_item_selector);
			itemLayout.setEnabled(false);// 灰色的item不让点击
			arrowLayout.setBackgroundColor(getContext().getResources().getColor(
					R.color.divider));
			// The two flags are set independently, so an on-sale but unavailable item shows only
			// disableFlag.
			if (!currentItem.getAvailable()) {
				disableFlag.setVisibility(View.VISIBLE);
			} else {
				disableFlag.setVisibility(View.GONE);
			}
			if (!currentItem.getOnSale()) {
				supportView.setVisibility(View.VISIBLE);
			} else {
				supportView.setVisibility(View.GONE);
			}
			selectIcon.setVisibility(View.GONE);
			numEditLayout.setVisibility(View.GONE);
			deleteIcon.setVisibility(View.VISIBLE);
		}

		if (currentItem != null) {// 添加凑单的UI效果
			// The promotion strip appears only for on-sale items with a promotion. Its text
			// compares the group's selected spend on that promotion with the threshold and picks
			// one of three forms: nothing selected, short of the threshold, or threshold reached.
			if (currentItem.hasPromotion()) {
				if (currentItem.getOnSale()) {
					promDiscountLayout.setVisibility(View.VISIBLE);
					promDiscountLayout.setBackgroundColor(getContext()
							.getResources().getColor(R.color.cart_fullcut_bg));
					// 显示促销

					promArrowView
							.setOnClickListener(new CartPromotionClickListener(
									this));
					if (currentStore != null) {
						// Sums getDiscount × quantity over the selected items in this group that
						// share the current item's promotion id. The current item counts only if
						// it is itself selected.
						double totalStore = 0.0;// 店铺内相同的满减规则累加起来的金额
						for (Product2 item : currentStore.getProductList()) {
							if (item.getFeatured()
									&& item.getPromotion() != null
									&& (TextUtils.equals(item.getPromotion()
											.getPromotionId(), currentItem
											.getPromotion().getPromotionId()))) {
								totalStore = totalStore
										+ (item.getDiscount() * item
												.getProductId());
							}
						}
						// 把当前购买的全部商品加起来和满减的金额相比
						StringBuilder sb = new StringBuilder();
						// A sum of zero or less means nothing under this promotion is selected.
						// The strip then states only the threshold and reduction, e.g.
						// "购满100元,可减20元", with the "去凑单 >" link.
						if (totalStore <= 0) {// 全部商品未选中
							sb.append("购满");
							// Prints an integer when the threshold has no fractional part and
							// formatAmount otherwise. For example, 100.0 prints "100" and 99.5
							// prints through formatAmount, since 99.5 > 99.
							int thre = (int) currentItem.getPromotion()
									.getThreshold();
							if (currentItem.getPromotion().getThreshold() > thre) {
								sb.append(StringUtils.formatAmount(currentItem
										.getPromotion().getThreshold()));
							} else {
								sb.append(thre);
							}

							sb.append("元,可减");
							// The reduction uses the same integer-or-formatted rule as the
							// threshold above.
							int reduction = (int) currentItem.getPromotion()
									.getReduction();
							if (currentItem.getPromotion().getReduction() > reduction) {
								sb.append(StringUtils
										.formatAmount(currentItem.getPromotion()
												.getReduction()));
							} else {
								sb.append(reduction);
							}
							sb.append("元");

							promArrowView.setText("去凑单 >");
						} else if (totalStore < currentItem.getPromotion()
								.getThreshold()) {
							sb.append("购满");
							int thre = (int) currentItem.getPromotion()
									.getThreshold();
							if (currentItem.getPromotion().getThreshold() > thre) {
								sb.append(StringUtils.formatAmount(currentItem
										.getPromotion().getThreshold()));
							} else {
								sb.append(thre);
							}

							sb.append("元,可减");

							int reduction = (int) currentItem.getPromotion()
									.getReduction();
							if (currentItem.getPromotion().getReduction() > reduction) {
								sb.append(StringUtils
										.formatAmount(currentItem.getPromotion()
												.getReduction()));
							} else {
								sb.append(reduction);
							}

							sb.append("元,还差");

							// The shortfall is threshold minus selected spend. For example,
							// threshold 100 with 60 selected gives 40, and "购满100元,可减20元,还差40元" is
							// shown.
							int ab = (int) (currentItem.getPromotion()
									.getThreshold() - totalStore);
							if (currentItem.getPromotion().getThreshold()
									- totalStore > ab) {
								sb.append(StringUtils
										.formatAmount(currentItem.getPromotion()
												.getThreshold() - totalStore));
							} else {
								sb.append(ab);
							}

							sb.append("元");
							promArrowView.setText("去凑单 >");
						} else {
							// Reached when the selected spend equals or exceeds the threshold,
							// e.g. 120 against 100. The text switches to the past tense and the
							// link to "再逛逛 >".
							sb.append("已购满");
							int thre = (int) currentItem.getPromotion()
									.getThreshold();
							if (currentItem.getPromotion().getThreshold() > thre) {
								sb.append(StringUtils.formatAmount(currentItem
										.getPromotion().getThreshold()));
							} else {
								sb.append(thre);
							}
							sb.append("元,已减");
							int reduction = (int) currentItem.getPromotion()
									.getReduction();
							if (currentItem.getPromotion().getReduction() > reduction) {
								sb.append(StringUtils
										.formatAmount(currentItem.getPromotion()
												.getReduction()));
							} else {
								sb.append(reduction);
							}
							sb.append("元");
							promArrowView.setText("再逛逛 >");
						}
						// The text is set only when currentStore is non-null; without a group the
						// strip keeps the text of an earlier bind.
						promDiscountView.setText(sb.toString());
					}
				} else {// 商品失效时不显示促销信息
					promDiscountLayout.setVisibility(View.GONE);
					promDiscountLayout.setBackgroundColor(getContext()
							.getResources().getColor(R.color.eee));
				}
			} else {// 当前没有促销信息
				promDiscountLayout.setVisibility(View.GONE);
			}

			// Exactly one of the two dividers is visible, chosen by the item's isShowWholeDivider
			// flag.
			if (currentItem.isShowWholeDivider()) {
				fullCutDivider.setVisibility(View.GONE);
				wholeDivider.setVisibility(View.VISIBLE);
			} else {
				fullCutDivider.setVisibility(View.VISIBLE);
				wholeDivider.setVisibility(View.GONE);
			}
		}

		// The checkbox drawable mirrors getFeatured, which the select tap in onClick toggles.
		if (currentItem.getFeatured()) {
			selectIcon.setBackgroundResource(R.drawable.check_selected);
		} else {
			selectIcon.setBackgroundResource(R.drawable.check_normal);
		}

		// The loader is called only when the barcode is non-empty and is not the literal text
		// "null". The barcode goes with 150 and 150 to ResourceModule.getResourceMinZoom, and the
		// result loads into productImage with the shared options.
		if (!TextUtils.isEmpty(currentItem.getBarcode())
				&& !"null".equals(currentItem.getBarcode())) {
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(
					currentItem.getBarcode(), 150, 150), productImage,
					displayOptions, imageListener);
		}

		// price feeds the struck-through second price shown later. Labelled shipping or sortOrder
		// 1 use getRating when it exceeds getDiscount and getScore otherwise; the remaining items
		// use getRating for version 2 and getScore otherwise.
		double price;// 商品的价格
		if (currentItem.getShipping() != null
				&& !StringUtils.isEmpty(currentItem.getShipping().getLabel())) {

			if (currentItem.getOnSale() && currentItem.getAvailable()) {
				// 还没有失效的才显示标签
				promFlag.setVisibility(View.VISIBLE);
				promFlag.setText(currentItem.getShipping().getLabel());
				// The saving is shown only for versions 0 and 1 when getRating exceeds
				// getDiscount, as (rating − discount) × quantity. For example, rating 30, discount
				// 25 and quantity 2 give 10.
				if (currentItem.getRating() - currentItem.getDiscount() > 0
						&& (currentItem.getVersion() == 1 || currentItem
								.getVersion() == 0)) {
					// 市场价>优惠价格
					saveView.setVisibility(View.VISIBLE);
					saveView.setText(String.format(getContext().getString(
							R.string.cart_save), StringUtils
							.formatSaving(currentItem.getRating()
									* currentItem.getProductId()
									- currentItem.getDiscount()
									* currentItem.getProductId())));
				} else {
					saveView.setVisibility(View.GONE);
				}

			} else {
				promFlag.setVisibility(View.GONE);
				// 失效之后没有优惠
				saveView.setVisibility(View.GONE);
			}

			// Labelled shipping items never show the group-purchase tag.
			groupFlag.setVisibility(View.GONE);
			if (currentItem.getRating() - currentItem.getDiscount() > 0) {
				price = currentItem.getRating();
			} else {
				price = currentItem.getScore();
			}
		} else if (currentItem.getSortOrder() == 1) {
			promFlag.setVisibility(View.GONE);
			// The group tag needs non-empty tag text and an active item.
			if (StringUtils.isEmpty(currentItem.getTagText())
					|| !(currentItem.getOnSale() && currentItem.getAvailable())) {
				// 分组标签
				groupFlag.setVisibility(View.GONE);
			} else {
				groupFlag.setVisibility(View.VISIBLE);
				groupFlag.setText(currentItem.getTagText());
			}

			if (currentItem.getRating() - currentItem.getDiscount() > 0
					&& (currentItem.getVersion() == 1 || currentItem
							.getVersion() == 0)
					&& currentItem.getOnSale() && currentItem.getAvailable()) {
				saveView.setVisibility(View.VISIBLE);
				saveView.setText(String.format(
						getContext().getString(R.string.cart_save),
						StringUtils
								.formatSaving(currentItem.getRating()
										* currentItem.getProductId()
										- currentItem.getDiscount()
										* currentItem.getProductId())));
			} else {
				saveView.setVisibility(View.GONE);
			}

			// 有优惠时显示市场价否则显示优购价
			if (currentItem.getRating() - currentItem.getDiscount() > 0) {
				price = currentItem.getRating();
			} else {
				price = currentItem.getScore();
			}
		} else {
			promFlag.setVisibility(View.GONE);
			if (StringUtils.isEmpty(currentItem.getTagText())
					|| !(currentItem.getOnSale() && currentItem.getAvailable())) {
				groupFlag.setVisibility(View.GONE);
			} else {
				groupFlag.setVisibility(View.VISIBLE);
				groupFlag.setText(currentItem.getTagText());
			}
			// Items with neither a shipping label nor sortOrder 1 never show a saving.
			saveView.setVisibility(View.GONE);
			if (currentItem.getVersion() == 2) {
				price = currentItem.getRating();
			} else {
				price = currentItem.getScore();
			}
		}

		// The new badge needs getDetailUrl equal to exactly "1", version 0 or 1, and an active
		// item.
		if (!StringUtils.isEmpty(currentItem.getDetailUrl())
				&& "1".equals(currentItem.getDetailUrl())
				&& (currentItem.getVersion() == 1 || currentItem.getVersion() == 0)
				&& currentItem.getOnSale() && currentItem.getAvailable()) {
			newFlag.setVisibility(View.VISIBLE);
		} else {
			newFlag.setVisibility(View.GONE);
		}
		// For versions other than 2 with extra info, the name is extra info followed by size, with
		// the extra-info span coloured over its exact length. In every other case it is the size
		// alone, uncoloured.
		StringBuilder tmpDescription = new StringBuilder();
		if (!StringUtils.isEmpty(currentItem.getExtraInfo())
				&& currentItem.getVersion() != 2) {
			tmpDescription.append(currentItem.getExtraInfo()).append(
					currentItem.getSize());
			SpannableString sb = new SpannableString(
					tmpDescription.toString());

			sb.setSpan(new ForegroundColorSpan(getContext().getResources()
					.getColor(R.color.detial_main_color)), 0, currentItem
					.getExtraInfo().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			productName.setText(sb);
		} else {
			tmpDescription.append(currentItem.getSize());
			productName.setText(currentItem.getSize());
		}

		// The spec frame and spec text follow whether the shop name is empty. The text is set
		// either way, and tapping specText posts message 15 with the item.
		if (StringUtils.isEmpty(currentItem.getShopName())) {
			specLayout.setVisibility(View.GONE);
			specView.setVisibility(View.GONE);
		} else {
			specLayout.setVisibility(View.VISIBLE);
			specView.setVisibility(View.VISIBLE);
		}
		specText.setText(currentItem.getShopName());
		specText.setOnClickListener(this);
		specView.setText(currentItem.getShopName());
		// Unavailable items hide both price layouts and the point limit flag. Only version 2 shows
		// the disabled-points text.
		if (!currentItem.getAvailable()) {
			priceLayout.setVisibility(View.GONE);
			pointLayout.setVisibility(View.GONE);
			scoreLimitFlag.setVisibility(View.GONE);
			if (currentItem.getVersion() == 2) {
				pointDisableView.setVisibility(View.VISIBLE);
			} else {
				pointDisableView.setVisibility(View.GONE);
			}

		} else {
			pointDisableView.setVisibility(View.GONE);
			// Available items get the main colour when on sale and dark grey otherwise, for all
			// four price and point texts.
			if (currentItem.getOnSale()) {

				priceView.setTextColor(getContext().getResources().getColor(
						R.color.detial_main_color));
				pricePointView.setTextColor(getContext().getResources().getColor(
						R.color.detial_main_color));
				pointView.setTextColor(getContext().getResources().getColor(
						R.color.detial_main_color));
				pointTvView.setTextColor(getContext().getResources().getColor(
						R.color.detial_main_color));
			} else {
				priceView.setTextColor(getContext().getResources().getColor(
						R.color.font_color_dark_grey));
				pricePointView.setTextColor(getContext().getResources().getColor(
						R.color.font_color_dark_grey));
				pointView.setTextColor(getContext().getResources().getColor(
						R.color.font_color_dark_grey));
				pointTvView.setTextColor(getContext().getResources().getColor(
						R.color.font_color_dark_grey));

			}

			// Version 2 shows the point layout: cart_rmb plus the formatted discount plus "+",
			// then the getExpireTime value as points, then the struck-through price. Each span
			// over 0 to 1 sizes only the first character of the cart_rmb string.
			if (currentItem.getVersion() == 2) {

				priceLayout.setVisibility(View.GONE);
				pointLayout.setVisibility(View.VISIBLE);
				textBuilder.delete(0, textBuilder.length());
				textBuilder.append(getContext().getResources().getString(
						R.string.cart_rmb));
				textBuilder
						.append(StringUtils.formatAmount(currentItem
								.getDiscount()));
				textBuilder.append("+");
				SpannableStringBuilder sp = new SpannableStringBuilder(
						textBuilder.toString());
				sp.setSpan(
						new AbsoluteSizeSpan(12, true),
						0,
						1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new AbsoluteSizeSpan(14, true), 1, textBuilder
						.toString().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				pricePointView.setText(sp);

				textBuilder.delete(0, textBuilder.length());
				textBuilder.append(currentItem.getExpireTime());
				pointView.setText(textBuilder.toString());

				pointTvView.setText(getContext().getResources().getString(
						R.string.score_txt));

				// setFlags replaces the paint's flags with STRIKE_THRU_TEXT_FLAG, so the market
				// price renders struck through.
				this.pointMarketPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				textBuilder.delete(0, textBuilder.length());
				textBuilder
						.append(getContext().getString(R.string.cart_rmb))
						.append(StringUtils.formatAmount(price));
				SpannableStringBuilder ssb = new SpannableStringBuilder(
						textBuilder.toString());
				ssb.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(
						new AbsoluteSizeSpan(12, true),
						1,
						textBuilder.toString().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				pointMarketPriceView.setText(ssb);

				if (currentItem.getOnSale()) {
					// 设置限购标签

					int singleRank = 0;
					if (currentItem.getRank() > currentItem.getCommentCount()) {
						singleRank = currentItem.getCommentCount();
					} else {
						singleRank = currentItem.getRank();
					}

					if (currentItem.getRank() <= 0) {
						singleRank = currentItem.getCommentCount();
					}
					// A quantity above the cap shows the subtitle, or "库存不足" without one.
					// Otherwise a positive rank shows the cart_point_limit text with that rank.
					// For example, quantity 4 against cap 3 shows the subtitle, while quantity 2
					// with rank 3 shows the limit text with 3.
					if (currentItem.getProductId() > singleRank) {
						scoreLimitFlag.setVisibility(View.VISIBLE);

						if (!StringUtils.isEmpty(currentItem.getSubtitle())) {
							scoreLimitFlag
									.setText(currentItem.getSubtitle());
						} else {
							scoreLimitFlag.setText("库存不足");
						}
					} else {
						if (currentItem.getRank() > 0) {
							scoreLimitFlag.setVisibility(View.VISIBLE);
							scoreLimitFlag
							.setText(String.format(
									getContext().getString(
											R.string.cart_point_limit),
											String.valueOf(currentItem
													.getRank())));
						} else {
							scoreLimitFlag.setVisibility(View.GONE);
						}

					}
				} else {
					scoreLimitFlag.setVisibility(View.GONE);
				}

			} else {

				// Other versions show the price layout: cart_rmb plus the formatted getDiscount,
				// with the first character at 12sp and the rest at 16sp. The marketPriceView shows
				// the chosen price struck through at 10sp and 12sp.
				priceLayout.setVisibility(View.VISIBLE);
				pointLayout.setVisibility(View.GONE);
				scoreLimitFlag.setVisibility(View.GONE);

				textBuilder.delete(0, textBuilder.toString().length());
				textBuilder.append(getContext().getResources().getString(
						R.string.cart_rmb));
				textBuilder
						.append(StringUtils.formatAmount(currentItem
								.getDiscount()));

				SpannableStringBuilder ssb = new SpannableStringBuilder(
						textBuilder.toString());
				ssb.setSpan(
						new AbsoluteSizeSpan(12, true),
						0,
						1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new AbsoluteSizeSpan(16, true), 1, textBuilder
						.toString().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				priceView.setText(ssb);

				marketPriceView.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);

				textBuilder.delete(0, textBuilder.length());
				textBuilder
						.append(getContext().getString(R.string.cart_rmb))
						.append(StringUtils.formatAmount(price));
				SpannableStringBuilder sb = new SpannableStringBuilder(
						textBuilder.toString());

				sb.setSpan(new AbsoluteSizeSpan(10, true), 0, 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sb.setSpan(
						new AbsoluteSizeSpan(12, true),
						1,
						textBuilder.toString().length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				marketPriceView.setText(sb);
			}
		}
		// The limit flag shows only for active items that are not version 2, and only when
		// getStock is -10 or -8. For -10, the unit gets a "每日" prefix when the shipping has a
		// label and a "每单" prefix otherwise; for -8, the unit shows alone.
		if (currentItem.getAvailable() && currentItem.getOnSale()) {

			// 设置限购标签

			if (currentItem.getVersion() != 2) {// 积分商品不显示限购标签
				if (currentItem.getStock() == -10) {
					limitFlag.setVisibility(View.VISIBLE);
					if (currentItem.getShipping() != null
							&& !StringUtils.isEmpty(currentItem.getShipping()
									.getLabel())) {
						limitFlag.setText("每日" + currentItem.getUnit());
					} else {
						limitFlag.setText("每单" + currentItem.getUnit());
					}
				} else if (currentItem.getStock() == -8) {

					limitFlag.setVisibility(View.VISIBLE);
					limitFlag.setText(currentItem.getUnit());
				} else {

					limitFlag.setVisibility(View.GONE);

				}
			} else {
				limitFlag.setVisibility(View.GONE);
			}
		} else {
			limitFlag.setVisibility(View.GONE);
		}
		this.plusIcon.setOnClickListener(this);
		// The plus icon turns grey once the quantity reaches getCommentCount, e.g. quantity 5 with
		// count 5.
		if (currentItem.getProductId() >= currentItem.getCommentCount()) {
			plusIcon.setBackgroundResource(R.drawable.cart_add_grayimg);
		} else {
			plusIcon.setBackgroundResource(R.drawable.cart_add_img);
		}
		this.minusIcon.setOnClickListener(this);
		this.numEdit.setText(String.valueOf(currentItem.getProductId()));
		this.numEdit.setOnClickListener(this);
		this.deleteIcon.setOnClickListener(this);
		// Child 0 of the switcher shows on every bind, whatever an earlier bind displayed.
		this.middleSwitcher.setDisplayedChild(0);
		this.selectLayout.setOnClickListener(this);
		// 最后的一个商品
		if ((short) this.currentStore.getProductList().indexOf(currentItem) == this.currentStore
				.getProductList().size() - 1) {
			// The summary footer is filled only on the group's last item, found by indexOf on the
			// group list, so each group's totals render once, under its final row.
			this.itemEndLayout.setVisibility(View.VISIBLE);
			// 购物车是否有失效商品
			Boolean hasInvalid = false;
			// The clear-invalid link appears when any item in the group is unavailable, whether
			// selected or not.
			for (Product2 item : currentStore.getProductList()) {
				if (!item.getAvailable()) {
					hasInvalid = true;
					break;
				}
			}
			if (hasInvalid) {
				this.clearAllLayout.setVisibility(View.VISIBLE);
			} else {
				this.clearAllLayout.setVisibility(View.GONE);
			}
			this.clearAllView.setOnClickListener(this);
			// totalPrice sums quantity × getRating, or quantity × getDiscount for version 2.
			// marketPrice sums quantity × getDiscount for every selected item. totalScore sums
			// getExpireTime × quantity for version 2. The four saving buckets feed the
			// price-detail listener.
			double totalPrice = 0;
			long totalScore = 0;
			double freeShipPrice = 0;
			double saleShipPrice = 0;
			double coinPrice = 0;
			double scorePrice = 0;
			double marketPrice = 0;
			// 定义满减活动的集合
			ArrayList<PromotionDiscount> prices = new ArrayList<PromotionDiscount>();
			double prom = 0;
			// 商品的数量
			int count = 0;
			// Each distinct promotion is collected once, selected or not. The totals below count
			// only selected items.
			for (Product2 item : currentStore.getProductList()) {
				if (item.hasPromotion()
						&& !containsPromotion(prices, item.getPromotion())) {
					prices.add(item.getPromotion());
				}
				if (item.getFeatured()) {
					// count adds quantities rather than rows, so two selected items with
					// quantities 2 and 3 give 5 on the checkout button.
					count = count + item.getProductId();

					marketPrice+=item.getProductId()*item.getDiscount();
					
					if (item.getVersion() == 2) {
						totalScore += item.getExpireTime()
								* item.getProductId();
						totalPrice = totalPrice
								+ (item.getProductId() * item.getDiscount());
					} else {
						totalPrice = totalPrice
								+ (item.getProductId() * item.getRating());
					}
					// Among non-version-2 items, a labelled shipping type "2", "4" or "1" adds
					// (rating − discount) × quantity to its own bucket. sortOrder 1 without a
					// label adds it to scorePrice; any other type adds nothing.
					if (item.getVersion() != 2) {
						if (item.getShipping() != null
								&& !StringUtils.isEmpty(item.getShipping()
										.getLabel())) {
							if ("2".equals(item.getShipping().getType())) {
								saleShipPrice = saleShipPrice
										+ ((item.getRating() - item
												.getDiscount()) * item
												.getProductId());
							}
							if ("4".equals(item.getShipping().getType())) {
								coinPrice = coinPrice
										+ ((item.getRating() - item
												.getDiscount()) * item
												.getProductId());
							}
							if ("1".equals(item.getShipping().getType())) {
								double unitSaving;
								unitSaving = item.getRating() - item.getDiscount();
								freeShipPrice = freeShipPrice
										+ (unitSaving * item.getProductId());
							}
						} else if (item.getSortOrder() == 1) {
							double unitSaving;
							unitSaving = item.getRating() - item.getDiscount();
							scorePrice = scorePrice
									+ (unitSaving * item.getProductId());
						}
					}
				}
			}

			// For each distinct promotion, the loop sums getDiscount × quantity over the selected
			// items with that id and adds the reduction once the sum reaches the threshold. For
			// example, threshold 100, reduction 20 and selected items worth 60 and 50 give a sum
			// of 110 and add 20.
			double priceNew = 0;
			for (PromotionDiscount promto : prices) {
				double all = 0;// 每种满减活动的商品总额
				for (Product2 item : currentStore.getProductList()) {
					if (item.getFeatured()
							&& item.getPromotion() != null
							&& (StringUtils.isEqual(promto.getPromotionId(),
									item.getPromotion().getPromotionId()))) {
						all = all + (item.getDiscount() * item.getProductId());
					}
				}
				// 如果全部选中的物品的总价不低于满减门槛
				// 那么就应该把减免金额加上
				if (all >= promto.getThreshold()) {
					priceNew = priceNew + promto.getReduction();
				}

			}
			prom = priceNew;

			// The footer itself has no click action; only the checkout, clear and detail views
			// inside it respond.
			itemEndLayout.setOnClickListener(null);
			checkoutView.setOnClickListener(this);// 给结算按钮添加监听
			// The headline total is marketPrice minus the reached reductions. When version 2 items
			// are selected, " + " is appended and totalPointView shows the point sum followed by
			// "积分".
			String fn = String.format(getContext().getString(
					R.string.cart_zongji),
					StringUtils.formatAmount(marketPrice - prom));

			String totalPointStr = "";
			if (totalScore > 0) {// 有积分商品时
				fn = fn + " + ";
				totalPointView.setVisibility(View.VISIBLE);
				totalPointStr = totalPointStr + totalScore + "积分";
				totalPointView.setText(totalPointStr);
			} else {
				totalPointView.setVisibility(View.GONE);
			}
			// Saved here for the checkout tap, which sends it without recomputing.
			totalAmount = marketPrice - prom;

			totalView.setText(fn);

			// 后面显示总计及点击后显示的明细信息
			if (totalPrice - (marketPrice - prom) > 0) {// 有优惠时总额显示优惠前的金额

				if (!StringUtils.isEmpty(totalPointStr)) {// 存在商品积分
					grandTotalView.setText(String.format(getContext()
							.getString(R.string.cart_zonge),
							StringUtils.formatAmount(totalPrice))
							+ " + " + totalPointStr);
				} else {
					grandTotalView.setText(String.format(getContext()
							.getString(R.string.cart_zonge),
							StringUtils.formatAmount(totalPrice)));
				}

				// The listener receives the four buckets, the reductions, the net amount and
				// totalPrice as values fixed at this bind.
				discountShowIcon.setVisibility(View.VISIBLE);
				discountShowIcon
						.setOnClickListener(new CartPriceDetailClickListener(
								this,
								saleShipPrice, coinPrice, freeShipPrice,
								scorePrice, prom, (marketPrice - prom),
								totalPrice));
				couponView.setVisibility(View.VISIBLE);
				couponView.setText(String.format(getContext().getString(
						R.string.cart_youhui), StringUtils
						.formatAmount((totalPrice - (marketPrice - prom)))));
			} else {// 无优惠信息
				discountShowIcon.setVisibility(View.GONE);
				// 跟上面一样也要清除可能的监听
				discountShowIcon.setOnClickListener(null);
				// With no saving, grandTotalView uses the zonge_1 format instead of cart_zonge,
				// still adding any point total.
				couponView.setVisibility(View.GONE);// 优惠信息不显示
				if (!StringUtils.isEmpty(totalPointStr)) {// 存在积分信息
					grandTotalView.setText(String.format(getContext()
							.getString(R.string.zonge_1),
							StringUtils.formatAmount(totalPrice))
							+ " + " + totalPointStr);
				} else {
					grandTotalView.setText(String.format(getContext()
							.getString(R.string.zonge_1),
							StringUtils.formatAmount(totalPrice)));
				}
			}

			// The checkout label shows count, the summed quantity of the selected items.
			this.checkoutView.setText(String.format(
					getContext().getString(R.string.cart_jiesuan), count));

			// 根据店铺分组是否可以结算来判断结算按钮的背景
			if (currentStore.canCheckout()) {
				this.checkoutView
						.setBackgroundResource(R.color.cart_getorders_normal);
			} else {
				this.checkoutView
						.setBackgroundResource(R.color.cart_getorders_gray);
			}
		} else {
			this.itemEndLayout.setVisibility(View.GONE);
		}

		// Hands the same arguments to CartStyle.getView, whose return value goes back to the list.
		return super.getView(position, list);
	}

	/**
	 * Returns null for anything that is not a Product2 instead of throwing on the cast.
	 */
	private Product2 toCartItem(final Object obj) {
		return (obj instanceof Product2) ? (Product2) obj : null;
	}

	/**
	 * Matches by promotion id through StringUtils.isEqual, so two PromotionDiscount objects with
	 * the same id count as one. An empty list gives false. It is called only after
	 * item.hasPromotion() returns true.
	 */
	private boolean containsPromotion(ArrayList<PromotionDiscount> list,
			PromotionDiscount promotion) {
		for (PromotionDiscount p : list) {
			if (StringUtils.isEqual(p.getPromotionId(),
					promotion.getPromotionId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Dispatches on the tapped view's id and always uses currentItem and currentStore from the
	 * latest bind. Each case posts to the handler given at construction, and ids not listed here
	 * do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_product_layout:
			// Flips the item's selection in place, then posts message 2 without a payload.
			if (currentItem.getFeatured()) {
				currentItem.setFeatured(false);
			} else {
				currentItem.setFeatured(true);
			}
			getHandler().sendEmptyMessage(2);
			break;
		case R.id.cart_product_spec_text:
			Message ms1 = new Message();
			ms1.obj = currentItem;
			ms1.what = 15;
			getHandler().sendMessage(ms1);
			break;
		case R.id.cart_num_minus:
			// Lowers the quantity by one when the result stays positive and posts message 5 with
			// arg1 2. At quantity 1 the result would be 0, so the quantity stays and message 9,
			// also used by the delete icon, is posted with the item.
			int nMinus = currentItem.getProductId() - 1;
			if (nMinus > 0) {
				currentItem.setProductId(nMinus);
				Message msgMinus = new Message();
				msgMinus.obj = currentItem;
				msgMinus.what = 5;
				msgMinus.arg1 = 2;
				getHandler().sendMessage(msgMinus);
			} else {
				Message ms = new Message();
				ms.obj = currentItem;
				ms.what = 9;
				getHandler().sendMessage(ms);
				ms.arg1 = 3;// 说明只剩下一个；
			}

			break;
		case R.id.cart_product_num_edit:
			// 点击数量打开数量编辑框
			Message numMsg = new Message();
			numMsg.obj = currentItem;
			numMsg.what = 8;
			getHandler().sendMessage(numMsg);
			break;
		case R.id.cart_num_plus:
			// Adds one to the quantity in place and posts message 5 with arg1 1, the counterpart
			// of arg1 2 on the minus path.
			int nPlus = currentItem.getProductId() + 1;
			currentItem.setProductId(nPlus);
			Message plusMessage = new Message();
			plusMessage.obj = currentItem;
			plusMessage.what = 5;
			plusMessage.arg1 = 1;
			getHandler().sendMessage(plusMessage);
			break;
		// Posts message 9 with the item. For inactive rows this delete icon replaces the quantity
		// controls.
		case R.id.cart_delete:
			Message delMsg = new Message();
			delMsg.obj = currentItem;
			delMsg.what = 9;
			getHandler().sendMessage(delMsg);
			break;
		// Posts message 21 with the group's store id, not an item, as its payload.
		case R.id.clear_all:
			Message clearMsg = new Message();
			clearMsg.obj = currentStore.getStoreId();
			clearMsg.what = 21;
			getHandler().sendMessage(clearMsg);
			break;
		case R.id.cart_singgle_jiesuan:
			// The payload map carries the store id and totalAmount as a string under "store_id"
			// and "cart_money_num". For example, a net total of 90 is sent as "90.0".
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("store_id", currentStore.getStoreId());
			map.put("cart_money_num", String.valueOf(totalAmount));
			Message ms = new Message();
			ms.obj = map;
			ms.what = 20;
			getHandler().sendMessage(ms);
			break;
		default:
			break;
		}

	}
}
