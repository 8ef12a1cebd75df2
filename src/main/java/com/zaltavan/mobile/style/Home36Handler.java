/*
 * Handles messages on StyleHome36's handler for cart updates and promotion checks across three
 * product slots. What 0 carries a map whose "cartList" entry replaces the owner's spare list; a
 * non-empty list refreshes the cart summary and badge and shows an added-to-cart toast. What 582
 * carries a Bundle with a result code and a slot number: code 0 adds that slot's product and
 * refreshes its promo and button, and any other code shows a stock or per-day limit toast for that
 * slot. What 583 shows a server-error toast. Other codes change nothing here.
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

class Home36Handler extends Handler
{

    final StyleHome36 home;

    Home36Handler(StyleHome36 owner)
    {
        home = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what)
        {
        case 0:
            // itemCount goes up for every what-0 message, even one with a null payload or an empty
            // list.
            home.itemCount++;
            HashMap hashMap = new HashMap();
            // The list is cleared before the payload is checked, so a null payload leaves the
            // owner with an emptied spare list.
            home.spareList.clear();
            if(msg.obj != null)
            {
                hashMap = (HashMap)msg.obj;
                // Senders must put an ArrayList under "cartList", because the size call below
                // reads it without a null check.
                home.spareList = (ArrayList)hashMap.get("cartList");
                if(home.spareList.size() > 0)
                {
                    // The summary and the badge are both built from the same new list before the
                    // toast is created.
                    home.fetchCartSummary(home.spareList);
                    home.updateCartBadge(home.spareList);
                    // showRepeatingToast takes the toast and 600.
                    Toast toast = Toast.makeText(home.context, "已加入购物车", Toast.LENGTH_LONG);
                    // The toast is made with LENGTH_LONG and handed over without being shown here.
                    home.showRepeatingToast(toast, 600);
                }
            }
            break;

        default:
            if(msg.what == 582)
            {
                // The Bundle must hold Integer values under "code" and "from", since each is cast
                // and unboxed directly.
                Bundle bundle = (Bundle)msg.obj;
                int code = ((Integer)bundle.get("code")).intValue();
                int from = ((Integer)bundle.get("from")).intValue();
                // Only code 0 takes the add path. Any other value, negative ones included, takes
                // the toast path.
                if(code == 0)
                {
                    if(from == 1)
                    {
                        // Each slot follows the same order: reset the button to cart_logo, add
                        // that slot's product through its button view, refresh its promo, then
                        // update its button. A from value other than 1, 2 or 3 does nothing.
                        home.firstCartButton.setBackgroundResource(R.drawable.cart_logo);
                        home.addFirstToCart(home.firstCartButton);

                        home.refreshFirstPromo();
                        home.updateFirstCartButton();
                    }
                    if(from == 2)
                    {
                        home.secondCartButton.setBackgroundResource(R.drawable.cart_logo);
                        home.addSecondToCart(home.secondCartButton);

                        home.refreshSecondPromo();
                        home.updateSecondCartButton();
                    }
                    if(from == 3)
                    {
                        home.thirdCartButton.setBackgroundResource(R.drawable.cart_logo);
                        home.addThirdToCart(home.thirdCartButton);

                        home.refreshThirdPromo();
                        home.updateThirdCartButton();
                    }
                } else
                {
                    // Toast choice per slot: stock 0 gives the sold-out text, and stock at or
                    // above the limit gives the per-day limit text. Stock below the limit gives
                    // the remaining-stock text, so stock 2 and limit 5 names 2.
                    if(from == 1)
                        if(home.firstProduct.getStock() == 0)
                            ZaltaVanApp.showToast("商品已售罄");
                        else
                        if(home.firstProduct.getStock() != 0 && home.firstProduct.getStock() > home.firstProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.firstProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                        else
                        if(home.firstProduct.getStock() != 0 && home.firstProduct.getStock() < home.firstProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.firstProduct.getStock()).append("件，请及时购买").toString());
                        else
                        if(home.firstProduct.getStock() != 0 && home.firstProduct.getStock() == home.firstProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.firstProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                    // The second slot reads secondProduct with the same toast rules.
                    if(from == 2)
                        if(home.secondProduct.getStock() == 0)
                            ZaltaVanApp.showToast("商品已售罄");
                        else
                        if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() > home.secondProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.secondProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                        else
                        if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() < home.secondProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.secondProduct.getStock()).append("件，请及时购买").toString());
                        else
                        if(home.secondProduct.getStock() != 0 && home.secondProduct.getStock() == home.secondProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.secondProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                    // The third slot reads thirdProduct with the same toast rules.
                    if(from == 3)
                        if(home.thirdProduct.getStock() == 0)
                            ZaltaVanApp.showToast("商品已售罄");
                        else
                        if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() > home.thirdProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.thirdProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                        else
                        if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() < home.thirdProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("商品库存仅剩")).append(home.thirdProduct.getStock()).append("件，请及时购买").toString());
                        else
                        if(home.thirdProduct.getStock() != 0 && home.thirdProduct.getStock() == home.thirdProduct.getLimitCount())
                            ZaltaVanApp.showToast((new StringBuilder("每日限购")).append(home.thirdProduct.getLimitCount()).append("件，已达到最大限购数量").toString());
                }
            } else
            if(msg.what == 583)
            {
                ZaltaVanApp.getInstance();
                ZaltaVanApp.showToast("服务器异常");
            }
            break;
        }
        // The superclass handler runs for every message after the switch, whichever case was
        // taken.
        super.handleMessage(msg);
    }
}
