/*
 * Binds a list of Order rows, each showing up to three products from its promotion list side by
 * side, and keeps a local cart in step with those rows. getView reloads the saved cart groups and
 * writes each product's cart count into its index through fillBoughtCounts. It also sizes three
 * square columns and gives each slot's button an over-quota, sold-out or exchange listener.
 * addToCart updates the flat cartItems list, the badge and the slot products, then asks
 * CartModule2 for the cart list with handler; its CartHandler uploads the reply and recounts the
 * badge. Toasts are cut short by two Timers in showToast.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.model.Product;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class ShopListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, resolve strings, build toasts and start the detail activity.
	 */
	Context context;
	/**
	 * Points balance; ExchangeClickListener blocks an exchange when a product's reviewCount
	 * exceeds it.
	 */
	int integral;

	/**
	 * One Order per row; null is allowed and yields an empty list.
	 */
	List items;

	/**
	 * getView and addToCart reassign these slot products; ExchangeClickListener and
	 * ProductClickListener also reassign thirdItem.
	 */
	Product firstItem = new Product();
	Product secondItem = new Product();
	Product thirdItem = new Product();
	private String emptyText = "";

	/**
	 * Incremented by CartHandler for each message 0 it handles.
	 */
	int loadCount = 0;
	/**
	 * Replaced by CartHandler with the list from each reply map.
	 */
	ArrayList cartList = new ArrayList();
	/**
	 * CartGroup list reloaded from the data manager before each bind and exchange tap; addToCart
	 * swaps its contents for one group holding cartItems.
	 */
	ArrayList cartGroups = new ArrayList();
	/**
	 * Flat Product2 entries carrying sku, productId and version; productId holds the quantity, as
	 * the badge sum and fillBoughtCounts use it.
	 */
	private ArrayList cartItems = new ArrayList();

	public ShopListAdapter(Context context, List items, ImageLoader imageLoader, AnimateFirstDisplayListener displayListener) {
		this.context = context;
		this.items = items;
		this.imageLoader = imageLoader;
		this.displayListener = displayListener;
		// Loading, empty and failed images all show the same placeholder. resetViewBeforeLoading
		// keeps a recycled ImageView from showing the previous row's picture, and RGB_565 uses 2
		// bytes per pixel instead of 4.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.imageload_110)
		.showImageForEmptyUri(R.drawable.imageload_110)
		.showImageOnFail(R.drawable.imageload_110)
		.resetViewBeforeLoading(true)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}

	/**
	 * Does not redraw the list; call notifyDataSetChanged afterwards.
	 */
	public void setItems(List items) {
		this.items = items;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	@Override
	public int getCount() {
		int count;
		if (items == null) {
			count = 0;
		} else {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with an Order across setItems.
		return position;
	}

	/**
	 * Reassigned on every getView, so code that uses it outside getView reaches the row bound most
	 * recently, which may not be the tapped row.
	 */
	ViewHolder2 holder = null;

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and looks up the child views only for a new row; recycled rows get them back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder2(this);
			convertView = View.inflate(context, R.layout.jf_shop_list_item, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.jf_shop_item_title);
			holder.notLayout = (LinearLayout) convertView.findViewById(R.id.jf_shop_item_not_layout);
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.jf_shop_item_content_layout);

			holder.wholeLayout = (LinearLayout) convertView .findViewById(R.id.jf_shop_item_whole);
			holder.wholeLayout1 = (LinearLayout) convertView.findViewById(R.id.jf_shop_item_whole1);
			holder.wholeLayout2 = (LinearLayout) convertView.findViewById(R.id.jf_shop_item_whole2);

			holder.image = (ImageView) convertView.findViewById(R.id.jf_shop_item_grid_img_id);
			holder.itemTitle = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_item_title);
			holder.image1 = (ImageView) convertView.findViewById(R.id.jf_shop_item_grid_img_id1);
			holder.image2 = (ImageView) convertView.findViewById(R.id.jf_shop_item_grid_img_id2);

			holder.itemTitle1 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_item_title1);
			holder.itemTitle2 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_item_title2);

			holder.price = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_price);
			holder.price1 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_price1);
			holder.price2 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_price2);

			holder.saledAmount = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_saled_amount);
			holder.saledAmount1 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_saled_amount1);
			holder.saledAmount2 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_saled_amount2);

			holder.plusText = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_jia);
			holder.plusText1 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_jia1);
			holder.plusText2 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_jia2);

			holder.addCartButton = (Button) convertView.findViewById(R.id.jf_shop_item_add_cart_btn);
			holder.addCartButton1 = (Button) convertView.findViewById(R.id.jf_shop_item_add_cart_btn1);
			holder.addCartButton2 = (Button) convertView.findViewById(R.id.jf_shop_item_add_cart_btn2);

			holder.marketPrice = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_market_price);
			holder.marketPrice1 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_market_price1);
			holder.marketPrice2 = (TextView) convertView.findViewById(R.id.jf_shop_item_grid_market_price2);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		// Reloaded on each bind so that it follows the saved cart; fillBoughtCounts still reads
		// cartItems, so these groups only affect the counts after refreshCartItems has run.
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());

		Order order = (Order) items.get(position);
		List<Product> promotionList = order.getPromotionList();
		// Fresh placeholders keep a row with fewer than three promotions from inheriting the
		// previous row's products.
		firstItem = new Product();
		secondItem = new Product();
		thirdItem = new Product();

		goodsList = order.getPromotionList();
		ArrayList temp = new ArrayList();
		// goodsList and promotionList are the same list. Counts are written into its products, and
		// the copy, clear and addAll leave its order unchanged.
		ArrayList temp2 = fillBoughtCounts(goodsList, cartGroups);
		temp.addAll(temp2);
		goodsList.clear();
		goodsList.addAll(temp);

		if (goodsList != null) {
			if (promotionList.size() > 0) {
				firstItem = promotionList.get(0);
			}
			if (promotionList.size() > 1) {
				secondItem = promotionList.get(1);
			}
			if (promotionList.size() > 2) {
				thirdItem = promotionList.get(2);
			}
		}

		// 计算item宽高
		float pictureWidth = (ZaltaVanApp.getInstance().getScreenWidth() - 2.0F * ZaltaVanApp.density) / 3.0F;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.wholeLayout.getLayoutParams();
		layoutParams.width = (int) pictureWidth;
		holder.wholeLayout.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) holder.wholeLayout1.getLayoutParams();
		layoutParams1.width = (int) pictureWidth;
		holder.wholeLayout1.setLayoutParams(layoutParams1);

		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.wholeLayout2.getLayoutParams();
		layoutParams2.width = (int) pictureWidth;
		holder.wholeLayout2.setLayoutParams(layoutParams2);

		RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
		layoutParams3.height = (int) pictureWidth;
		holder.image.setLayoutParams(layoutParams3);

		RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) holder.image1.getLayoutParams();
		layoutParams4.height = (int) pictureWidth;
		holder.image1.setLayoutParams(layoutParams4);

		RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) holder.image2.getLayoutParams();
		layoutParams5.height = (int) pictureWidth;
		holder.image2.setLayoutParams(layoutParams5);

		if (firstItem != null) {
			// A first product whose detailUrl equals this fixed message marks a row with nothing
			// to exchange: the message becomes the title and the product grid is hidden.
			if ("暂无相关可积分兑换的商品".equals(firstItem.getDetailUrl())) {
				holder.notLayout.setVisibility(View.VISIBLE);
				holder.contentLayout.setVisibility(View.GONE);
				holder.titleText.setText(firstItem.getDetailUrl());
			} else {
				holder.notLayout.setVisibility(View.GONE);
				// The grid, with all three slots, appears only when the first product has a
				// non-empty name.
				if (!StringUtils.isEmpty(firstItem.getName())) {
					holder.contentLayout.setVisibility(View.VISIBLE);
				} else {
					holder.contentLayout.setVisibility(View.GONE);
				}
			}

			holder.wholeLayout.setOnClickListener(new ProductDetailClickListener2(this, position));

			imageLoader.displayImage(ResourceModule.getResourceMinZoom(firstItem.getImageUrl(), 300, 300), holder.image,
					displayOptions, displayListener);

			holder.itemTitle.setText(firstItem.getDetailUrl());

			// The price comes from getPrice, the struck-through list price from getWeight, and the
			// number shown beside them from getReviewCount.
			holder.price.setText(context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(firstItem.getPrice()));
			holder.saledAmount.setText(String.valueOf(firstItem.getReviewCount()));
			holder.marketPrice.setText("售价" + context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(firstItem.getWeight()));
			//设置删除线
			holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			// Checks run in order: quota reached (quota 0 means no limit), then sold out, else
			// exchange. E.g. quota 2 with 2 in the cart shows the limit toast even with stock
			// left. The limit branch keeps the button's current text and background.
			if (firstItem.getQuota() != 0 && firstItem.getIndex() >= firstItem.getQuota()) {
				 holder.addCartButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 Toast toast = Toast.makeText(context, "超过最大兑换数量", Toast.LENGTH_LONG);
						 showToast(toast, 600);
					}
				 });
			} else if (firstItem.getStock() - firstItem.getSales() <= 0) {
				holder.addCartButton.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
				holder.addCartButton.setText("抢光啦");
				holder.addCartButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 Toast toast = Toast.makeText(context, "该商品已抢光", Toast.LENGTH_LONG);
						 showToast(toast, 600);
					}
				 });
			} else {
				holder.addCartButton.setBackgroundResource(R.drawable.product_prom);
				holder.addCartButton.setText("立即兑换");
				holder.addCartButton.setOnClickListener(new ExchangeItemClickListener(this, position));
			}

		} else {
			holder.contentLayout.setVisibility(View.GONE);
		}

		if (null != secondItem) {

			// INVISIBLE rather than GONE keeps the empty slot's width, so the other columns stay
			// in place.
			if (!TextUtils.isEmpty(secondItem.getDetailUrl())) {
				holder.wholeLayout1.setVisibility(View.VISIBLE);
			} else {
				holder.wholeLayout1.setVisibility(View.INVISIBLE);
			}

			holder.wholeLayout1.setOnClickListener(new OpenSecondProductDetailListener(this, position));

			imageLoader.displayImage(ResourceModule.getResourceMinZoom(secondItem.getImageUrl(), 300, 300), holder.image1,
					displayOptions, displayListener);

			holder.itemTitle1.setText(secondItem.getDetailUrl());

			holder.price1.setText(context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(secondItem.getPrice()));
			holder.saledAmount1.setText(String.valueOf(secondItem.getReviewCount()));
			holder.marketPrice1.setText("售价" + context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(secondItem.getWeight()));
			//设置删除线
			holder.marketPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			if (secondItem.getQuota() != 0 && secondItem.getIndex() >= secondItem.getQuota()) {
				 holder.addCartButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 Toast toast = Toast.makeText(context, "超过最大兑换数量", Toast.LENGTH_LONG);
						 showToast(toast, 600);
					}
				 });
			} else if (secondItem.getStock() - secondItem.getSales() <= 0) {
				holder.addCartButton1.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
				holder.addCartButton1.setText("抢光啦");
				holder.addCartButton1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						 Toast toast = Toast.makeText(context, "该商品已抢光", Toast.LENGTH_LONG);
						 showToast(toast, 600);
					}
				 });
			} else {
				holder.addCartButton1.setBackgroundResource(R.drawable.product_prom);
				holder.addCartButton1.setText("立即兑换");
				holder.addCartButton1.setOnClickListener(new SecondExchangeItemClickListener(this, position));
			}
		} else {
			holder.wholeLayout1.setVisibility(View.INVISIBLE);
		}

		if (null != thirdItem) {

			if (!TextUtils.isEmpty(thirdItem.getDetailUrl())) {
				holder.wholeLayout2.setVisibility(View.VISIBLE);
			} else {
				holder.wholeLayout2.setVisibility(View.INVISIBLE);
			}

			// The third slot uses named listener classes, which read the row's promotion list
			// again through position when tapped.
			holder.wholeLayout2.setOnClickListener(new ProductClickListener(this, position));

			imageLoader.displayImage(ResourceModule.getResourceMinZoom(thirdItem.getImageUrl(), 300, 300), holder.image2,
					displayOptions, displayListener);

			holder.itemTitle2.setText(thirdItem.getDetailUrl());

			holder.price2.setText(context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(thirdItem.getPrice()));
			holder.saledAmount2.setText(String.valueOf(thirdItem.getReviewCount()));
			holder.marketPrice2.setText("售价" + context.getResources().getString(R.string.cart_rmb) + StringUtils.formatPrice(thirdItem.getWeight()));
			//设置删除线
			holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			if (thirdItem.getQuota() != 0 && thirdItem.getIndex() >= thirdItem.getQuota()) {
				 holder.addCartButton2.setOnClickListener(new OverLimitToastListener(this));
			} else if (thirdItem.getStock() - thirdItem.getSales() <= 0) {
				holder.addCartButton2.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
				holder.addCartButton2.setText("抢光啦");
				holder.addCartButton2.setOnClickListener(new SnappedUpToastListener(this));
			} else {
				holder.addCartButton2.setBackgroundResource(R.drawable.product_prom);
				holder.addCartButton2.setText("立即兑换");
				holder.addCartButton2.setOnClickListener(new ExchangeClickListener(this, position));
			}
		} else {
			holder.wholeLayout2.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private AnimateFirstDisplayListener displayListener;

	/**
	 * ToastShowTask shows the toast at once and then every 3000 ms; after duration ms,
	 * ToastCancelTask hides it and stops that timer, so 600 shows it once for 600 ms.
	 */
	public void showToast(Toast toast, int duration) {
		Timer timer = new Timer();
		timer.schedule(new ToastShowTask(toast), 0, 3000);
		Timer cancelTimer = new Timer();
		cancelTimer.schedule(new ToastCancelTask(toast, timer), duration);
	}

	/**
	 * Copies only sku, productId and version of each product in every group; a null cartGroups
	 * leaves cartItems as it was.
	 */
	public void refreshCartItems() {
		if (cartGroups != null) {
			cartItems.clear();
			for (Iterator iterator = cartGroups.iterator(); iterator.hasNext();) {
				CartGroup cartGroup = (CartGroup) iterator.next();
				for (Iterator it = cartGroup.getProducts().iterator(); it.hasNext();) {
					Product2 item = (Product2) it.next();
					Product2 cartItem = new Product2();
					cartItem.setSku(item.getSku());
					cartItem.setProductId(item.getProductId());
					cartItem.setVersion(item.getVersion());
					cartItems.add(cartItem);
				}
			}
		}

	}

	/**
	 * Looks up the product by its name as sku, with version 2. An existing entry gets the quantity
	 * added and moves to the front; with quantity 0 it is deleted both remotely and locally. A new
	 * entry is appended with count 1. E.g. a count of 2 plus 1 gives 3.
	 */
	public void addToCart(String url, int[] location, Product product, int quantity) {

		Product2 item = new Product2();
		item.setSku(product.getName());
		item.setQuantity(quantity);
		item.setVersion(2L);

		int existIndex = -1;
		for (int i = 0; i < cartItems.size(); i++) {
			Product2 cartItem = (Product2) cartItems.get(i);
			if (cartItem.getSku().equals(item.getSku()) && cartItem.getVersion() == item.getVersion()) {
				existIndex = i;
				break;
			}
		}

		Boolean deleteFlag = false;
		if (existIndex != -1) {
			if (quantity == 0) {
				ArrayList itemList = new ArrayList();
				itemList.add(cartItems.get(existIndex));
				this.deleteCartItems(itemList, null);
				cartItems.remove(existIndex);
				syncCartItem(item.getSku(), item.getVersion());
				deleteFlag = true;
			} else {
				item.setProductId(((Product2) cartItems.get(existIndex)).getProductId() + quantity);
				cartItems.remove(existIndex);
				cartItems.add(0, item);
			}
		} else {
			item.setProductId(1);
			cartItems.add(item);
		}

		// 更新徽章数量
		int sumCount = 0;
		for (Iterator it = cartItems.iterator(); it.hasNext();) {
			Product2 cartItem = (Product2) it.next();
			sumCount += cartItem.getProductId();
		}
		setBadgeCount(sumCount);

		// Rewrites the counts so that the slot products reflect the change just made.
		ArrayList temp = new ArrayList();
		ArrayList temp2 = fillBoughtCounts(goodsList, cartGroups);
		temp.addAll(temp2);
		goodsList.clear();
		goodsList.addAll(temp);

		if (goodsList != null) {
			if (goodsList.size() > 0) {
				firstItem = (Product) goodsList.get(0);
			}
			if (goodsList.size() > 1) {
				secondItem = (Product) goodsList.get(1);
			}
			if (goodsList.size() > 2) {
				thirdItem = (Product) goodsList.get(2);
			}
		}

		// Clears only the local copy; goodsList keeps its products.
		temp.clear();

		// No cart request is sent after a deletion or when the cart is empty.
		if (null != cartItems && cartItems.size() > 0 && !deleteFlag) {
			cartGroups.clear();
			CartGroup group = new CartGroup();
			group.setProducts(cartItems);
			cartGroups.add(group);
			requestCartList();
		}
	}

	/**
	 * Sends the current cartGroups together with handler, so that replies reach CartHandler.
	 */
	public void requestCartList() {
		CartModule2.getInstance().getCartList(cartGroups, handler, null);
	}

	/**
	 * Ignores its second argument and matches against cartItems. Each product's index is reset to
	 * 0, then set to the productId of the first version-2 cart item whose sku equals the product's
	 * name; e.g. name A with a cart item A of count 3 gives 3. Products are changed in place, so
	 * the caller's list sees the counts; the returned list is a new ArrayList holding the same
	 * products.
	 */
	public ArrayList fillBoughtCounts(ArrayList allResourceItems, ArrayList cartList) {
		ArrayList arrayList = new ArrayList();
		arrayList.addAll(allResourceItems);
		for (Iterator it = arrayList.iterator(); it.hasNext();) {
			Product product = (Product) it.next();
			String productName = product.getName();
			product.setIndex(0);

			for (Iterator iterator = cartItems.iterator(); iterator.hasNext();) {
				Product2 cartItem = (Product2) iterator.next();
				if (productName != null && cartItem != null && productName.equals(cartItem.getSku())
						&& cartItem.getVersion() == 2L) {
					product.setIndex(cartItem.getProductId());
					break;
				}
			}
		}
		return arrayList;
	}

	/**
	 * Created during construction, so the no-argument Handler binds to that thread's Looper; the
	 * adapter must be built on a thread with a Looper, such as the main thread.
	 */
	public Handler handler = new CartHandler(this);
	ArrayList goodsList = new ArrayList();

	/**
	 * Runs CartTask command 1 with the whole list; CartHandler calls this for each nonempty reply.
	 */
	void uploadCartList(ArrayList cartItems) {
		CartTask cartTask = new CartTask();
		cartTask.execute(1, cartItems);
	}

	/**
	 * Runs CartTask command 4 with the sku and version after a local deletion.
	 */
	private void syncCartItem(String sku, long goodsType) {
		CartTask cartTask = new CartTask();
		cartTask.execute(4, sku, goodsType);
	}

	/**
	 * Skipped when no MainActivity instance exists.
	 */
	private void setBadgeCount(int sumCount) {
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(sumCount);
		}
	}

	/**
	 * Sums productId over the products of every group, e.g. groups holding 2, 1 and 1 give 4.
	 */
	void refreshCartBadge(ArrayList cartList) {
		int itemsQuantity = 0;
		for (Iterator iterator = cartList.iterator(); iterator.hasNext();) {
			CartGroup cartGroup = (CartGroup) iterator.next();
			for (Iterator it = cartGroup.getProducts().iterator(); it.hasNext();) {
				Product2 cartItem = (Product2) it.next();
				itemsQuantity += cartItem.getProductId();
			}
		}
		if (MainActivity.getInstance() != null) {
			MainActivity.getInstance().setCartBadge(itemsQuantity);
		}
	}

	// 删除购物车中的商品
	private void deleteCartItems(ArrayList cartItems, ArrayList cartList) {
		// A CommandException is only printed, so addToCart still removes the item locally when the
		// request cannot be sent; cartList is passed on to ExchangeResultCallback.
		ApiRequest apiRequest = ApiRequest.create("/Zaltavan/ICartModule/delCartItem", cartItems);
		apiRequest.setCallback(new ExchangeResultCallback(this, cartList));
		try {
			CommandCenter.getInstance().execute(apiRequest, false);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by ExchangeClickListener when the uid is empty, so it must be set before any such
	 * tap.
	 */
	public ActionCallback loginListener;

	public void setLoginListener(ActionCallback loginListener) {
		this.loginListener = loginListener;
	}
}
