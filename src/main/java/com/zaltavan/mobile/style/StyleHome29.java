/*
 * Shows the first product of a home section as one card. The card has a top banner, the product
 * image, a title with a red prefix, tag and flag badges, the current price and a struck-through
 * original price, a savings label, a stock badge and up to three attribute pairs. Before binding,
 * getView stamps every product in the section with its in-cart count by matching SKUs against
 * cartItems, a flat copy of cartGroups built by copyCartItems. In this code the productId field of
 * each cart entry holds that count. When the buy button is used, the cart is reloaded and
 * flattened, the entry for the SKU is bumped or appended, the cart badge total is updated, the
 * products are re-stamped and cartGroups goes to CartModule2 for a refresh.
 */
package com.zaltavan.mobile.style;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.KeyValuePair;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Timer;

/**
 * 
 * 首页模块风格29 描述：主图+商品标题+原价立减价
 */
public class StyleHome29 extends HomeStyle {

	private RelativeLayout container;
	private DisplayImageOptions imageOptions;
	private AnimateFirstDisplayListener displayListener;
	private ImageLoader imageLoader;
	private HomeSection2 section;
	/**
	 * The first product of the current section, set by getView and again by addToCart. It is the
	 * product that the purchase flow adds.
	 */
	com.zaltavan.mobile.model.Product3 product;
	/**
	 * The section's own product list, filled in place with products whose quantity comes from the
	 * cart.
	 */
	ArrayList products;
	private TextView nameView, flagView1, flagView2, tagView, priceView,
			originalPriceView, saveView, quantityView, balanceView, attrValue0,
			attrValue1, attrValue2, attrName0, attrName1, attrName2,
			subtitleView;
	private ImageView stockBadge, productImage, topImage, buyButton;
	private ArrayList cartGroups;
	/**
	 * Flat list of cart entries. Each copies sku, productId (used as the count) and version from
	 * cartGroups.
	 */
	private ArrayList cartItems;

	/**
	 * Flattens every group into cartItems, using new Product2 objects that keep only sku,
	 * productId and version. If cartGroups is null, cartItems is left as it was.
	 */
	public void copyCartItems() {
		if (cartGroups != null) {
			cartItems.clear();
			Iterator it = cartGroups.iterator();
			while (it.hasNext()) {
				CartGroup group = (CartGroup) it.next();
				ArrayList<Product2> products = group.getItems();
				for (Product2 product : products) {
					Product2 copy = new Product2();
					copy.setSku(product.getSku());
					copy.setProductId(product.getProductId());
					copy.setVersion(product.getVersion());
					cartItems.add(copy);
				}
			}
		}
	}

