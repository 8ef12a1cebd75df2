/*
 * Handles a tap on the StyleHome13 cart button. It plays the add animation, then branches on the
 * product type string. Type "0" and the fallback branch compare the cart count with stock and the
 * limit, and either disable the button with a toast or go on to add. Type "3" opens the product
 * detail screen instead of adding. Logged-in users in the fallback branch go through
 * home.checkPromotion instead of a local add, and every path ends by refreshing the save flag and
 * the cart button from home's shared state.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class CartButtonClickListener implements View.OnClickListener {
	final StyleHome13 home;
	CartButtonClickListener(StyleHome13 home) {
		this.home = home;
	}

	public void onClick(View view) {
		// The animation starts before any check, so it plays even when the add is refused.
		this.home.cartButton.startAnimation(this.home.addCartAnimation);
		if ("0".equals(home.currentProduct.getType())) {
			// For type "0", a cart count that has reached stock blocks the add; for example, stock
			// 5 with 5 already in the cart takes this branch.
			if(0 + home.currentProduct.getCartCount() >= 0 + home.currentProduct.getStock()) {
				this.home.cartButton.setBackgroundResource(R.drawable.cart_disabled);
				this.home.statusImage.setBackgroundResource(R.drawable.cart_disabled);
				this.home.cartButton.setVisibility(View.VISIBLE);
				this.home.statusImage.setVisibility(View.GONE);

				// Toast choice: stock 0 gives the restocking message; stock above or equal to the
				// limit gives the per-order limit message with the limit count; stock below the
				// limit gives the only-N-left message with the stock, e.g. stock 3 and limit 5
				// reports 3 left.
				if (home.currentProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品补货中");
				} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("每单限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
				} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("商品库存仅剩" + home.currentProduct.getStock() + "件，请及时购买");
				} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("每单限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
				}
			} else {
				// A positive limit that the cart count has reached also blocks the add even when
				// stock remains, e.g. limit 2, cart 2, stock 10; a limit of 0 or less skips this
				// gate.
				if(0 + home.currentProduct.getCartCount() >= 0 + home.currentProduct.getLimitCount() && home.currentProduct.getLimitCount() > 0) {
					this.home.cartButton.setBackgroundResource(R.drawable.cart_disabled);
					this.home.cartButton.setVisibility(View.VISIBLE);
					this.home.statusImage.setVisibility(View.GONE);

					if (home.currentProduct.getStock() == 0) {
						ZaltaVanApp.showToast("商品补货中");
					} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每单限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
					} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount()) {
						ZaltaVanApp.showToast("商品库存仅剩" + home.currentProduct.getStock() + "件，请及时购买");
					} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每单限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
					}
				} else {
					this.home.cartButton.setVisibility(View.VISIBLE);
					this.home.statusImage.setVisibility(View.GONE);
					this.home.cartButton.setBackgroundResource(R.drawable.cart_logo);
					// This is the only adding path for type "0", and it animates directly with no
					// promotion check.
					this.home.animateToCart(view);
				}
			}
		} else if ("3".equals(home.currentProduct.getType())) {
			this.home.cartButton.setBackgroundResource(R.drawable.cart_logo);
			this.home.cartButton.setVisibility(View.VISIBLE);
			this.home.statusImage.setVisibility(View.GONE);
			Intent intent = new Intent(this.home.context24, ProductDetailActivity.class);
	    	intent.putExtra("SKU_ID", home.currentProduct.getSkuId());
	    	intent.putExtra("target_type", "detail");
	    	intent.putExtra("target_val", home.currentProduct.getSkuId());
	    	intent.putExtra("module", "s");
	    	intent.putExtra("source_page", "home");
	    	this.home.context24.startActivity(intent);
		} else {
			// Any other type uses the same stock gate, but stock 0 reports sold out instead of
			// restocking, and the limit messages use the per-day wording.
			if(0 + home.currentProduct.getCartCount() >= 0 + home.currentProduct.getStock()) {
				this.home.cartButton.setBackgroundResource(R.drawable.cart_disabled);
				this.home.cartButton.setVisibility(View.VISIBLE);
				this.home.statusImage.setVisibility(View.GONE);

				if (home.currentProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品已售罄");
				} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("每日限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
				} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("商品库存仅剩" + home.currentProduct.getStock() + "件，请及时购买");
				} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("每日限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
				}
			} else {
				this.home.cartButton.setVisibility(View.VISIBLE);
				this.home.statusImage.setVisibility(View.GONE);
				// With a non-empty uid nothing is animated here; the add is handed to
				// home.checkPromotion with the count after this add (cart count + 1) and a final
				// argument of 1.
				if(!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
				   home.checkPromotion(home.currentProduct.getSkuId(), ZaltaVanApp.getInstance().getUid(), home.currentProduct.getMerchantId(), home.currentProduct.getCartCount() + 1, 1);
				} else {
					// Without a uid only the local limit check applies, with the same toast rules
					// as above.
					if(home.currentProduct.getCartCount() >= home.currentProduct.getLimitCount() && home.currentProduct.getLimitCount() > 0) {
						if (home.currentProduct.getStock() == 0) {
							ZaltaVanApp.showToast("商品已售罄");
						} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() > home.currentProduct.getLimitCount()) {
							ZaltaVanApp.showToast("每日限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
						} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() < home.currentProduct.getLimitCount()) {
							ZaltaVanApp.showToast("商品库存仅剩" + home.currentProduct.getStock() + "件，请及时购买");
						} else if (home.currentProduct.getStock() != 0 && home.currentProduct.getStock() == home.currentProduct.getLimitCount()) {
							ZaltaVanApp.showToast("每日限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
						}
					} else {
						home.animateToCart(view);
					}
				}
			}		
		}

		// Runs after every branch, including type "3" and refused adds, so the save label and
		// button always follow the current product.
		home.updateSaveFlag();
		home.updateCartButton();
	}
}
