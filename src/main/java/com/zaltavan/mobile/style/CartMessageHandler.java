/*
 * Applies cart messages to StyleHome5's buttons, buffer and toasts. Message 0 carries a map whose
 * cartList replaces cartBuffer; a non-empty list runs the cart task, updates the badge and passes
 * an added-to-cart toast to showTimedToast with 600. Message 582 carries a Bundle holding a result
 * code and a slot number from 1 to 5. Code 0 adds that slot's item and rebinds its button; any
 * other code shows a stock or limit toast for that slot. Message 583 shows a server-error toast.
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
import java.util.Map;

class CartMessageHandler extends Handler {

	final StyleHome5 home;
	
	CartMessageHandler(StyleHome5 home) {
		this.home = home;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// msg.obj must be a HashMap holding an ArrayList under cartList, or be null.
		case 0:
			Map<String, Object> results = new HashMap<String, Object>();

			// Clearing first leaves cartBuffer empty when the payload is null; with a payload, the
			// field is then pointed at the new list.
			home.cartBuffer.clear();

			if (msg.obj != null) {
				results = (HashMap<String, Object>) msg.obj;

				home.cartBuffer = (ArrayList) results
						.get("cartList");

				// An empty list triggers no task, badge update or toast.
				if (home.cartBuffer.size() > 0) {
					StyleHome5.runCartTask(home, home.cartBuffer);

					StyleHome5.updateCartBadge(home, home.cartBuffer);

					Toast toast = Toast.makeText(home.context, "已加入购物车",
							Toast.LENGTH_LONG);

					home.showTimedToast(toast, 600);
				}
			}

			break;
			
		case 582:
			
			Bundle bundle = (Bundle)msg.obj;

			// Both code and from must be present as Integers, since unboxing a missing entry
			// throws a NullPointerException.
			int skuCheckResult = (Integer) bundle.get("code");
			
			int skuCheckFrom = (Integer)bundle.get("from");

			// A from value outside 1 to 5 matches no block, so nothing happens for either code.
			if (skuCheckResult == 0) {
				
				if(skuCheckFrom == 1){
					home.addCartButton1.setBackgroundResource(R.drawable.cart_logo);

					// Slots 1 and 2 add through static StyleHome5 methods that take home, and
					// slots 3 to 5 through instance methods on home; each receives its own slot's
					// button.
					StyleHome5.addCartItem1(home, home.addCartButton1);

					home.bindCartButton1();
				}
				
				if(skuCheckFrom == 2){
					home.addCartButton2.setBackgroundResource(R.drawable.cart_logo);

					StyleHome5.addCartItem2(home, home.addCartButton2);

					home.bindCartButton2();
				}
				
				if(skuCheckFrom == 3){
					home.addCartButton3.setBackgroundResource(R.drawable.cart_logo);

					home.addCartItem3(home.addCartButton3);

					home.bindCartButton3();
				}
				
				if(skuCheckFrom == 4){
					home.addCartButton4.setBackgroundResource(R.drawable.cart_logo);

					home.addCartItem4(home.addCartButton4);

					home.bindCartButton4();
				}
				
				if(skuCheckFrom == 5){
					home.addCartButton5.setBackgroundResource(R.drawable.cart_logo);

					home.addCartItem5(home.addCartButton5);

					home.bindCartButton5();
				}

			} else {
				
				// A nonzero code shows one toast for the slot named by from. Stock 0 reads sold
				// out; stock above or equal to the limit gives the daily-limit message; stock
				// below it gives the remaining-stock message, so stock 4 with limit 6 says 4
				// remain. The comparisons cover every nonzero stock, so each valid slot gets
				// exactly one toast.
				if(skuCheckFrom == 1){
									
					if (home.firstProduct.getStock() == 0) {
						
						ZaltaVanApp.showToast("商品已售罄");
						
					} else if (home.firstProduct.getStock() != 0
							&& home.firstProduct.getStock() > home.firstProduct
									.getPurchaseLimit()) {

						ZaltaVanApp.showToast("每日限购"
								+ home.firstProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");

					} else if (home.firstProduct.getStock() != 0
							&& home.firstProduct.getStock() < home.firstProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("商品库存仅剩"
								+ home.firstProduct.getStock()
								+ "件，请及时购买");
						
					} else if (home.firstProduct.getStock() != 0
							&& home.firstProduct.getStock() == home.firstProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("每日限购"
								+ home.firstProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");
						
					}
				}
				
				if(skuCheckFrom == 2){
									
					if (home.secondProduct.getStock() == 0) {
						
						ZaltaVanApp.showToast("商品已售罄");
						
					} else if (home.secondProduct.getStock() != 0
							&& home.secondProduct.getStock() > home.secondProduct
									.getPurchaseLimit()) {

						ZaltaVanApp.showToast("每日限购"
								+ home.secondProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");

					} else if (home.secondProduct.getStock() != 0
							&& home.secondProduct.getStock() < home.secondProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("商品库存仅剩"
								+ home.secondProduct.getStock()
								+ "件，请及时购买");
						
					} else if (home.secondProduct.getStock() != 0
							&& home.secondProduct.getStock() == home.secondProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("每日限购"
								+ home.secondProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");
						
					}
				}
				
				if(skuCheckFrom == 3){
									
					if (home.thirdProduct.getStock() == 0) {
						
						ZaltaVanApp.showToast("商品已售罄");
						
					} else if (home.thirdProduct.getStock() != 0
							&& home.thirdProduct.getStock() > home.thirdProduct
									.getPurchaseLimit()) {

						ZaltaVanApp.showToast("每日限购"
								+ home.thirdProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");

					} else if (home.thirdProduct.getStock() != 0
							&& home.thirdProduct.getStock() < home.thirdProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("商品库存仅剩"
								+ home.thirdProduct.getStock()
								+ "件，请及时购买");
						
					} else if (home.thirdProduct.getStock() != 0
							&& home.thirdProduct.getStock() == home.thirdProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("每日限购"
								+ home.thirdProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");
						
					}
				}
				
				if(skuCheckFrom == 4){
									
					if (home.fourthProduct.getStock() == 0) {
						
						ZaltaVanApp.showToast("商品已售罄");
						
					} else if (home.fourthProduct.getStock() != 0
							&& home.fourthProduct.getStock() > home.fourthProduct
									.getPurchaseLimit()) {

						ZaltaVanApp.showToast("每日限购"
								+ home.fourthProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");

					} else if (home.fourthProduct.getStock() != 0
							&& home.fourthProduct.getStock() < home.fourthProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("商品库存仅剩"
								+ home.fourthProduct.getStock()
								+ "件，请及时购买");
						
					} else if (home.fourthProduct.getStock() != 0
							&& home.fourthProduct.getStock() == home.fourthProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("每日限购"
								+ home.fourthProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");
						
					}
				}
				
				if(skuCheckFrom == 5){
									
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
								+ home.fifthProduct.getStock()
								+ "件，请及时购买");
						
					} else if (home.fifthProduct.getStock() != 0
							&& home.fifthProduct.getStock() == home.fifthProduct
									.getPurchaseLimit()) {
						
						ZaltaVanApp.showToast("每日限购"
								+ home.fifthProduct.getPurchaseLimit()
								+ "件，已达到最大限购数量");
						
					}
				}
			}

			break;
		case 583:

			ZaltaVanApp.getInstance();
			ZaltaVanApp.showToast("服务器异常");

			break;
		default:
			break;
		}

		// Runs for every what value; Handler's own handleMessage is empty, so this adds no
		// behaviour.
		super.handleMessage(msg);
	}
}
