/*
 * Processes StyleHome14 messages using the same codes as StyleHome13Handler, but for three product
 * slots, with "from" 1, 2 and 3 selecting the first, second and third product and add button. A
 * 582 with code 0 restores that slot's cart icon, runs its add method, then refreshes its savings
 * label and button. A nonzero code shows that slot's stock or per-day limit toast and leaves the
 * button as it was. A 583 shows a server-error toast, and a what 0 message swaps in the map's
 * "cartList" and, when it is non-empty, updates the badge, calls removeCartItems and shows an
 * added-to-cart toast.
 */
package com.zaltavan.mobile.style;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

import java.util.ArrayList;
import java.util.HashMap;

class StyleHome14Handler extends Handler {
	final StyleHome14 home;

	StyleHome14Handler(StyleHome14 home) {
		this.home = home;
	}

	public void handleMessage(Message message) {
		switch (message.what) {
		case 582:
			Bundle bun = (Bundle) message.obj;
			// Both keys must hold Integers; a missing key unboxes null and throws.
			int code = ((Integer) bun.get("code")).intValue();
			int addFrom = ((Integer) bun.get("from")).intValue();

			// A "from" outside 1 to 3 matches none of the branches, so the message has no effect.
			if (code == 0) {
				if (addFrom == 1) {
					this.home.firstAddCartButton.setBackgroundResource(R.drawable.cart_logo);
					this.home.addFirstProductToCart(this.home.firstAddCartButton);
					this.home.updateFirstPromSheng();
					this.home.updateFirstCartButton();
				}

				if (addFrom == 2) {
					this.home.secondAddCartButton.setBackgroundResource(R.drawable.cart_logo);
					this.home.addSecondProductToCart(this.home.secondAddCartButton);
					this.home.updateSecondPromSheng();
					this.home.updateSecondCartButton();
				}

				if (addFrom == 3) {
					this.home.thirdAddCartButton.setBackgroundResource(R.drawable.cart_logo);
					this.home.addThirdProductToCart(this.home.thirdAddCartButton);
					this.home.updateThirdPromSheng();
					this.home.updateThirdCartButton();
				}
			} else {
				if (addFrom == 1) {

					// Toast rule per slot: stock 0 reports sold out; stock 10 with limit 3 or
					// stock 3 with limit 3 shows the limit of 3; stock 2 with limit 3 reports 2
					// left.
					if (this.home.firstProduct.getStock() == 0) {
						ZaltaVanApp.showToast("商品已售罄");
					} else if (this.home.firstProduct.getStock() != 0 && this.home.firstProduct.getStock() > this.home.firstProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每日限购" + this.home.firstProduct.getLimitCount() + "件，已达到最大限购数量");
					} else if (this.home.firstProduct.getStock() != 0 && this.home.firstProduct.getStock() < this.home.firstProduct.getLimitCount()) {
						ZaltaVanApp.showToast("商品库存仅剩" + this.home.firstProduct.getStock() + "件，请及时购买");
					} else if (this.home.firstProduct.getStock() != 0 && this.home.firstProduct.getStock() == this.home.firstProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每日限购" + this.home.firstProduct.getLimitCount() + "件，已达到最大限购数量");
					}

				}

				if (addFrom == 2) {

					if (this.home.secondProduct.getStock() == 0) {
						ZaltaVanApp.showToast("商品已售罄");
					} else if (this.home.secondProduct.getStock() != 0 && this.home.secondProduct.getStock() > this.home.secondProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每日限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
					} else if (this.home.secondProduct.getStock() != 0 && this.home.secondProduct.getStock() < this.home.secondProduct.getLimitCount()) {
						ZaltaVanApp.showToast("商品库存仅剩" + this.home.secondProduct.getStock() + "件，请及时购买");
					} else if (this.home.secondProduct.getStock() != 0 && this.home.secondProduct.getStock() == this.home.secondProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每日限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
					}
				}

				if (addFrom == 3) {
					if (this.home.thirdProduct.getStock() == 0) {
						ZaltaVanApp.showToast("商品已售罄");
					} else if (this.home.thirdProduct.getStock() != 0 && this.home.thirdProduct.getStock() > this.home.thirdProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每日限购" + this.home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");
					} else if (this.home.thirdProduct.getStock() != 0 && this.home.thirdProduct.getStock() < this.home.thirdProduct.getLimitCount()) {
						ZaltaVanApp.showToast("商品库存仅剩" + this.home.thirdProduct.getStock() + "件，请及时购买");
					} else if (this.home.thirdProduct.getStock() != 0 && this.home.thirdProduct.getStock() == this.home.thirdProduct.getLimitCount()) {
						ZaltaVanApp.showToast("每日限购" + this.home.thirdProduct.getLimitCount() + "件，已达到最大限购数量");
					}
				}
			}
			break;
		case 583:
			ZaltaVanApp.getInstance();

			ZaltaVanApp.showToast("服务器异常");
			break;
		case 0:
			// Counts every what 0 message, including ones with no payload.
			this.home.unusedCount++;

			HashMap map = new HashMap();
			// clear empties the previous list object in place; if obj is null the field keeps that
			// emptied list.
			this.home.pendingItems.clear();
			if (message.obj != null) {
				map = (HashMap) message.obj;
				// The map must contain "cartList", because a null list here fails at the size
				// call.
				this.home.pendingItems = ((ArrayList) map.get("cartList"));
				if (this.home.pendingItems.size() > 0) {
					this.home.updateCartBadge(this.home.pendingItems);
					this.home.removeCartItems(this.home.pendingItems);
					Toast toast = Toast.makeText(this.home.context25, "已加入购物车", Toast.LENGTH_LONG);
					this.home.showToastRepeatedly(toast, 600);
				}
			}

			break;
		default:
			break;
		}

		// Called for every message; Handler's own handleMessage does nothing by default.
		super.handleMessage(message);
	}
}
