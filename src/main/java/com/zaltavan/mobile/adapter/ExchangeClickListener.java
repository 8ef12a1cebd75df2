/*
 * Handles a tap on a row's third exchange button. It reloads the saved cart, rebuilds the
 * adapter's flat cart items and writes each promotion product's cart count into its index. It then
 * shows a quota, sold-out or points toast, or adds one unit to the cart. Afterwards it resets the
 * button, redraws the list and records a view trace; with an empty uid it only calls the adapter's
 * loginListener.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.model.Product;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

class ExchangeClickListener implements View.OnClickListener {
	final ShopListAdapter adapter;
	final int position;

	ExchangeClickListener(ShopListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onClick(final View v) {
		
		//点击之前先刷新
		adapter.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
		// Must follow the reload, because fillBoughtCounts reads cartItems, and only this rebuild
		// derives cartItems from cartGroups.
		adapter.refreshCartItems();

		Order order = (Order) adapter.items.get(position);
		adapter.goodsList = order.getPromotionList();
		ArrayList tempList = new ArrayList();
		// Writes each product's cart count into its index in place, so thirdItem.getIndex() below
		// is the count before this tap.
		ArrayList tempCartList = adapter.fillBoughtCounts(adapter.goodsList, adapter.cartGroups);
		tempList.addAll(tempCartList);
		adapter.goodsList.clear();
		adapter.goodsList.addAll(tempList);
		adapter.thirdItem = (Product) adapter.goodsList.get(2);
		Product thirdItem = adapter.thirdItem;
		if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
			
			// Quota 0 means no limit; otherwise an exact match blocks, e.g. quota 3 with 3 already
			// in the cart.
			if (thirdItem.getQuota() != 0 && thirdItem.getIndex() == thirdItem.getQuota()) {
				Toast toast = Toast.makeText(adapter.context, "超过最大兑换数量", Toast.LENGTH_LONG);
				adapter.showToast(toast, 600);
			} else if (thirdItem.getStock() - thirdItem.getSales() <= 0) {
				adapter.holder.addCartButton2.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
				adapter.holder.addCartButton2.setText("抢光啦");
				adapter.holder.addCartButton2.setOnClickListener(new SnappedUpClickListener(this));

			} else if(thirdItem.getReviewCount()>adapter.integral){
				Toast toast = Toast.makeText(adapter.context, "您的积分不足，暂时无法兑换哦", Toast.LENGTH_LONG);
				adapter.showToast(toast, 600);
			} else {
				//刷新一次
				adapter.refreshCartItems();
				int[] covertPosition = new int[2];
				v.getLocationInWindow(covertPosition);
				// Moves the y coordinate up by the button's height, giving a point just above the
				// button.
				covertPosition[1] -= v.getHeight();
				adapter.addToCart(thirdItem.getImageUrl(), covertPosition, thirdItem, 1);
				Toast toast = Toast.makeText(adapter.context, "已加入购物车", Toast.LENGTH_LONG);
				adapter.showToast(toast, 600);
			}

			// Runs after the add, when addToCart has already updated the index; if the quota is
			// now reached, the button is left as it is.
			if (thirdItem.getQuota() == 0 || thirdItem.getIndex() != thirdItem.getQuota()) {
				if (thirdItem.getStock() - thirdItem.getSales() <= 0) {
					adapter.holder.addCartButton2.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
					adapter.holder.addCartButton2.setText("抢光啦");
					adapter.holder.addCartButton2.setOnClickListener(new SnappedUpClickListener2(this));
				} else {
					adapter.holder.addCartButton2.setBackgroundResource(R.drawable.product_prom);
					adapter.holder.addCartButton2.setText("立即兑换");
				}
			}

			adapter.notifyDataSetChanged();

			UserModule2
					.getInstance()
					.viewTrace("8", "", "integral_add", thirdItem.getName(), "", "integral_shopping_list",
							ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
		} else {
			// An empty uid skips every check and leaves the cart untouched.
			adapter.loginListener.execute();
		}
	}
	
}
