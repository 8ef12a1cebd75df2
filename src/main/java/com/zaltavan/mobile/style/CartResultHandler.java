/*
 * Updates the StyleHome12 home view on the main thread after cart requests. Message 582 carries a
 * Bundle with "code" and "from", where "from" picks the first (1) or second (2) product slot. A
 * zero code refreshes that slot's button and promotion; any other code shows a toast explaining
 * the refusal. Message 0 carries the returned cart list, and 583 shows a server-error toast.
 */
package com.zaltavan.mobile.style;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltavan.mobile.ZaltaVanApp;

import java.util.ArrayList;
import java.util.HashMap;

// 购物车操作更新界面handler
class CartResultHandler extends Handler
{
	/**
	 * The home view whose product slots, buttons and cart list each message updates.
	 */
	final StyleHome12 home;
	CartResultHandler(StyleHome12 aHome){
		home=aHome;
	}

    @Override
    public void handleMessage(android.os.Message msg)
    {
        switch (msg.what)
        {
            /**
             * 处理添加到购物车请求返回的结果
             */
            case 582:
                Bundle bd = (Bundle) msg.obj;
                // Both values are cast to Integer and unboxed, so a Bundle missing "code" or
                // "from" throws a NullPointerException here.
                int resultCode = (Integer) bd.get("code");
                int type = (Integer) bd.get("from");
                // Any nonzero code is a refusal, and the reason comes from the slot's stock and
                // limit. Stock 0 gives sold out. Stock 5 with limit 3 gives the daily limit of 3.
                // Stock 2 with limit 5 gives only 2 left. Stock equal to the limit reuses the
                // daily-limit message.
                if (resultCode == 0 )
                {
                    if (type == 1)
                    {
                    	home.addFirstToCart(home.addCartButton);
                    	home.refreshFirstPromotion();
                    	home.updateFirstCartButton();
                    }
                    if (type == 2)
                    {
                    	home.addSecondToCart(home.addCartButton1);
                    	home.refreshSecondPromotion();
                    	home.updateSecondCartButton();
                    }
                }
                else
                {
                    /**
                     * 购物车添加商品
                     */
                    if (type == 1)
                    {
                        // 售完{ 库存为0 }
                        if (home.firstProduct.getStock() == 0)
                        {
                            ZaltaVanApp.showToast("商品已售罄");
                        }

                        // 库存数大于限购数
                        else if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() > home.firstProduct.getLimit())
                        {
                            ZaltaVanApp.showToast("每日限购" + home.firstProduct.getLimit() + "件，已达到最大限购数量");
                        }

                        // 库存数小于最大限购数
                        else if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() < home.firstProduct.getLimit())
                        {
                            ZaltaVanApp.showToast("商品库存仅剩" + home.firstProduct.getStock() + "件，请及时购买");
                        }
                        // 限购数和库存数相等
                        else if (home.firstProduct.getStock() != 0 && home.firstProduct.getStock() == home.firstProduct.getLimit())
                        {
                            ZaltaVanApp.showToast("每日限购" + home.firstProduct.getLimit() + "件，已达到最大限购数量");
                        }

                    }
                    /**
                     * 购物车添加商品
                     */
                    if (type == 2)
                    {
                        // 售完{ 库存为0 }

                        if (home.secondProduct.getStock() == 0)
                        {
                            ZaltaVanApp.showToast("商品已售罄");
                        }

                        // 库存数大于限购数
                        else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimit())
                        {
                            ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimit() + "件，已达到最大限购数量");
                        }

                        // 库存数小于最大限购数
                        else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimit())
                        {
                            ZaltaVanApp.showToast("商品库存仅剩" + home.secondProduct.getStock() + "件，请及时购买");
                        }
                        // 限购数和库存数相等
                        else if (home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimit())
                        {
                            ZaltaVanApp.showToast("每日限购" + home.secondProduct.getLimit() + "件，已达到最大限购数量");
                        }
                    }
                }
                break;
            // 请求结果：返回购物车列表
            case 0:
                // The section index advances on every cart-list reply, even when obj is null.
                home.sectionIndex += 1;
                HashMap<String, Object> map = new HashMap<String, Object>();
                // The list is cleared first, so a null reply leaves the cart list empty. A
                // non-null reply replaces the list with the map's "cartList" entry rather than
                // filling the cleared one.
                home.pendingItems.clear();
                if (msg.obj != null)
                {
                    map = (HashMap<String, Object>) msg.obj;
                    home.pendingItems = (ArrayList) map.get("cartList");

                    // The count update, sync and added-to-cart toast only happen when the list has
                    // at least one item; an empty list leaves the view as it was.
                    if (home.pendingItems.size() > 0)// 当前购物车不为空的处理
                    {
                    	home.updateCartCount(home.pendingItems);
                    	home.syncCart(home.pendingItems);

                        Toast msgToast = Toast.makeText(home.context, "已加入购物车", Toast.LENGTH_LONG);
                        home.showRepeatedToast(msgToast, 600);

                    }

                }
                break;
            case 583:
                ZaltaVanApp.getInstance().showToast("服务器异常");
                break;

            default:
                break;
        }
        // The base handler still receives every message after the switch, including codes not
        // handled above.
        super.handleMessage(msg);
    }
};
