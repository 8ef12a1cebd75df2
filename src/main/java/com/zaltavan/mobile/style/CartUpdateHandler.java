/*
 * Updates StyleHome35 from cart messages. Message 582 carries a Bundle holding "code" and "from":
 * with from 1, code 0 marks the cart image and refreshes the save flag and cart button, and any
 * other code shows a stock or limit toast. Message 583 shows a server-error toast. Message 0 swaps
 * in "cartList" from a map and, if that list is non-empty, counts, uploads and toasts.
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

class CartUpdateHandler extends Handler {

	final StyleHome35 home;

	CartUpdateHandler(StyleHome35 styleHome35) {
		this.home = styleHome35;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 582: {
			Bundle b = (Bundle) message.obj;

			// Both keys must be present, because a missing key returns null and the unboxing then
			// throws.
			int code = ((Integer) b.get("code")).intValue();
			int addFlag = ((Integer) b.get("from")).intValue();
			if (code == 0) {

				if (addFlag == 1) {
					home.cartImg.setBackgroundResource(R.drawable.style35_now_tun);
					home.onAddToCartClick(home.cartImg);
					home.updateSaveFlag();
					home.updateCartButton();
				}

			} else {

				if (addFlag == 1) {
					// The checks run in order. Stock 3 with limit 5 takes the third branch and
					// reports 3 left, while stock 5 or stock 9 with limit 5 reports the limit.
					if (home.currentProduct.getStock() == 0) {
						ZaltaVanApp.showToast("商品已售罄");
					} else if (home.currentProduct.getStock() != 0 && (home.currentProduct.getStock() > home.currentProduct.getLimitCount())) {
						ZaltaVanApp.showToast("每日限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
					} else if (home.currentProduct.getStock() != 0 && (home.currentProduct.getStock() < home.currentProduct.getLimitCount())) {
						ZaltaVanApp.showToast("商品库存仅剩" + home.currentProduct.getStock() + "件，请及时购买");
					} else if (home.currentProduct.getStock() != 0 && (home.currentProduct.getStock() == home.currentProduct.getLimitCount())) {
						ZaltaVanApp.showToast("每日限购" + home.currentProduct.getLimitCount() + "件，已达到最大限购数量");
					}
				}

			}
			break;
		}
		case 583: {

			ZaltaVanApp.getInstance();
			ZaltaVanApp.showToast("服务器异常");
			break;
		}
		case 0:
				home.position2 = home.position2 + 1;
				HashMap newCartList = new HashMap();
				ArrayList cartItemList;
				// Clearing happens before the null check, so a null obj leaves the home with an
				// empty list.
				home.cartList.clear();

				if (message.obj != null) {
					newCartList = (HashMap) message.obj;
					cartItemList = (ArrayList) newCartList.get("cartList");
					home.cartList = cartItemList;

					// The map must hold "cartList", or size() is called on null.
					if (cartItemList.size() > 0) {
						home.countCartItems(cartItemList);
						home.uploadCartItems(cartItemList);
						Toast toast = Toast.makeText(home.context, "已加入购物车", Toast.LENGTH_LONG);
						home.showRepeatingToast(toast, 600);

					}

				}
			break;

		default:
			;
		}
		super.handleMessage(message);
	}

}
