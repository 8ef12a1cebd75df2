/*
 * Shows, as a dialog-style activity, the items picked for a spend-threshold promotion, with their
 * total count, subtotal and how far the subtotal is from the threshold. initReceiver takes the
 * selected list, promotion detail and discount rule from the launching Intent, initViews builds
 * the list adapter over that same list, and refreshSummary fills the footer from it. onResume
 * reloads the saved cart into cartGroups and flattens it into selectedItems, which updateCartItem
 * and resolveSelectedItems look up by SKU. Cart changes go out through CartModule2 behind a wait
 * dialog, and their results come back on uiHandler.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.CartAdapter;
import com.zaltavan.mobile.model.Comment;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.PromotionDiscount;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.task.CartTask;
import com.zaltavan.mobile.ui.OvershootInterpolator;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;
import java.util.Iterator;

public class FullcutDlgActivity extends BaseActivity implements View.OnClickListener {
	RelativeLayout rootBgLayout;
	private RelativeLayout bootomCartRLayout;
	private LinearLayout cancelLayout, emptyView, bottomCartLinearLayout;
	Comment promotionDetail;
	PromotionDiscount discountVo;
	private ListView listView;
	RelativeLayout contentLayout;
	private TextView bootomCartTView, bootomCartNumView, bootomCartTotalView, yimanText, haichaText, kejianText,
			lijianText, noSelectText;
	/**
	 * Replaced by the Intent extra in initReceiver; may hold both OrderItem and Product2 elements,
	 * which refreshSummary tells apart by type.
	 */
	ArrayList selectList = new ArrayList();
	CartAdapter adapter;
	ImageLoader imageLoader = ImageLoader.getInstance();
	AnimateFirstDisplayListener displayListener = new AnimateFirstDisplayListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullcut_dlg_layout_activity);
		initReceiver();
		initViews();
		refreshSummary();
	}

	/**
	 * Must run before initViews, because the adapter is built over whatever list selectList refers
	 * to at that moment.
	 */
	public void initReceiver() {
		if (getIntent() != null) {
			// getSerializableExtra returns null when the key is absent, so each field is then null
			// rather than keeping its initial value.
			this.selectList = (ArrayList) getIntent().getSerializableExtra("select_list");
			this.promotionDetail = (Comment) getIntent().getSerializableExtra("promotionDetail");
			this.discountVo = (PromotionDiscount) getIntent().getSerializableExtra("discountVo");
		}
	}

	public void initViews() {
		contentLayout = (RelativeLayout) findViewById(R.id.content_re);
		contentLayout.setOnClickListener(this);
		bottomCartLinearLayout = (LinearLayout) findViewById(R.id.bootom_cart_li);
		bottomCartLinearLayout.setOnClickListener(this);
		bootomCartRLayout = (RelativeLayout) findViewById(R.id.bootom_cart_re);
		bootomCartTView = (TextView) findViewById(R.id.bootom_cart);
		bootomCartTView.setOnClickListener(this);
		bootomCartNumView = (TextView) findViewById(R.id.bootom_cart_num);
		bootomCartTotalView = (TextView) findViewById(R.id.bootom_cart_total);
		noSelectText = (TextView) findViewById(R.id.cart_noselect_txt);
		yimanText = (TextView) findViewById(R.id.cart_yiman);
		lijianText = (TextView) findViewById(R.id.cart_lijian);
		haichaText = (TextView) findViewById(R.id.cart_haicha);
		kejianText = (TextView) findViewById(R.id.cart_kejian);
		cancelLayout = (LinearLayout) findViewById(R.id.fullcut_cancel);
		listView = (ListView) findViewById(R.id.fullcut_listview);
		// The adapter shares selectList and uiHandler with this activity, so both see the same
		// list instance.
		adapter = new CartAdapter(FullcutDlgActivity.this, this.selectList, this.uiHandler, imageLoader, displayListener);
		listView.setAdapter(adapter);
		emptyView = (LinearLayout) findViewById(R.id.fullcut_empty);
		cancelLayout.setOnClickListener(this);
		rootBgLayout = (RelativeLayout) findViewById(R.id.root_bg);
		rootBgLayout.setOnClickListener(this);

		// Slide the content up from a third of the screen height
		com.nineoldandroids.animation.ObjectAnimator animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(contentLayout, "translationY",
				 new float[]{ ZaltaVanApp.getInstance().getScreenHeight()/3, 0});
		animator.setInterpolator(new OvershootInterpolator());
		animator.setDuration(500);
		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
		set.playTogether(animator);
		set.setDuration(500);
		set.start();
	}

	void syncCart(ArrayList selectedItems2) {
		new CartTask().execute(1, selectedItems2);
	}

	@Override
	public void onClick(View v) {
		// The cart button asks MainActivity's handler, when an instance exists, to handle message
		// what 0 with obj 3. It then brings MainActivity forward with CLEAR_TOP, which drops
		// activities above it in the task, and closes this one.
		switch (v.getId()) {
		case R.id.bootom_cart:
			Message cartTabMessage = new Message();
			cartTabMessage.obj = 3;
			cartTabMessage.what = 0;
			if (MainActivity.getInstance() != null) {
				MainActivity.getInstance().mainHandler.sendMessage(cartTabMessage);
			}
			Intent intentCart = new Intent(this, MainActivity.class);
			intentCart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intentCart);
			finish();
			break;
		case R.id.fullcut_cancel:
			finish();
			break;
		case R.id.root_bg:
			finish();
			break;
		default:
			break;
		}
	}

	public void checkPromotion(String methodId, String userId, int quantity, OrderItem item, int changeQuantity) {
		// The wait dialog is shown before the request, and the result arrives on uiHandler.
		WaitDialogManager.show(this, false);
		// Sends both the app's own uid and the caller's userId; the last three arguments are fixed
		// here as "", null and 0.
		CartModule2.getInstance().checkSkuPromotion(this.uiHandler, methodId, ZaltaVanApp.getInstance().getUid(),
				userId, quantity, item, changeQuantity, "", null, 0);
	}

	/**
	 * Field initializers run at construction, so uiHandler is already set when initViews hands it
	 * to the adapter.
	 */
	private Handler uiHandler = new FullcutDlgHandler(this);
	/**
	 * Replaced in onResume by the saved cart, and emptied by updateCartItem into one group that
	 * holds the edited list.
	 */
	ArrayList cartGroups = new ArrayList();

	@Override
	protected void onResume() {
		super.onResume();
		// The clear empties the previous list object, and the next line replaces the reference; if
		// loadCartList returns null, collectCartItems does nothing.
		cartGroups.clear();
		cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		collectCartItems();
	}

	/**
	 * Flat copy of every cart item; it is rebuilt on each collectCartItems and used as the SKU
	 * lookup table.
	 */
	ArrayList selectedItems = new ArrayList();
	private ArrayList cartItemsCache = new ArrayList();

	/**
	 * Flattens the groups in order, so groups holding [a1, a2] and [b1] give [a1, a2, b1]; every
	 * item is cast to Product2.
	 */
	public void collectCartItems() {
		if (this.cartGroups != null) {
			this.selectedItems.clear();
			for (Iterator it = cartGroups.iterator(); it.hasNext();) {
				CartGroup g = (CartGroup) it.next();
				ArrayList skuItems = g.getItems();
				for (Iterator gi = skuItems.iterator(); gi.hasNext();) {
					Product2 item;
					item = (Product2) gi.next();
					this.selectedItems.add(item);
					this.cartItemsCache.add(item);
				}
			}
		}
	}

	/**
	 * Only oItem and countValue drive the result: the productId field serves as the item count
	 * here, as in refreshSummary, and the edit is made on a copy of selectedItems.
	 */
	public void updateCartItem(String addedSku, int[] ii, OrderItem oItem, int oItemIndex, int countValue) {
		Product2 item = new Product2();
		item.setSku(oItem.getId());
		item.setQuantity(1);
		item.setVersion(1L);
		ArrayList oldData = new ArrayList();
		oldData.addAll(this.selectedItems);
		int fIndex = -1;
		// Look for the same SKU already in the cart
		for (int i = 0; i < oldData.size(); i++) {
			Product2 o = (Product2) oldData.get(i);
			// Only entries with version 1 match, the same version the new item is given.
			if (o.getSku().equals(item.getSku()) && o.getVersion() == 1) {
				fIndex = i;
				break;
			}
		}
		Boolean sync = false;
		// A match with countValue 0 becomes a delete request; otherwise the count is shifted, so 2
		// with countValue -1 becomes 1, and the entry moves to the front. With no match, only
		// countValue 1 adds a new entry with count 1.
		if (fIndex != -1) {
			if (countValue == 0) {
				ArrayList toRemoveItems = new ArrayList();
				toRemoveItems.add(oldData.get(fIndex));
				removeCartItems(toRemoveItems);
				sync = true;
			} else {
				item.setProductId(((Product2) oldData.get(fIndex)).getProductId() + countValue);
				oldData.remove(fIndex);
				oldData.add(0, item);
			}
		} else {
			if (countValue == 1) {
				item.setProductId(1);
				oldData.add(item);
			}
		}

		// A deletion returns through uiHandler instead, so the list refresh runs only when nothing
		// was removed.
		if (oldData != null && oldData.size() > 0) {
			if (!sync) {
				// Any case that leaves the list non-empty and sends no delete, including an
				// unmatched SKU with countValue other than 1, resends the whole cart as one group.
				this.cartGroups.clear();
				CartGroup g = new CartGroup();
				g.setItems(oldData);
				this.cartGroups.add(g);
				refreshCart();
			}
		}
	}

	/**
	 * The wait dialog is shown first; the cart list reply arrives on uiHandler.
	 */
	private void refreshCart() {
		WaitDialogManager.show(this, false);
		CartModule2.getInstance().getCartList(this.cartGroups, this.uiHandler, null);

	}

	/**
	 * The count adds getCategory for order items and productId for Product2 items, and the price
	 * adds each count times getRate or getDiscount. Category 2 at rate 15.5 plus productId 1 at
	 * discount 10 gives 3 items and 41.
	 */
	public void refreshSummary() {
		double price = 0;
		int categoryCount = 0;
		for (Iterator it = this.selectList.iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof OrderItem) {
				categoryCount += ((OrderItem) o).getCategory();
				price += ((OrderItem) o).getCategory() * ((OrderItem) o).getRate();
			}
			if (o instanceof Product2) {
				categoryCount += ((Product2) o).getProductId();
				price += ((Product2) o).getProductId() * ((Product2) o).getDiscount();
			}

		}
		bootomCartNumView.setText(categoryCount + "件");
		bootomCartTotalView.setText("小计：" + StringUtils.formatPrice(price));
		// With no discount rule, only the count and subtotal change, and the four promotion texts
		// stay as the layout set them.
		if (this.discountVo != null) {
			if (price >= this.discountVo.getFullAmount()) {
				noSelectText.setVisibility(View.GONE);
				haichaText.setVisibility(View.GONE);
				kejianText.setVisibility(View.GONE);
				yimanText.setVisibility(View.VISIBLE);
				lijianText.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				sb.append("已购满").append("<font color='#ff4400'>");
				sb.append(getString(R.string.cart_rmb));
				sb.append(StringUtils.formatPrice(this.discountVo.getFullAmount()));
				sb.append("</font>");
				sb.append("   立减").append("<font color='#ff4400'>");
				sb.append(getString(R.string.cart_rmb));
				sb.append(StringUtils.formatPrice(this.discountVo.getCutAmount()));
				Spanned spanned = Html.fromHtml(sb.toString());
				yimanText.setText(spanned);
				// The cut amount is written into yimanText, so lijianText ends hidden even though
				// it was just made visible.
				lijianText.setVisibility(View.GONE);
			} else {
				// An exact zero means nothing is counted, so the promotion is offered instead of a
				// shortfall.
				if (price == 0) {
					noSelectText.setVisibility(View.VISIBLE);
					noSelectText.setText("限时促销:" + "满" + StringUtils.formatPrice(this.discountVo.getFullAmount()) + "减"
							+ StringUtils.formatPrice(this.discountVo.getCutAmount()) + " " + "快去抢购吧~");
					haichaText.setVisibility(View.GONE);
					kejianText.setVisibility(View.GONE);
					yimanText.setVisibility(View.GONE);
					lijianText.setVisibility(View.GONE);
				} else {
					noSelectText.setVisibility(View.GONE);
					haichaText.setVisibility(View.VISIBLE);
					kejianText.setVisibility(View.VISIBLE);
					StringBuilder sb = new StringBuilder();
					sb.append("还差").append("<font color='#ff4400'>");
					sb.append(getString(R.string.cart_rmb));
					// The shortfall is threshold minus subtotal, for example 100 - 41 = 59.
					sb.append(StringUtils.formatPrice(this.discountVo.getFullAmount() - price));
					sb.append("</font>");
					sb.append("   可减").append("<font color='#ff4400'>");
					sb.append(getString(R.string.cart_rmb));
					sb.append(StringUtils.formatPrice(this.discountVo.getCutAmount()));
					Spanned spanned = Html.fromHtml(sb.toString());
					haichaText.setText(spanned);
					// The possible cut is shown inside haichaText, so kejianText is hidden again.
					kejianText.setVisibility(View.GONE);
					yimanText.setVisibility(View.GONE);
					lijianText.setVisibility(View.GONE);
				}
			}
		}
		// Only a non-null empty list swaps the list for the empty view.
		if(selectList != null && selectList.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Every way out, including the cart button, plays the same exit animation pair.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.share_dlg_in_anim, R.anim.share_dlg_exit_anim);
	}

	/**
	 * The delete reply arrives on uiHandler, which is why updateCartItem skips its own refresh
	 * after a removal.
	 */
	private void removeCartItems(ArrayList list) {
		WaitDialogManager.show(this, false);
		CartModule2.getInstance().delCartItem(this.uiHandler, list);
	}

	final void submitCart(ArrayList selectedItems2) {
		new CartTask().execute(2, selectedItems2);
	}

	/**
	 * Sends code 4 with type and ticks as further arguments, where syncCart and submitCart send
	 * codes 1 and 2 with a list.
	 */
	void sendCartTask(String type, long ticks) {
		new CartTask().execute(4, type, ticks);
	}

	/**
	 * Changes the given list in place and returns it: each element's count is reset to 0 and then
	 * copied from the first version-1 cart entry with the same SKU. An order item whose id matches
	 * a cart entry with count 3 gets category 3, while one with no match or a null SKU stays 0.
	 */
	public ArrayList resolveSelectedItems(ArrayList selectedItems2) {
		for (Iterator it = selectedItems2.iterator(); it.hasNext();) {
			Object obj = it.next();
			if (obj instanceof OrderItem) {
				String sku = ((OrderItem) obj).getId();
				((OrderItem) obj).setCategory(0);
				for (Iterator jt = this.selectedItems.iterator(); jt.hasNext();) {
					Product2 cItem = (Product2) jt.next();
					if (sku != null && cItem != null && sku.equals(cItem.getSku()) && cItem.getVersion() == 1) {
						((OrderItem) obj).setCategory(cItem.getProductId());
						break;
					}
				}
			}
			if (obj instanceof Product2) {
				String sku = ((Product2) obj).getSku();
				((Product2) obj).setProductId(0);
				for (Iterator jt = this.selectedItems.iterator(); jt.hasNext();) {
					Product2 cItem = (Product2) jt.next();
					if (sku != null && cItem != null && sku.equals(cItem.getSku()) && cItem.getVersion() == 1) {
						((Product2) obj).setProductId(cItem.getProductId());
						break;
					}
				}
			}
		}
		return selectedItems2;
	}

}
