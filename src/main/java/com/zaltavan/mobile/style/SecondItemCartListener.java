/*
 * Handles the add-to-cart tap on the second product slot of StyleHome12, using addCartButton1 and
 * statusImg1, with the product type picking the path. Type "0" checks stock and limit locally and
 * adds directly. Type "3" opens the product detail screen instead. Any other type checks stock,
 * then asks for a promotion check when a user id is present, or applies the limit locally when it
 * is not. The slot's promotion and cart button are refreshed at the end.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class SecondItemCartListener implements View.OnClickListener {
	final StyleHome12 home;

	SecondItemCartListener(StyleHome12 aHome) {
		home = aHome;
	}

	@Override
	public void onClick(View v) {
		// The press animation starts before any check, so it plays even when the add is refused.
		home.addCartButton1.startAnimation(home.addCartAnim);
		if (("0").equals(home.secondProduct.getType())) {
			// If the quantity already in the cart is at or above stock, nothing more can be added.
			// For type "0", the button is hidden and the disabled status image is shown in its
			// place.
			if (home.secondProduct.getQuantity() >= home.secondProduct.getStock()) {

				home.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
				home.statusImg1.setBackgroundResource(R.drawable.cart_disabled);
				home.statusImg1.setVisibility(View.VISIBLE);
				home.addCartButton1.setVisibility(View.GONE);

				// Type "0" wording differs from other types: zero stock reads as restocking, and
				// the limit is per order.
				if (home.secondProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品补货中");
				}

				// 库存数大于限购数
				else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit()) {
					// With stock 8 and limit 2 this shows the per-order limit of 2. With stock 1
					// and limit 4 it falls to the next branch and shows 1 left.
					ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimit()
							+ "件，已达到最大限购数量");
				}

				// 库存数小于最大限购数
				else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("商品库存仅剩" + home.secondProduct.getStock()
							+ "件，请及时购买");
				}
				// 限购数和库存数相等
				else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimit()
							+ "件，已达到最大限购数量");
				}

			}

			// 已达到限购数（限购数大于0）
			else if (home.secondProduct.getQuantity() >= home.secondProduct.getLimit()
					&& home.secondProduct.getLimit() > 0) {

				// A limit of 0 or below skips this check. With quantity 2, stock 6 and limit 2,
				// the button stays visible but disabled and the per-order limit of 2 is shown.
				home.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
				home.statusImg1.setVisibility(View.GONE);
				home.addCartButton1.setVisibility(View.VISIBLE);

				if (home.secondProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品补货中");
				}

				// 库存数大于限购数
				else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimit()
							+ "件，已达到最大限购数量");
				}

				// 库存数小于最大限购数
				else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("商品库存仅剩" + home.secondProduct.getStock()
							+ "件，请及时购买");
				}
				// 限购数和库存数相等
				else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("每单限购" + home.secondProduct.getLimit() + "件，已达到最大限购数量");
				}
			} else {
				// Below both stock and limit, the button is restored to its normal look before the
				// item is added.
				home.statusImg1.setVisibility(View.GONE);
				home.addCartButton1.setVisibility(View.VISIBLE);

				home.addCartButton1
						.setBackgroundResource(R.drawable.cart_logo);

				// 加入购物车
				home.addSecondToCart(v);
			}
		} else if (("3").equals(home.secondProduct.getType())) {
			// Type "3" items are not added from here. The tap opens the detail page with the SKU
			// as both SKU_ID and target_val, tagged as coming from the home page.
			home.statusImg1.setVisibility(View.GONE);
			home.addCartButton1.setVisibility(View.VISIBLE);

			home.addCartButton1
					.setBackgroundResource(R.drawable.cart_logo);
			Intent intent = new Intent(home.context,
					ProductDetailActivity.class);
			intent.putExtra("SKU_ID", home.secondProduct.getSkuId());
			intent.putExtra("target_type", "detail");
			intent.putExtra("target_val", home.secondProduct.getSkuId());
			intent.putExtra("module", "s");
			intent.putExtra("source_page", "home");
			home.context.startActivity(intent);

		} else {

			// 不可购买时
			if (home.secondProduct.getQuantity() >= home.secondProduct.getStock()) {

				/** 不可以购买的情况，检测其原因 **/

				home.addCartButton1.setBackgroundResource(R.drawable.cart_disabled);
				// For other types the disabled button stays visible, unlike type "0", which hides
				// it behind the status image.
				home.statusImg1.setVisibility(View.GONE);
				home.addCartButton1.setVisibility(View.VISIBLE);

				// 已卖完 { 库存为0 }
				if (home.secondProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品已售罄");
				}

				// 库存数大于限购数
				else if (home.secondProduct.getStock() != 0
						&& home.secondProduct.getStock() > home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimit() + "件，已达到最大限购数量");
				}

				// 库存数小于限购数
				else if (home.secondProduct.getStock() != 0
						&& home.secondProduct.getStock() < home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("商品库存仅剩" + home.secondProduct.getStock() + "件，请及时购买");
				}
				// 限购数和库存数相等
				else if (home.secondProduct.getStock() != 0
						&& home.secondProduct.getStock() == home.secondProduct.getLimit()) {
					ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimit() + "件，已达到最大限购数量");

				}

			} else {
				home.statusImg1.setVisibility(View.GONE);
				home.addCartButton1.setVisibility(View.VISIBLE);

				home.addCartButton1
						.setBackgroundResource(R.drawable.cart_logo);

				// 已登录时校验促销；未登录时已达到限购数量则不可购买
				if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
					// With a user id, the outcome rests on checkPromotion, asked for one more than
					// the current quantity. The final 2 names this slot, where the first slot
					// passes 1.
					home.checkPromotion(home.secondProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(),
							home.secondProduct.getCategory(), home.secondProduct.getQuantity() + 1, 2);

				} else {

					// Without a user id the limit is checked locally, again only when the limit is
					// above 0, before the item is added.
					if (home.secondProduct.getQuantity() >= home.secondProduct.getLimit()
							&& home.secondProduct.getLimit() > 0) {

						if (home.secondProduct.getStock() == 0) {
							ZaltaVanApp.showToast("商品已售罄");
						}

						// 库存数大于限购数
						else if (home.secondProduct.getStock() != 0
								&& home.secondProduct.getStock() > home.secondProduct.getLimit()) {
							ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimit()
									+ "件，已达到最大限购数量");
						}

						// 库存数小于最大限购数
						else if (home.secondProduct.getStock() != 0
								&& home.secondProduct.getStock() < home.secondProduct.getLimit()) {
							ZaltaVanApp.showToast("商品库存仅剩" + home.secondProduct.getStock() + "件，请及时购买");
						}
						// 限购数和库存数相等
						else if (home.secondProduct.getStock() != 0
								&& home.secondProduct.getStock() == home.secondProduct.getLimit()) {
							ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimit()
									+ "件，已达到最大限购数量");
						}
					} else {
						home.addSecondToCart(v);
					}
				}
			}
		}
		// These two calls run after every branch, including refusals and the detail-page jump.
		home.refreshSecondPromotion();
		home.updateSecondCartButton();
	}
}
