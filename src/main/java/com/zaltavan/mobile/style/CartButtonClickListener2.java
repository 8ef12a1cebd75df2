/*
 * Handles a tap on StyleHome5's fifth add-to-cart button by checking the fifth product's sale
 * type, cart count, stock and purchase limit. Sale type "0" and unrecognised types either show a
 * stock or limit toast or add the item. Sale type "3" opens ProductDetailActivity instead. For
 * unrecognised types, a logged-in user goes through StyleHome5.checkPromotion rather than a direct
 * add. Every path ends by rebinding the button.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class CartButtonClickListener2 implements View.OnClickListener {

	final StyleHome5 home;
	
	CartButtonClickListener2(StyleHome5 home) {
		this.home = home;
	}

	@Override
	public void onClick(View view) {

		// The animation starts before any check, so it plays even when the add is refused.
		home.addCartButton5.startAnimation(home.addCartAnimation);

		// Runs before every getCartCount read below, so the comparisons see whatever count it
		// leaves on fifthProduct.
		home.syncCartCount5();
			
		// "0" refuses at the stock or at a positive per-order limit, and "3" goes to the detail
		// page; any other value, null included since equals is called on the literal, falls to the
		// last branch.
		if("0".equals(home.fifthProduct.getSaleType())){
			
			// Cart already holds all the stock: the button is drawn disabled, the status image is
			// hidden and one toast is picked. Stock 0 gives the restocking message. Otherwise
			// stock is compared with the limit: stock 10 with limit 3 gives the per-order limit
			// message, and stock 2 with limit 5 says only 2 remain.
			if (home.fifthProduct.getCartCount() >= home.fifthProduct.getStock()) {
		
				home.addCartButton5
						.setBackgroundResource(R.drawable.cart_disabled);
				home.addCartButton5.setVisibility(View.VISIBLE);
		
				home.statusImage5
						.setBackgroundResource(R.drawable.cart_disabled);
				home.statusImage5.setVisibility(View.GONE);
		
				if (home.fifthProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品补货中");
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() > home.fifthProduct
								.getPurchaseLimit()) {
		
					ZaltaVanApp.showToast("每单限购"
							+ home.fifthProduct.getPurchaseLimit()
							+ "件，已达到最大限购数量");
		
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() < home.fifthProduct
								.getPurchaseLimit()) {
					ZaltaVanApp.showToast("商品库存仅剩"
							+ home.fifthProduct.getStock() + "件，请及时购买");
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() == home.fifthProduct
								.getPurchaseLimit()) {
					ZaltaVanApp.showToast("每单限购"
							+ home.fifthProduct.getPurchaseLimit()
							+ "件，已达到最大限购数量");
				}
		
			} else if (home.fifthProduct.getCartCount() >= home.fifthProduct
					.getPurchaseLimit() && home.fifthProduct.getPurchaseLimit()>0) {
		
				// Reached when stock remains but the cart count is at or above a positive limit; a
				// limit of 0 or less never blocks here.
				home.addCartButton5.setVisibility(View.VISIBLE);
				home.addCartButton5
						.setBackgroundResource(R.drawable.cart_disabled);
		
				home.statusImage5.setVisibility(View.GONE);
		
				if (home.fifthProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品补货中");
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() > home.fifthProduct
								.getPurchaseLimit()) {
		
					ZaltaVanApp.showToast("每单限购"
							+ home.fifthProduct.getPurchaseLimit()
							+ "件，已达到最大限购数量");
		
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() < home.fifthProduct
								.getPurchaseLimit()) {
					ZaltaVanApp.showToast("商品库存仅剩"
							+ home.fifthProduct.getStock() + "件，请及时购买");
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() == home.fifthProduct
								.getPurchaseLimit()) {
					ZaltaVanApp.showToast("每单限购"
							+ home.fifthProduct.getPurchaseLimit()
							+ "件，已达到最大限购数量");
				}
		
				ZaltaVanApp.showToast("每单限购"
						+ home.fifthProduct.getPurchaseLimit()
						+ "件，已达到最大限购数量");
		
			} else {
				// Stock remains and the limit is not reached, so the normal cart icon is restored
				// before the item is added.
				home.statusImage5.setVisibility(View.GONE);
				home.addCartButton5.setVisibility(View.VISIBLE);
		
				home.addCartButton5
						.setBackgroundResource(R.drawable.cart_logo);
		
				home.addCartItem5(view);
			}
		}else if("3".equals(home.fifthProduct.getSaleType())){
			
			home.statusImage5.setVisibility(View.GONE);
			home.addCartButton5.setVisibility(View.VISIBLE);
			home.addCartButton5.setBackgroundResource(R.drawable.cart_logo);

			// The detail page gets the SKU both as SKU_ID and as target_val, with target type
			// detail, module s and source page home.
			Intent detailIntent = new Intent(
					home.context,
					ProductDetailActivity.class);
			
			detailIntent.putExtra("SKU_ID", home.fifthProduct.getSkuId());
			detailIntent.putExtra("target_type", "detail");
			detailIntent.putExtra("target_val", home.fifthProduct.getSkuId());
			detailIntent.putExtra("module", "s");
			detailIntent.putExtra("source_page", "home");
			home.context.startActivity(detailIntent);
			
		} else {

			// Same stock check as sale type "0", but a zero stock is reported as sold out and the
			// limits are worded as daily limits.
			if (home.fifthProduct.getCartCount() >= home.fifthProduct.getStock()) {

				home.addCartButton5.setVisibility(View.VISIBLE);
				home.addCartButton5
						.setBackgroundResource(R.drawable.cart_disabled);

				home.statusImage5.setVisibility(View.GONE);

				if (home.fifthProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品已售罄");
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() > home.fifthProduct
								.getPurchaseLimit()) {

					ZaltaVanApp.showToast("每日限购"
							+ home.fifthProduct.getPurchaseLimit()
							+ "件，已达到最大限购数量");

				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() < home.fifthProduct
								.getPurchaseLimit()) {
					ZaltaVanApp.showToast("商品库存仅剩"
							+ home.fifthProduct.getStock() + "件，请及时购买");
				} else if (home.fifthProduct.getStock() != 0
						&& home.fifthProduct.getStock() == home.fifthProduct
								.getPurchaseLimit()) {
					ZaltaVanApp.showToast("每日限购"
							+ home.fifthProduct.getPurchaseLimit()
							+ "件，已达到最大限购数量");
				}

			} else {
				// 已登录的情况
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance()
						.getUid())) {

					// The count sent is the one after this tap, so 2 in the cart sends 3. The
					// final 5 names this slot, the same slot number CartMessageHandler's 582 case
					// compares with its from value.
					StyleHome5.checkPromotion(home,
							home.fifthProduct.getSkuId(), 
							ZaltaVanApp.getInstance().getUid(), 
							home.fifthProduct.getProductId(),
							home.fifthProduct.getCartCount() + 1,
							5);

				} else {

					// Logged out: a positive limit already reached shows a toast but keeps the
					// normal cart icon; otherwise the item is added directly.
					if (home.fifthProduct.getCartCount() >= home.fifthProduct
							.getPurchaseLimit() && home.fifthProduct.getPurchaseLimit()>0) {

						home.addCartButton5.setVisibility(View.VISIBLE);

						home.addCartButton5
								.setBackgroundResource(R.drawable.cart_logo);

						home.statusImage5.setVisibility(View.GONE);

						if (home.fifthProduct.getStock() == 0) {
							ZaltaVanApp.showToast("商品已售罄");
						} else if (home.fifthProduct.getStock() != 0
								&& home.fifthProduct.getStock() > home.fifthProduct
										.getPurchaseLimit()) {

							ZaltaVanApp.showToast("每日限购"
									+ home.fifthProduct.getPurchaseLimit()
									+ "件，已达到最大限购数量");

						} else if (home.fifthProduct.getStock() != 0
								&& home.fifthProduct.getStock() < home.fifthProduct
										.getPurchaseLimit()) {
							ZaltaVanApp.showToast("商品库存仅剩"
									+ home.fifthProduct.getStock() + "件，请及时购买");
						} else if (home.fifthProduct.getStock() != 0
								&& home.fifthProduct.getStock() == home.fifthProduct
										.getPurchaseLimit()) {
							ZaltaVanApp.showToast("每日限购"
									+ home.fifthProduct.getPurchaseLimit()
									+ "件，已达到最大限购数量");
						}

					} else {

						home.statusImage5.setVisibility(View.GONE);
						home.addCartButton5.setVisibility(View.VISIBLE);

						home.addCartButton5
								.setBackgroundResource(R.drawable.cart_logo);

						home.addCartItem5(view);
					}
				}
			}
		}
		
		// Runs after every branch, the detail-page launch included.
		home.bindCartButton5();
	}
}
