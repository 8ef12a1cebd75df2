/*
 * Binds a product list to a grid, turning every entry but the last into a product cell and showing
 * a shared footer view at the last position. Each product cell keeps its views in a
 * ProductGridHolder tag and sizes its image square to about half the screen. It picks stock
 * badges, the cart icon, description, attributes and prices from OrderItem fields. Cart taps go to
 * AddToCartClickListener or DisabledCartClickListener, which read the package-visible cartListener
 * and context. Footer taps pass through FooterClickForwarder to footerClickListener, and footer
 * state stored by setFooterStatus is reapplied on each bind.
 */
package com.zaltavan.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.FooterView;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

/** 商品列表适配器，最后一项为加载更多的底部视图 */
public class ProductGridAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this default with the caller's list by reference, so the adapter
	 * shares that list rather than holding its own copy.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Package-visible so the cart listeners can load strings; getView also casts it to Activity
	 * when it first builds the footer.
	 */
	Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private AnimateFirstDisplayListener displayListener;
	private FooterView footerView;
	/**
	 * Status applied to the footer on every bind; it stays 0 until setFooterStatus is called.
	 */
	private int footerStatus = 0;
	/**
	 * Read by AddToCartClickListener at tap time; while it is null, taps on the enabled icon do
	 * nothing.
	 */
	CartActionCallback cartListener;
	
	/**
	 * Read by FooterClickForwarder on each footer tap; it may be null.
	 */
	View.OnClickListener footerClickListener;
	

	public ProductGridAdapter(Context mContext, ArrayList items,
			ImageLoader loader, AnimateFirstDisplayListener displayListener) {
		this.context = mContext;
		this.items = items;
		this.imageLoader = loader;
		
		this.displayListener = displayListener;
		
		// Every image load uses one placeholder for loading, empty URI and failure, caches in
		// memory and on disk, and decodes as RGB_565.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_110)
		.showImageForEmptyUri(R.drawable.imageload_110)
		.showImageOnFail(R.drawable.imageload_110)
		.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();
	}

	/**
	 * Counts the footer slot too, since the last entry is drawn as the footer; an empty list
	 * yields no rows.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entry at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ProductGridHolder holder;
		// The last position is always the footer, whatever entry sits there. With five entries,
		// positions 0 to 3 are products and 4 is the footer.
		if (position == items.size() - 1) {

			// The footer is built once and then reused. Its width is the activity's screen width,
			// which requires context to be an Activity.
			if (footerView == null) {
				footerView = new FooterView(parent.getContext());
				AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						this.getScreenWidth((Activity) context),
						AbsListView.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(param);
				footerView.setOnClickListener(new FooterClickForwarder(this));
			}

			// Reapplies the stored status, overriding any status set through updateFooter since
			// the last bind.
			footerView.setStatus(footerStatus);
			convertView = footerView;
			
		} else {
			if (convertView != null) {
				// A recycled footer carries no holder tag, so a fresh product cell is inflated
				// instead of reusing it.
				if(convertView != null && convertView == footerView){
					holder = new ProductGridHolder(this);
					convertView = LayoutInflater.from(context).inflate(R.layout.prod_grid_item,null);
					holder.img = (ImageView) convertView.findViewById(R.id.grid_img);
					holder.attrDivider =  (ImageView) convertView.findViewById(R.id.grid_attr_divider);
					holder.addCart = (ImageView) convertView.findViewById(R.id.grid_add_cart);
					holder.prodStatus = (ImageView) convertView.findViewById(R.id.grid_prod_status);
					holder.groupFlag = (TextView) convertView.findViewById(R.id.grid_group_flag);
					holder.inventoryWarning = (TextView) convertView.findViewById(R.id.grid_inventory_warning);
					holder.prodDesc = (TextView) convertView.findViewById(R.id.grid_prod_desc);
					holder.prodAttr1 = (TextView) convertView.findViewById(R.id.grid_prod_attr1);
					holder.prodAttr2 = (TextView) convertView.findViewById(R.id.grid_prod_attr2);
					holder.saveFlag = (TextView) convertView.findViewById(R.id.grid_save_flag);
					holder.promFlag = (TextView) convertView.findViewById(R.id.grid_prom_flag);
					holder.newFlag =(FrameLayout) convertView.findViewById(R.id.grid_new_flag_fa);
					holder.amount = (TextView) convertView.findViewById(R.id.grid_ammout);
					holder.salePrice = (TextView) convertView.findViewById(R.id.grid_sale_price);
					holder.marketPrice = (TextView) convertView.findViewById(R.id.grid_market_price);
					convertView.setTag(holder);
				}else{
					// Any other recycled view was produced here and tagged with its holder.
					holder = (ProductGridHolder) convertView.getTag();
				}
			} else {
				holder = new ProductGridHolder(this);
				convertView = LayoutInflater.from(context).inflate(R.layout.prod_grid_item,null);
				holder.img = (ImageView) convertView.findViewById(R.id.grid_img);
				holder.attrDivider =  (ImageView) convertView.findViewById(R.id.grid_attr_divider);
				holder.addCart = (ImageView) convertView.findViewById(R.id.grid_add_cart);
				holder.prodStatus = (ImageView) convertView.findViewById(R.id.grid_prod_status);
				holder.groupFlag = (TextView) convertView.findViewById(R.id.grid_group_flag);
				holder.inventoryWarning = (TextView) convertView.findViewById(R.id.grid_inventory_warning);
				holder.prodDesc = (TextView) convertView.findViewById(R.id.grid_prod_desc);
				holder.prodAttr1 = (TextView) convertView.findViewById(R.id.grid_prod_attr1);
				holder.prodAttr2 = (TextView) convertView.findViewById(R.id.grid_prod_attr2);
				holder.saveFlag = (TextView) convertView.findViewById(R.id.grid_save_flag);
				holder.promFlag = (TextView) convertView.findViewById(R.id.grid_prom_flag);
				holder.newFlag =(FrameLayout) convertView.findViewById(R.id.grid_new_flag_fa);
				holder.amount = (TextView) convertView.findViewById(R.id.grid_ammout);
				holder.salePrice = (TextView) convertView.findViewById(R.id.grid_sale_price);
				holder.marketPrice = (TextView) convertView.findViewById(R.id.grid_market_price);
				convertView.setTag(holder);
			}

			// A null entry leaves the cell's previous content as it was.
			final OrderItem orderItem = (OrderItem) items.get(position);
			if (orderItem != null) {
				if (orderItem.getVisible()) {
					holder.img.setVisibility(View.VISIBLE);
					// The side is half of the screen width minus 2 density units, so 1080px at
					// density 3 gives (1080-6)/2 = 537px.
					holder.img.setLayoutParams(new RelativeLayout.LayoutParams(
							(int) ((ZaltaVanApp.getInstance().getScreenWidth() - 2.0F * ZaltaVanApp.density) / 2.0F),
							(int) ((ZaltaVanApp.getInstance().getScreenWidth() - 2.0F * ZaltaVanApp.density) / 2.0F)));
					
					if(!StringUtils.isEmpty(orderItem.getSerial())){
						
						// Serials starting with http get a fixed query suffix appended; others are
						// passed to ResourceModule with 300 by 300.
						if(orderItem.getSerial().startsWith("http")){	
							final String url=orderItem.getSerial()+"&op=s1_w300_h300";
							imageLoader.displayImage(url, holder.img,displayOptions, displayListener);
						}else{
							final String url=ResourceModule.getResourceMinZoom(orderItem.getSerial(), 300, 300);
							imageLoader.displayImage(url, holder.img,displayOptions, displayListener);
						}
					}else{
						// A null URI makes the loader show the empty-URI placeholder.
						imageLoader.displayImage(null, holder.img,displayOptions, displayListener);
					}
				
					// A createdAt at or below zero hides the cart icon and shows a status badge
					// instead. The badge is shouqing when refundReason is set and not "0", and
					// buhuo otherwise.
					if (orderItem.getCreatedAt() <= 0) {
						holder.addCart.setVisibility(View.GONE);
						holder.prodStatus.setVisibility(View.VISIBLE);
						if (!StringUtils.isEmpty(orderItem.getRefundReason())
								&& !"0".equals(orderItem.getRefundReason())) {
							holder.prodStatus.setBackgroundResource(R.drawable.shouqing);
						} else {
							holder.prodStatus.setBackgroundResource(R.drawable.buhuo);
						}
						holder.inventoryWarning.setVisibility(View.GONE);
						holder.salePrice.setTextColor(context.getResources().getColor(R.color.font_color_light_grey));
					} else {
						holder.addCart.setVisibility(View.VISIBLE);
						holder.prodStatus.setVisibility(View.GONE);
						// 判断是否库存不足
						if (orderItem.getCreatedAt() <= orderItem.getUpdatedAt()) {
							// The warning shows when createdAt is at or below updatedAt, for
							// example 3 against 5, and prints getTime() through balance_show.
							holder.inventoryWarning.setVisibility(View.VISIBLE);
							holder.inventoryWarning.setText(String.format(
									context.getString(R.string.balance_show),
									orderItem.getTime()));
						} else {
							holder.inventoryWarning.setVisibility(View.GONE);
						}
						holder.salePrice.setTextColor(context.getResources().getColor(R.color.font_color_red));

						// The icon is enabled only if all of these hold: category is below
						// createdAt; the quantity limit is off, unmet, or refundReason is "0"; the
						// sortOrder limit is unmet, off, or refundReason is not "0"; and the item
						// is unchecked. For example, createdAt 5, category 2, quantity 3,
						// sortOrder 0 and unchecked enables it. Raising category to 3 fails the
						// quantity test unless refundReason is "0".
						if (orderItem.getCategory() < orderItem.getCreatedAt()
								&& (orderItem.getQuantity() <= 0
										|| orderItem.getCategory() < orderItem.getQuantity()
										|| "0".equals(orderItem.getRefundReason()))
								&& (orderItem.getCategory() < orderItem.getSortOrder()
										|| orderItem.getSortOrder() <= 0
										|| !"0".equals(orderItem.getRefundReason()))
								&& !orderItem.getChecked()) {
							holder.addCart.setBackgroundResource(R.drawable.cart_logo);
							// A new listener is attached on every bind, so a recycled icon never
							// acts for a previous entry.
							holder.addCart.setOnClickListener(new AddToCartClickListener(this, orderItem));
						} else {
							holder.addCart.setBackgroundResource(R.drawable.cart_disabled);
							holder.addCart.setOnClickListener(new DisabledCartClickListener(this, orderItem));
						}
					}

					holder.prodDesc.setVisibility(View.VISIBLE);
					if (!StringUtils.isEmpty(orderItem.getDisplayName())) {
						// Each x gets a space on both sides, so "500gx2" becomes "500g x 2". The
						// red span covers as many leading characters as displayName has.
						String str = (orderItem.getDisplayName() + orderItem
								.getShipTime()).replaceAll("[x]", " $0 ");
						SpannableString ss = new SpannableString(str);
						ss.setSpan(
								new ForegroundColorSpan(Color.RED),
								0,
								orderItem.getDisplayName().length(),
								Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						holder.prodDesc.setText(ss);
					} else {
						String str = orderItem.getShipTime().replaceAll("[x]",
								" $0 ");
						holder.prodDesc.setText(str);
					}

					// 组装规格参数
					if (orderItem.getItems() != null
							&& !orderItem.getItems().isEmpty()) {
						// Both attribute slots are reset first so a recycled cell shows no stale
						// values. Only the first two entries are shown, and the loop stops at the
						// second.
						holder.prodAttr1.setVisibility(View.INVISIBLE);
						holder.attrDivider.setVisibility(View.GONE);
						holder.prodAttr2.setVisibility(View.GONE);
						for (int index = 0; index < orderItem.getItems().size(); index++) {
							if (index == 0) {
								holder.prodAttr1.setVisibility(View.VISIBLE);
								holder.prodAttr1.setText(orderItem.getItems().get(index)
										.getValue());
							}

							if (index == 1) {
								holder.attrDivider.setVisibility(View.VISIBLE);
								holder.prodAttr2.setVisibility(View.VISIBLE);
								holder.prodAttr2.setText(orderItem.getItems().get(index)
										.getValue());
								break;
							}
						}
					} else {
						// INVISIBLE keeps the attribute row's space, while the divider and second
						// slot collapse.
						holder.prodAttr1.setVisibility(View.INVISIBLE);
						holder.attrDivider.setVisibility(View.GONE);
						holder.prodAttr2.setVisibility(View.GONE);
					}

					// 促销活动
					if (!StringUtils.isEmpty(orderItem.getBizType())) {
						holder.promFlag.setVisibility(View.VISIBLE);
						holder.promFlag.setText(orderItem.getBizType());
						holder.groupFlag.setVisibility(View.GONE);
						// The saving is (discount - rate) times category when category is
						// positive, rounded to cents. For example, discount 10.5, rate 8 and
						// category 3 gives 7.5.
						double price = 0.0;
						if (orderItem.getCategory() > 0) {
							price = Math.round(((orderItem.getDiscount() - orderItem
									.getRate()) * orderItem.getCategory()) * 100.0) / 100.0;
						} else {
							price = Math.round(((orderItem.getDiscount() - orderItem
									.getRate())) * 100.0) / 100.0;
						}
						// With a positive rate and a positive saving, rate becomes the sale price
						// and discount the struck price. Otherwise discount is the sale price and
						// amount the struck one.
						if (orderItem.getRate() > 0 && price > 0) {
							holder.saveFlag.setText(String.format(context
									.getString(R.string.title_sheng),
									StringUtils.formatDecimal(price)));
							holder.saveFlag.setVisibility(View.VISIBLE);
							holder.salePrice.setText(context.getString(R.string.cart_rmb)
									+ StringUtils.formatPrice(orderItem.getRate()));
							holder.marketPrice.setText(context.getString(R.string.cart_rmb)
									+ StringUtils.formatPrice(orderItem.getDiscount())); // 市场价设置
																						// 原价格
						} else {
							holder.saveFlag.setVisibility(View.GONE);
							holder.salePrice.setText(context.getString(R.string.cart_rmb)
									+ StringUtils.formatPrice(orderItem.getDiscount()));
							holder.marketPrice.setText(context.getString(R.string.cart_rmb)
									+ StringUtils.formatPrice(orderItem.getAmount())); // 市场价设置
																						// 原价格
						}
					} else {
						// 其它促销活动
						if (!StringUtils.isEmpty(orderItem.getKeyword())) {
							// The keyword is shown in groupFlag. The group price needs a positive
							// pageSize with category at or above it, so pageSize 2 with category 1
							// uses the plain discount and amount prices.
							holder.promFlag.setVisibility(View.GONE);
							holder.groupFlag.setText(orderItem.getKeyword());
							holder.groupFlag.setVisibility(View.VISIBLE);
							// 拼团处理pageSize > 0
							if (orderItem.getPageSize() > 0
									&& orderItem.getCategory() >= orderItem
											.getPageSize()) {
								// Uses the same rounding as the bizType branch with progress in
								// place of rate, so discount 20, progress 15 and category 2 gives
								// 10.
								double price = 0.0;
								if (orderItem.getCategory() > 0) {
									price = Math.round(((orderItem.getDiscount() - orderItem
											.getProgress()) * orderItem
											.getCategory()) * 100.0) / 100.0;
								} else {
									price = Math
											.round(((orderItem.getDiscount() - orderItem
													.getProgress())) * 100.0) / 100.0;
								}

								if (orderItem.getProgress() > 0 && price > 0) {
									holder.saveFlag.setText(String.format(context
											.getString(R.string.title_sheng),
											StringUtils.formatDecimal(price)));
									holder.saveFlag.setVisibility(View.VISIBLE);
									holder.salePrice
											.setText(context
													.getString(R.string.cart_rmb)
													+ StringUtils
															.formatPrice(orderItem
																	.getProgress()));
									holder.marketPrice.setText(context
											.getString(R.string.cart_rmb)
											+ StringUtils.formatPrice(orderItem
													.getDiscount())); // 市场价设置
																				// 原价格
								} else {
									holder.saveFlag.setVisibility(View.GONE);
									holder.salePrice.setText(context
											.getString(R.string.cart_rmb)
											+ StringUtils.formatPrice(orderItem
													.getDiscount()));
									holder.marketPrice.setText(context
											.getString(R.string.cart_rmb)
											+ StringUtils.formatPrice(orderItem
													.getAmount())); // 市场价设置
																				// 原价格
								}
							} else {
								holder.saveFlag.setVisibility(View.GONE);
								holder.salePrice.setText(context.getString(R.string.cart_rmb)
										+ StringUtils.formatPrice(orderItem.getDiscount()));
								holder.marketPrice.setText(context.getString(R.string.cart_rmb)
										+ StringUtils.formatPrice(orderItem.getAmount())); // 市场价设置
																					// 原价格
							}
						} else {
							// Without bizType or keyword, both flags and the saving are hidden,
							// and the plain discount and amount prices are shown.
							holder.promFlag.setVisibility(View.GONE);
							holder.groupFlag.setVisibility(View.GONE);
							holder.saveFlag.setVisibility(View.GONE);
							holder.salePrice.setText(context.getString(R.string.cart_rmb)
									+ StringUtils.formatPrice(orderItem.getDiscount()));
							holder.marketPrice.setText(context.getString(R.string.cart_rmb)
									+ StringUtils.formatPrice(orderItem.getAmount())); // 市场价设置
																				// 原价格
						}

					}

					holder.salePrice.setVisibility(View.VISIBLE);
					holder.marketPrice.setVisibility(View.VISIBLE);
					// Sets the market price's paint flags to strike-through on every bind,
					// covering all priced branches.
					holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);// 加删除线

					// Only a statusText of exactly "1" shows the new flag.
					if ("1".equals(orderItem.getStatusText())) {
						holder.newFlag.setVisibility(View.VISIBLE);
					} else {
						holder.newFlag.setVisibility(View.GONE);
					}

					// 数量
					if (!StringUtils.isEmpty(orderItem.getButtonText())) {
						// The buttonText is trimmed before formatting. When it is empty, the
						// amount is hidden with INVISIBLE so the row keeps its height.
						holder.amount.setVisibility(View.VISIBLE);
						holder.amount.setText(String.format(
								context.getString(R.string.ammount), orderItem
										.getButtonText().trim()));
					} else {
						holder.amount.setVisibility(View.INVISIBLE);
					}
				} else {
					// Hidden entries keep an invisible, full-size square image so the cell keeps
					// its height while every other view is hidden.
					holder.img.setVisibility(View.INVISIBLE);
					holder.img.setLayoutParams(new RelativeLayout.LayoutParams(
							(int) ((ZaltaVanApp.getInstance().getScreenWidth() - 2.0F * ZaltaVanApp.density) / 2.0F),
							(int) ((ZaltaVanApp.getInstance().getScreenWidth() - 2.0F * ZaltaVanApp.density) / 2.0F)));
					holder.groupFlag.setVisibility(View.GONE);
					holder.inventoryWarning.setVisibility(View.GONE);
					holder.prodDesc.setVisibility(View.INVISIBLE);
					holder.prodAttr1.setVisibility(View.INVISIBLE);
					holder.attrDivider.setVisibility(View.GONE);
					holder.prodAttr2.setVisibility(View.GONE);
					holder.saveFlag.setVisibility(View.GONE);
					holder.promFlag.setVisibility(View.GONE);
					holder.newFlag.setVisibility(View.GONE);
					holder.amount.setVisibility(View.INVISIBLE);
					holder.salePrice.setVisibility(View.INVISIBLE);
					holder.marketPrice.setVisibility(View.GONE);
					holder.addCart.setVisibility(View.GONE);
					holder.prodStatus.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Takes effect at the next tap, since listeners read the field at that point.
	 */
	public void setCartListener(CartActionCallback callback) {
		this.cartListener = callback;
	}

	/**
	 * Only stores the value; it appears once the footer position is bound again.
	 */
	public void setFooterStatus(int status) {
		footerStatus = status;
	}

	public void setFooterClickListener(View.OnClickListener clk) {
		footerClickListener = clk;
	}

	/**
	 * Reads the pixel width of the activity's default display.
	 */
	private int getScreenWidth(Activity activity) {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}

	/**
	 * Changes the visible footer at once without storing the status, so a later bind resets it to
	 * footerStatus. It does nothing before the footer exists.
	 */
	public void updateFooter(int status) {
		if (footerView != null) {
			footerView.setStatus(status);
		}
	}
}