	@Override
	public View getView(int position, ArrayList mData) {
		section = (HomeSection2) mData.get(position);
		products = section.getProducts();
		// attachCartCounts returns the same list object it was given. Copying its elements out
		// first is what lets products be cleared and refilled without losing them.
		ArrayList copy = new ArrayList<Product3>();
		copy.addAll(attachCartCounts(products));
		products.clear();
		products.addAll(copy);
		// If the section has no products, the field keeps the product from an earlier bind.
		if (products != null && products.size() > 0) {
			product = (com.zaltavan.mobile.model.Product3) products.get(0);
		}
		if (section != null) {
			// The banner is shown only when the section gives an image key, requested at 300 by
			// 300.
			if (!TextUtils.isEmpty(section.getTopImage())) {
				topImage.setVisibility(View.VISIBLE);
				imageLoader
						.displayImage(
								ResourceModule.getResourceMinZoom(
										section.getTopImage(), 300, 300),
								topImage, imageOptions, displayListener);
				topImage.setOnClickListener(new DefaultActionClickListener(
						StyleHome29.this));
			} else {
				topImage.setVisibility(View.GONE);
				// Hiding the banner also drops its click action, so an empty banner does nothing
				// when tapped.
				topImage.setOnClickListener(null);
			}
		}
		if (product != null) {
			container.setOnClickListener(new ProductDetailClickListener(
					StyleHome29.this));
			imageLoader.displayImage(ResourceModule.getResourceMinZoom(
					product.getProductKey(), 300, 300), productImage,
					imageOptions, displayListener);
			// The remaining-stock hint shows only when 0 < balance <= limit. For example, with
			// limit 10, a balance of 3 is shown, while 12 or 0 hides it.
			if (product.getBalance() > product.getLimit()
					|| product.getBalance() <= 0) {
				balanceView.setVisibility(View.GONE);
			} else {
				balanceView.setVisibility(View.VISIBLE);
				balanceView.setText(String.format(
						getContext().getString(R.string.balance_show),
						product.getBalance()));
			}
			// 商品小标题
			if (!StringUtils.isBlank(product.getSubtitle())) {
				subtitleView.setText(product.getSubtitle());
				subtitleView.setVisibility(View.VISIBLE);
			} else {
				subtitleView.setVisibility(View.GONE);
			}

			// 商品标题
			if (!StringUtils.isBlank(product.getTitle())) {
				// Puts spaces around every lowercase x, so "2x3" becomes "2 x 3".
				String title = product.getTitle().replaceAll("[x]", " $0 ");
				if (!StringUtils.isBlank(product.getPrefix())) {

					String fullTitle = product.getPrefix() + title;
					SpannableString span = new SpannableString(fullTitle);
					ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
							Color.RED);
					// Only the prefix characters turn red. With SPAN_EXCLUSIVE_INCLUSIVE, text
					// inserted right after the prefix would also take the colour.
					span.setSpan(foregroundColorSpan, 0, product.getPrefix()
							.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					nameView.setText(span);
				} else
					nameView.setText(title);
			}
			// The title is held to one line when a tag or either flag badge is showing, and gets
			// two lines otherwise.
			if (!StringUtils.isBlank(product.getTag())
					|| 1 == product.getFlag1() || 1 == product.getFlag2()) {
				nameView.setLines(1);
			} else {
				nameView.setLines(2);
			}
			// 立减
			double savePrice;
			// The saving is original minus current price, scaled by discount when the discount is
			// positive, then rounded to two decimals. For example, 20, 15 and 0.8 give 5 × 0.8 =
			// 4.0, and with no discount the result is 5.0.
			if (product.getDiscount() > 0) {
				savePrice = Math
						.round((product.getOriginalPrice() - product.getPrice())
								* product.getDiscount() * 100) / 100.0;
			} else {
				savePrice = Math
						.round((product.getOriginalPrice() - product.getPrice()) * 100) / 100.0;
			}
			// Shows one decimal with DecimalFormat's default half-even rounding, so 4.25 displays
			// as "4.2".
			DecimalFormat format = new DecimalFormat("0.0");
			String str = format.format(savePrice);
			// The savings label appears only when newFlag is 1, the tag is not blank, and
			// statusCode parses to a positive integer. A statusCode that is not blank must be
			// numeric text, because Integer.valueOf throws otherwise.
			if (StringUtils.isBlank(String.valueOf(product.getNewFlag()))
					|| !"1".equals(String.valueOf(product.getNewFlag())) || str.equals("0")
					|| StringUtils.isBlank(product.getTag())
					|| StringUtils.isBlank(product.getStatusCode())
					|| Integer.valueOf(product.getStatusCode()) <= 0) {
				saveView.setVisibility(View.GONE);
			} else {
				saveView.setText(String.format(getContext().getString(
						R.string.title_sheng), str));
				saveView.setVisibility(View.VISIBLE);
			}
			if (!StringUtils.isBlank(product.getTag())) {
				tagView.setText(product.getTag());
				tagView.setVisibility(View.VISIBLE);
			} else {
				tagView.setVisibility(View.GONE);
			}
			if (1 == product.getFlag1()) {
				flagView1.setVisibility(View.VISIBLE);
			} else {
				flagView1.setVisibility(View.GONE);
			}
			if (1 == product.getFlag2()) {
				flagView2.setVisibility(View.VISIBLE);
			} else {
				flagView2.setVisibility(View.GONE);
			}

			// 商品数量
			quantityView.setText(String.format(getContext().getResources()
					.getString(R.string.ammount), product.getQuantity()));
			// 商品现价
			priceView.setText(getContext().getResources().getString(
					R.string.cart_rmb)
					+ StringUtils.formatPrice(product.getPrice()));

			// 商品原价
			originalPriceView.setText(getContext().getResources().getString(
					R.string.cart_rmb)
					+ StringUtils.formatPrice(product.getOriginalPrice()));
			// The quantity text above shows the cart count stamped by attachCartCounts. setFlags
			// replaces the paint's flags with strike-through alone rather than adding it to the
			// others.
			originalPriceView.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);

			// 库存
			if (product.getBalance() <= 0) { // 当前商品为无库存
				stockBadge.setVisibility(View.VISIBLE);
				if (StringUtils.isBlank(product.getStatusCode())
						|| "0".equals(product.getStatusCode())) {
					stockBadge.setBackgroundResource(R.drawable.buhuo);
				} else {
					stockBadge.setBackgroundResource(R.drawable.shouqing);
				}
				buyButton.setVisibility(View.GONE);
			} else { // 当前商品为有库存
				stockBadge.setVisibility(View.GONE);
				buyButton.setVisibility(View.VISIBLE);
			}
			ArrayList attrList = product.getAttributes();
			// A non-empty list is read at indexes 0 to 2; indexes beyond its size are skipped.
			if (attrList != null && attrList.size() > 0) {
				// Slots with no pair keep whatever text they already had. That includes all three
				// slots when the list is null or empty.
				if (attrList.get(0) != null) {
					attrName0
							.setText(((KeyValuePair) attrList.get(0)).getKey());
					attrValue0.setText(((KeyValuePair) attrList.get(0))
							.getValue());
				}
				if (attrList.size() > 1 && attrList.get(1) != null) {
					attrName1
							.setText(((KeyValuePair) attrList.get(1)).getKey());
					attrValue1.setText(((KeyValuePair) attrList.get(1))
							.getValue());
				}
				if (attrList.size() > 2 && attrList.get(2) != null) {
					attrName2
							.setText(((KeyValuePair) attrList.get(2)).getKey());
					attrValue2.setText(((KeyValuePair) attrList.get(2))
							.getValue());
				}
			}
			// The purchase handler is attached only while a product is bound.
			buyButton.setOnClickListener(new PurchaseClickListener(
					StyleHome29.this));
		}
		return super.getItemView(position, section);
	}

	/**
	 * For each product, the quantity is first reset to 0. It then takes the count of the first
	 * cart entry with the same SKU and version 1. For example, an entry {sku A, productId 3,
	 * version 1} gives product A a quantity of 3, and every other product gets 0. The list is
	 * changed in place and returned.
	 */
	public ArrayList attachCartCounts(ArrayList products) {
		Iterator it = products.iterator();
		while (it.hasNext()) {
			Product3 product = (Product3) it.next();
			String sku = product.getSku();
			product.setQuantity(0);
			Iterator cartItit = cartItems.iterator();
			while (cartItit.hasNext()) {
				Product2 cartItem = (Product2) cartItit.next();
				if (sku != null && cartItem != null
						&& sku.equals(cartItem.getSku())
						&& 1 == cartItem.getVersion()) {
					product.setQuantity(cartItem.getProductId());
					break;
				}
			}
		}
		return products;
	}

	/**
	 * Reloads the cart for the current user id and rebuilds cartItems before adding, so the count
	 * grows from the stored cart and not from a stale copy.
	 */
	private void onAddToCartClicked(View cartIcon) {
		// 读取当前用户的购物车
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(
				ZaltaVanApp.getInstance().getUid());
		copyCartItems();
		// 每加一个商品，就把这个商品的坐标位置放进positions
		int[] positions = new int[2];
		cartIcon.getLocationInWindow(positions);
		// Moves the recorded point up by one icon height from the icon's top-left corner in the
		// window.
		positions[1] -= cartIcon.getHeight();
		// Adds one unit of the product currently bound to the card.
		addToCart(product.getProductKey(), positions, product, 1);
		Toast toast = Toast.makeText(getContext(), "已加入购物车",
				Toast.LENGTH_LONG);
		showTimedToast(toast, 600);
	}

	/**
	 * Looks for an entry with the same SKU and version 1. If one exists, its count grows by num
	 * and the new entry moves to the front; for example, a count of 2 with num 1 becomes 3 at
	 * index 0. A new SKU is appended with a count of 1.
	 */
	public void addToCart(String keystring, int[] location,
			Product3 product3, int num) {
		Product2 dbProduct = new Product2();
		dbProduct.setSku(product3.getSku());
		dbProduct.setQuantity(num);
		dbProduct.setVersion(1L);
		int index = -1;
		for (int i = 0; i < cartItems.size(); i++) {
			Product2 item = (Product2) cartItems.get(i);
			if (item.getSku().equals(dbProduct.getSku())
					&& 1 == item.getVersion()) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			int product_id = ((Product2) cartItems.get(index))
					.getProductId() + num;
			dbProduct.setProductId(product_id);
			cartItems.remove(index);
			cartItems.add(0, dbProduct);
		} else {
			dbProduct.setProductId(1);
			cartItems.add(dbProduct);
		}
		// The badge shows the sum of the counts across all entries, not the number of distinct
		// SKUs.
		int totalCount = 0;
		Iterator it = cartItems.iterator();
		while (it.hasNext()) {
			Product2 item = (Product2) it.next();
			totalCount += item.getProductId();
		}
		updateCartBadge(totalCount);
		// Re-stamps the section products with the updated counts, using the same copy-clear-refill
		// steps as getView.
		ArrayList copy = new ArrayList<Product3>();
		copy.addAll(attachCartCounts(products));
		products.clear();
		products.addAll(copy);
		if (products != null && products.size() > 0) {
			product = (com.zaltavan.mobile.model.Product3) products.get(0);
		}
		copy.clear();
		// cartGroups is replaced by a single group that holds the cartItems list itself. That
		// group is then passed to CartModule2 by refreshCart.
		if (cartItems != null && cartItems.size() > 0) {
			cartGroups.clear();
			CartGroup group = new CartGroup();
			group.setItems(cartItems);
			cartGroups.add(group);
			// 刷新购物车
			refreshCart();
		}
	}

	public void showTimedToast(Toast toast, int cycleDuration) {
		Timer timer = new Timer();
		// The show task runs at once and then every 3000 ms.
		timer.schedule(new ToastShowTask4(this, toast), 0, 3000);

		Timer tExp = new Timer();
		// After cycleDuration ms, the cancel task runs and is handed both the toast and the
		// repeating timer.
		tExp.schedule(new ToastCancelTask3(this, toast, timer), cycleDuration);
	}

	private void updateCartBadge(int count) {
		MainActivity activity = MainActivity.getInstance();
		// The badge is updated only while a MainActivity instance exists.
		if (activity != null) {
			activity.setCartBadge(count);
		}
	}

	public void refreshCart() {
		// Sends the current cartGroups, with this style's handler, to CartModule2's cart list
		// call.
		CartModule2.getInstance().getCartList(cartGroups, getHandler(), null);
	}

	protected StyleHome29() {
		super(null, null, null);
	}

}
