/*
 * Lists the products found for a scanned bar code in a RecyclerView whose rows are, in order, a
 * bar-code header, a sort bar, product rows and a load-more footer. getItemViewType picks the kind
 * from the position and items.size() alone, and getItemCount returns items.size(), so items holds
 * one entry per row, with the header and footer slots included; product rows read
 * items.get(position) directly. moreState and sortType are plain fields read at bind time, and
 * neither setter refreshes anything, so a change shows only when the row is bound again. Clicks on
 * products, the cart button and the sort controls go to listener objects that receive this adapter
 * and, for products, the OrderItem.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class ScanReslutAdapter extends BaseRecyclerAdapter {

	/**
	 * Raw list; entries at product positions are cast to OrderItem.
	 */
	private ArrayList items;
	Context context;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;
	private DisplayImageOptions displayOptions;
	OnProductActionListener productActionListener;
	CartActionCallback cartActionCallback;
	private String barCode;
    Handler  handler;
	/**
	 * Footer state read in onBindViewHolder: 0 shows the load-more text, 1 shows the switcher's
	 * second child, and 3 and 4 show other texts; any other value leaves the footer as it was last
	 * bound.
	 */
	private int moreState;
	
	/**
	 * Sort highlight key: an empty value highlights the default entry, and "0", "1", "5" and "6"
	 * each choose the text colours and arrow images; any other value leaves the recycled colours
	 * unchanged.
	 */
	private String sortType;

	public ScanReslutAdapter(Context context, ImageLoader imageLoader,
			AnimateFirstDisplayListener displayListener,ArrayList items,String barCode,Handler  handler) {
		this.items =new ArrayList();
		this.context = context;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		// RGB_565 uses two bytes per pixel instead of four and has no alpha, which halves bitmap
		// memory; images are cached in memory and on disk.
		this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imageload_110).showImageForEmptyUri(R.drawable.imageload_110)
			      .showImageOnFail(R.drawable.imageload_110).resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer()).build();
		this.items =items;
		this.barCode=barCode;
		this.handler=handler;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		// Types come from getItemViewType: 0 is a product, 1 the footer and 3 the sort bar;
		// anything else, which is 2, falls through to the bar-code header.
		if (viewType == 0) {
			View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.prod_list_item, null);
			// Views are inflated without a parent, so layout params are set by hand; product rows
			// wrap their content while the other rows fill the width.
			convertView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			return new ProductHolder(this,convertView);
		}

		if (viewType == 1) {
			View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.productlist_moredata, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			params.bottomMargin =20;
			params.topMargin =20;
			convertView.setLayoutParams(params);
			return new FooterHolder(this,convertView);
		}
		if (viewType == 3) {
			View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.prod_list_filter, null);
			convertView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			return new SortHeaderHolder(this,convertView);
		}

		View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bar_header_item, null);
		convertView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		return new BarCodeHolder(this,convertView);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		// The instanceof checks skip binding when the holder is not the expected class.
		if (getItemViewType(position) == 0) {
			if(viewHolder instanceof ProductHolder)
				bindProductHolder((ProductHolder)viewHolder,position);

		} else if (getItemViewType(position) == 1) {
			FooterHolder footerHolder = (FooterHolder) viewHolder;
			if (moreState == 0) {
				footerHolder.moreSwitcher.setDisplayedChild(0);
				footerHolder.moreButton.setText(context.getString(R.string.product_detail_load_more));
			} else if (moreState == 1) {
				footerHolder.moreSwitcher.setDisplayedChild(1);
			} else if(moreState == 3){
				footerHolder.moreSwitcher.setDisplayedChild(0);
				footerHolder.moreButton.setText(context.getString(R.string.list_no));
			} else if(moreState == 4){
				footerHolder.moreSwitcher.setDisplayedChild(0);
				footerHolder.moreButton.setText(context.getString(R.string.product_list_check));
			}
		} else if (getItemViewType(position) == 3) {
			if(viewHolder instanceof SortHeaderHolder)
				bindSortHeaderHolder((SortHeaderHolder)viewHolder,position);

		}else {
			// Shows a non-empty barCode after a fixed label and otherwise clears the text, so a
			// recycled header never shows a stale code.
			BarCodeHolder  barCodeHolder=(BarCodeHolder)viewHolder;
			if (!StringUtils.isEmpty(barCode)) {
				barCodeHolder.barCodeText.setText("商品条码：" + barCode);
			} else {
				barCodeHolder.barCodeText.setText("");
			}
		}
	}

	public void bindSortHeaderHolder(SortHeaderHolder holder, int position) {
		if (StringUtils.isEmpty(sortType)) {
			holder.filterDefault.setTextColor(context.getResources().getColor(R.color.prod_detail_font_red));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.black));
			holder.amountText.setTextColor(context.getResources().getColor(R.color.black));
			holder.amountImage.setBackgroundResource(R.drawable.up_down_arrow);
			holder.priceImage.setBackgroundResource(R.drawable.up_down_arrow);
		} else if ("0".equals(sortType)) {
			holder.filterDefault.setTextColor(context.getResources().getColor(R.color.black));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.black));
			holder.amountText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			holder.amountImage.setBackgroundResource(R.drawable.up_down_arrow);
			holder.priceImage.setBackgroundResource(R.drawable.up_down_arrow2);
		} else if ("1".equals(sortType)) {
			holder.filterDefault.setTextColor(context.getResources().getColor(R.color.black));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.black));
			holder.amountText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			holder.amountImage.setBackgroundResource(R.drawable.up_down_arrow);
			holder.priceImage.setBackgroundResource(R.drawable.up_down_arrow1);
		} else if ("5".equals(sortType)) {
			holder.filterDefault.setTextColor(context.getResources().getColor(R.color.black));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			holder.amountText.setTextColor(context.getResources().getColor(R.color.black));
			holder.amountImage.setBackgroundResource(R.drawable.up_down_arrow1);
			holder.priceImage.setBackgroundResource(R.drawable.up_down_arrow);
		} else if ("6".equals(sortType)) {
			holder.filterDefault.setTextColor(context.getResources().getColor(R.color.black));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
			holder.amountText.setTextColor(context.getResources().getColor(R.color.black));
			holder.amountImage.setBackgroundResource(R.drawable.up_down_arrow2);
			holder.priceImage.setBackgroundResource(R.drawable.up_down_arrow);
		}

		// The listeners are replaced on every bind, and each receives only the adapter.
		holder.filterDefault.setOnClickListener(new Message32ClickListener(this));
		holder.amountLayout.setOnClickListener(new Message33ClickListener(this));
		holder.priceLayout.setOnClickListener(new Message34ClickListener(this));
	}


	@Override
	public int getItemCount() {
		return items.size();
	}

	public void setMoreState(int moreState) {
		this.moreState = moreState;
	}

	public void setSortType(String sortType) {
		this.sortType = sortType;
	}

	// 0: 商品, 1: 加载更多, 2: 条码头部, 3: 排序头部
	@Override
	public int getItemViewType(int position) {
		// With 6 items, position 0 is the bar-code header, 1 the sort bar, 2 to 4 products and 5
		// the footer. The default of 1 makes the last position the footer, and with 3 or fewer
		// items no product row appears.
		int viewType = 1;
		if (position == 0) {
			viewType = 2;
		} else if (position == 1) {
			viewType = 3;
		} else if (position < items.size() - 1) {
			viewType = 0;
		}
		return viewType;
	}

	public void setCartActionCallback(CartActionCallback cartActionCallback) {
		this.cartActionCallback = cartActionCallback;
	}

	public void setProductActionListener(OnProductActionListener productActionListener) {
		this.productActionListener = productActionListener;
	}

	private void bindProductHolder(ProductHolder holder, int position){
		// Reads items at the adapter position itself with no offset; a null entry leaves the row
		// untouched.
		final OrderItem item = (OrderItem) items.get(position);
		if (item != null) {
			// Full http URLs get a size parameter appended, and other values are resolved through
			// ResourceModule at 300x300. An empty value is passed on as it is, and the options
			// show the placeholder for it.
			if (!StringUtils.isEmpty(item.getImageUrl())) {
				if(item.getImageUrl().startsWith("http")){
					String   url = item.getImageUrl()+"&op=s1_w300_h300";
					imageLoader.displayImage(url, holder.productImage, displayOptions, displayListener);
				}else{

					imageLoader.displayImage(ResourceModule.getResourceMinZoom(item.getImageUrl(), 300, 300), holder.productImage, displayOptions, displayListener);
				}
			} else {
				imageLoader.displayImage(item.getImageUrl(), holder.productImage, displayOptions, displayListener);
			}
			// Out-of-stock rows hide the cart controls and the balance and grey the price; an
			// empty or "0" status picks one status drawable and any other status picks the other.
			if (item.getStock() <= 0) {
				holder.cartLayout.setVisibility(View.GONE);
				holder.statusImage.setVisibility(View.VISIBLE);

				if (StringUtils.isEmpty(item.getStatus())||"0".equals(item.getStatus())) {
					holder.statusImage.setBackgroundResource(R.drawable.buhuo);
				} else {
					holder.statusImage.setBackgroundResource(R.drawable.shouqing1);
				}

				holder.balanceText.setVisibility(View.GONE);

				holder.salePriceText.setTextColor(context.getResources().getColor(R.color.font_color_light_grey));

			} else {
				// In stock, the remaining balance shows only when stock is at or below the alert
				// level; for example, stock 3 with an alert of 5 shows it.
				if (item.getStock() <= item.getStockAlert()) {
					holder.balanceText.setVisibility(View.VISIBLE);
					holder.balanceText.setText(String.format(context.getString(R.string.balance_show),item.getBalance()));
				} else {
					holder.balanceText.setVisibility(View.GONE);
				}

				holder.cartLayout.setVisibility(View.VISIBLE);

				holder.statusImage.setVisibility(View.GONE);

				holder.salePriceText.setTextColor(context.getResources().getColor(R.color.font_color_red));

				// Cart add stays active unless the cart holds the whole stock, a positive limit is
				// reached (limitNum when status is not "0", restrictNum when it is) or the item is
				// cart-disabled. For example, stock 10, cartNum 3, status "1" and limitNum 3 give
				// the disabled button with CartLimitClickListener2.
				if (!(item.getCartNum() >= item.getStock() || (item.getCartNum() >= item.getLimitNum() && item.getLimitNum()>0 && !"0".equals(item.getStatus())) || (item.getCartNum() >= item.getRestrictNum() && item.getRestrictNum()>0 && "0".equals(item.getStatus()))) && !item.isCartDisabled()) {
					holder.cartAddButton.setBackgroundResource(R.drawable.fullcut_cart);
					holder.cartAddButton.setOnClickListener(new ShowPopupClickListener(this,item));
				} else {
					holder.cartAddButton.setBackgroundResource(R.drawable.cart_disabled);
					holder.cartAddButton.setOnClickListener(new CartLimitClickListener2(this,item));
				}

				// The count and the minus button are hidden on every in-stock product row.
				holder.cartNumText.setVisibility(View.GONE);

				holder.cartDeduceButton.setVisibility(View.GONE);
				holder.cartDeduceButton.setClickable(false);
			}

			if (!StringUtils.isEmpty(item.getPrefix())) {
				String s = item.getPrefix() + item.getName();
				SpannableString ss = new SpannableString(s);
				// Red colors only the prefix characters.
				ss.setSpan(
						new ForegroundColorSpan(Color.RED),
						0,
						item.getPrefix().length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.descText.setText(ss);
			} else {
				String s = item.getName();
				holder.descText.setText(s);
			}

			//规格对齐
			if (item.getAttributes() != null && !item.getAttributes().isEmpty()) {

				// All three attribute lines start INVISIBLE, which keeps their space so rows line
				// up; the loop then reveals one line per attribute and stops after the third.
				holder.attrFirstLayout.setVisibility(View.INVISIBLE);
				holder.attrSecondLayout.setVisibility(View.INVISIBLE);
				holder.attrThirdLayout.setVisibility(View.INVISIBLE);

				for (int i = 0; i < item.getAttributes().size(); i++) {
					if(i==0){
						holder.attrFirstLayout.setVisibility(View.VISIBLE);
						holder.attr1ValueText.setText(item.getAttributes().get(i).getValue());
						holder.attr1KeyText.setText(item.getAttributes().get(i).getKey());

					}if(i==1){
						holder.attrSecondLayout.setVisibility(View.VISIBLE);
						holder.attr2ValueText.setText(item.getAttributes().get(i).getValue());
						holder.attr2KeyText.setText(item.getAttributes().get(i).getKey());

					}if(i==2){
						holder.attrThirdLayout.setVisibility(View.VISIBLE);
						holder.attr3ValueText.setText(item.getAttributes().get(i).getValue());
						holder.attr3KeyText.setText(item.getAttributes().get(i).getKey());
						break;
					}
				}
			}else{
				holder.attrFirstLayout.setVisibility(View.INVISIBLE);
				holder.attrSecondLayout.setVisibility(View.INVISIBLE);
				holder.attrThirdLayout.setVisibility(View.INVISIBLE);
			}

			if (!StringUtils.isEmpty(item.getPromFlag())) {
				holder.promFlagText.setVisibility(View.VISIBLE);
				holder.promFlagText.setText(item.getPromFlag());
				holder.groupFlagText.setVisibility(View.GONE);
				// The saving is rounded to cents: price 12.5, promPrice 10 and cartNum 3 give
				// Math.round(750) / 100.0 = 7.5, and with an empty cart the saving is the per-unit
				// 2.5.
				double save = 0.0;
				if (item.getCartNum() > 0)
					save = Math.round((item.getPrice() - item.getPromPrice())* item.getCartNum() * 100) / 100.0;
				else
					save = Math.round((item.getPrice() - item.getPromPrice())*100) / 100.0;

				// The saving shows only when the promotional price is positive and below the
				// regular price; the sale text then shows the promotional price and the struck-out
				// text the regular price.
				if (item.getPromPrice() > 0 && save > 0) {
					holder.saveFlagText.setText(String.format(context.getString(R.string.title_sheng),StringUtils.formatSaving(save)));
					holder.saveFlagText.setVisibility(View.VISIBLE);
					holder.salePriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPromPrice()));
					holder.marketPriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));

				} else {
					holder.saveFlagText.setVisibility(View.GONE);
					holder.salePriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));
					holder.marketPriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getMarketPrice()));

				}
			}
			else if (!StringUtils.isEmpty(item.getGroupFlag())) {
				holder.promFlagText.setVisibility(View.GONE);
				holder.groupFlagText.setText(item.getGroupFlag());
				holder.groupFlagText.setVisibility(View.VISIBLE);
				// Group pricing applies only once the cart reaches a positive group minimum; below
				// it the row shows the regular and market prices.
				if (item.getGroupMinNum() > 0 && item.getCartNum() >= item.getGroupMinNum()) {
					double save = 0.0;
					if (item.getCartNum() > 0)
						save = Math.round((item.getPrice() - item.getGroupPrice())* item.getCartNum() * 100) / 100.0;
					else
						save = Math.round( (item.getPrice() - item.getGroupPrice())* 100) / 100.0;
					if (item.getGroupPrice() > 0 && save > 0) {
						holder.saveFlagText.setText(String.format(context.getString(R.string.title_sheng),StringUtils.formatSaving(save)));
						holder.saveFlagText.setVisibility(View.VISIBLE);
						holder.salePriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getGroupPrice()));
						holder.marketPriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));

					} else {
						holder.saveFlagText.setVisibility(View.GONE);
						holder.salePriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));
						holder.marketPriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getMarketPrice()));

					}
				} else {
					holder.saveFlagText.setVisibility(View.GONE);
					holder.salePriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));
					holder.marketPriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getMarketPrice()));
				}
			}
			else {
				// With no promotion or group flag, the row shows the plain price over the market
				// price and no badges.
				holder.promFlagText.setVisibility(View.GONE);
				holder.groupFlagText.setVisibility(View.GONE);
				holder.saveFlagText.setVisibility(View.GONE);

				holder.salePriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getPrice()));
				holder.marketPriceText.setText(context.getString(R.string.cart_rmb) + StringUtils.formatPrice(item.getMarketPrice()));
			}

			// Set on every bind; setFlags replaces the paint's flags with strike-through alone.
			holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// Only a newFlag of exactly "1" shows the badge.
			if ("1".equals(item.getNewFlag())) {
				holder.newFlagText.setVisibility(View.VISIBLE);
			} else {
				holder.newFlagText.setVisibility(View.GONE);
			}

			// The sold amount is trimmed before formatting; when it is empty, a single space
			// replaces any recycled text.
			if (!StringUtils.isEmpty(item.getSaledAmount())) {
				holder.amountText.setText(String.format(context.getString(R.string.ammount),item.getSaledAmount().trim()));
			} else {
				holder.amountText.setText(" ");
			}

			// A tap anywhere on the row passes the OrderItem to CallbackClickListener.
			holder.rootLayout.setOnClickListener(new CallbackClickListener(this,item));
		}
	}

}
