/*
 * Processes StyleHome13 messages on the handler's thread. A what 582 message carries a Bundle with
 * "code" and "from": code 0 with from 1 animates the add and refreshes the button, while a nonzero
 * code with from 1 shows a stock or limit toast, and every 582 then recomputes the savings label.
 * A what 583 message shows a server-error toast. A what 0 message replaces home.pendingList with
 * the map's "cartList" and, when that list is non-empty, updates the badge, uploads the items and
 * shows a timed added-to-cart toast.
 */
package com.zaltavan.mobile.style;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.util.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

class StyleHome13Handler extends Handler {
	final StyleHome13 home;

	StyleHome13Handler(StyleHome13 home) {
		this.home = home;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 582:
			Bundle bun = (Bundle) message.obj;
			// Both keys must hold Integers; a missing key unboxes null and throws.
			int code = ((Integer) bun.get("code")).intValue();
			int addFrom = ((Integer) bun.get("from")).intValue();

			if (code == 0) {
				if (addFrom == 1) {
					this.home.cartButton.setBackgroundResource(R.drawable.cart_logo);
					this.home.animateToCart(this.home.cartButton);
					this.home.updateSaveFlag();
					this.home.updateCartButton();
				}
			} else if (addFrom == 1) {
				this.home.cartButton.setBackgroundResource(R.drawable.cart_logo);
				// Toast rule: stock 0 reports sold out; stock at or above the limit shows the
				// per-day limit; stock below the limit shows the remaining stock, e.g. stock 2 and
				// limit 3 reports 2 left.
				if (this.home.currentProduct.getStock() == 0) {
					ZaltaVanApp.showToast("商品已售罄");
				} else if (this.home.currentProduct.getStock() != 0 && this.home.currentProduct.getStock() > this.home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("每日限购" + this.home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
				} else if (this.home.currentProduct.getStock() != 0 && this.home.currentProduct.getStock() < this.home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("商品库存仅剩" + this.home.currentProduct.getStock() + "件，请及时购买");
				} else if (this.home.currentProduct.getStock() != 0 && this.home.currentProduct.getStock() == this.home.currentProduct.getLimitCount()) {
					ZaltaVanApp.showToast("每日限购" + this.home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
				}
			}

			// 特价商品标识显示
			double promotionprice = 0;

			// Once something is in the cart, the saving is the per-unit difference times the cart
			// count, otherwise one unit: original 12.50, price 9.90 and cart count 3 give 3 × 2.60
			// = 7.80.
			if (this.home.currentProduct.getCartCount() > 0) {
				promotionprice = this.home.currentProduct.getCartCount() * (this.home.currentProduct.getOriginalPrice() - this.home.currentProduct.getPrice());
				promotionprice = Math.round(promotionprice * 100) / 100D;
			} else {
				promotionprice = this.home.currentProduct.getOriginalPrice() - this.home.currentProduct.getPrice();
				promotionprice = Math.round(promotionprice * 100) / 100D;
			}

			// Locale.US fixes "." as the decimal separator, so Double.parseDouble can read the
			// formatted text back under any device locale.
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			promotionprice = Double.parseDouble(df.format(promotionprice));

			// The label shows only when the flag reads "1", the saving is above 0, the promotion
			// text is non-empty and the type parses to an integer above 0; short-circuiting means
			// the type is parsed only after the text check passes.
			if (!StringUtils.isEmpty(String.valueOf(this.home.currentProduct.getPromotionFlag()))) {
				if ("1".equals(String.valueOf(this.home.currentProduct.getPromotionFlag()))) {
					if (promotionprice > 0) {
						if (!StringUtils.isEmpty(this.home.currentProduct.getPromotionText()) && Integer.valueOf(this.home.currentProduct.getType()) > 0) {
							this.home.saveFlagView.setText(String.format(this.home.context24.getString(R.string.title_sheng), StringUtils.formatPrice(promotionprice)));
							this.home.saveFlagView.setVisibility(View.VISIBLE);
						} else {
							this.home.saveFlagView.setVisibility(View.GONE);
						}
					} else {
						this.home.saveFlagView.setVisibility(View.GONE);
					}
				} else {
					this.home.saveFlagView.setVisibility(View.GONE);
				}
			} else {
				this.home.saveFlagView.setVisibility(View.GONE);
			}
			break;
		case 583:
			ZaltaVanApp.getInstance();

			ZaltaVanApp.showToast("服务器异常");
			break;
		case 0:
			// Counts every what 0 message, including ones with no payload.
			this.home.itemCount++;

			HashMap map = new HashMap();
			// clear empties the previous list object in place; if obj is null the field keeps that
			// emptied list.
			this.home.pendingList.clear();
			if (message.obj != null) {
				map = (HashMap) message.obj;
				// The map must contain "cartList", because a null list here fails at the size
				// call.
				this.home.pendingList = ((ArrayList) map.get("cartList"));
				if (this.home.pendingList.size() > 0) {
					this.home.updateBadgeCount(this.home.pendingList);
					this.home.uploadCartItems(this.home.pendingList);
					Toast toast = Toast.makeText(this.home.context24, "已加入购物车", Toast.LENGTH_LONG);
					this.home.showToastTimed(toast, 600);
				}
			}

			break;
		}

		// Called for every message, including unmatched what values; Handler's own handleMessage
		// does nothing by default.
		super.handleMessage(message);
	}
}
