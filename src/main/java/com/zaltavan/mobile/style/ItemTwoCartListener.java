/*
 * Processes a tap on the second slot's add-to-cart button of StyleHome5. After animating the
 * button and calling syncCartCount2, it routes on secondProduct's sale type and on cart count
 * against stock and limitCount. The route either refuses with a greyed button and a toast, opens
 * ProductDetailActivity, defers to home.checkPromotion when a session id exists, or calls
 * home.addCartItem2. Each route is followed by home.bindCartButton2. Everything it touches belongs
 * to the shared StyleHome5.
 */
package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.util.StringUtils;

class ItemTwoCartListener implements View.OnClickListener
{
  /**
   * Source of secondProduct, addCartButton2, statusImage2, addCartAnimation and context. A click
   * before these are assigned would throw.
   */
  final StyleHome5 home;

  ItemTwoCartListener(StyleHome5 paramStyleHome5)
  {
    this.home = paramStyleHome5;
  }

  @Override
  public void onClick(View paramView)
  {
    this.home.addCartButton2.startAnimation(this.home.addCartAnimation);
    // Must come before the count is read, because every branch below compares getCartCount against
    // stock or limitCount.
    this.home.syncCartCount2();
    // In sale type "0" the stock test runs first. With stock 3, limitCount 3 and cartCount 3, the
    // equal case shows the per-order limit toast.
    if ("0".equals(this.home.secondProduct.getSaleType()))
    {
      // Also catches stock 0 for any cart count, which then shows the restocking toast.
      if (this.home.secondProduct.getCartCount() >= this.home.secondProduct.getStock())
      {
        this.home.addCartButton2.setBackgroundResource(R.drawable.cart_disabled);
        // The button stays shown but greyed, and the
        // status image is hidden.
        this.home.addCartButton2.setVisibility(View.VISIBLE);
        this.home.statusImage2.setBackgroundResource(R.drawable.cart_disabled);
        this.home.statusImage2.setVisibility(View.GONE);
        // Toast order: zero stock first, then stock greater than the limit, less than the limit,
        // and equal to it. Greater and equal both report the per-order cap.
        if (this.home.secondProduct.getStock() == 0)
        {
          ZaltaVanApp.showToast("商品补货中");
        }
        else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() > this.home.secondProduct.getLimitCount()))
        {
          ZaltaVanApp.showToast("每单限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
        }
        else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() < this.home.secondProduct.getLimitCount()))
        {
          ZaltaVanApp.showToast("商品库存仅剩" + this.home.secondProduct.getStock() + "件，请及时购买");
        }
        else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() == this.home.secondProduct.getLimitCount()))
        {
          ZaltaVanApp.showToast("每单限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
        }
      }
      else if ((this.home.secondProduct.getCartCount() >= this.home.secondProduct.getLimitCount()) && (this.home.secondProduct.getLimitCount() > 0))
      {
        // A limit of 0 or less never blocks here. With limitCount 1 and cartCount 1 against stock
        // 5, this branch refuses the add.
        this.home.addCartButton2.setVisibility(View.VISIBLE);
        this.home.addCartButton2.setBackgroundResource(R.drawable.cart_disabled);
        this.home.statusImage2.setVisibility(View.GONE);
        if (this.home.secondProduct.getStock() == 0)
        {
          ZaltaVanApp.showToast("商品补货中");
        }
        else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() > this.home.secondProduct.getLimitCount()))
        {
          ZaltaVanApp.showToast("每单限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
        }
        else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() < this.home.secondProduct.getLimitCount()))
        {
          ZaltaVanApp.showToast("商品库存仅剩" + this.home.secondProduct.getStock() + "件，请及时购买");
        }
        else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() == this.home.secondProduct.getLimitCount()))
        {
          ZaltaVanApp.showToast("每单限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
        }
      }
      else
      {
        // The sale type "0" add path, taken only with the cart below stock and below a positive
        // limit.
        this.home.statusImage2.setVisibility(View.GONE);
        this.home.addCartButton2.setVisibility(View.VISIBLE);
        this.home.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
        this.home.addCartItem2(paramView);
      }
    }
    else if ("3".equals(this.home.secondProduct.getSaleType()))
    {
      // sale type "3" opens the product detail page instead of adding to the cart
      this.home.statusImage2.setVisibility(View.GONE);
      this.home.addCartButton2.setVisibility(View.VISIBLE);
      this.home.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
      // SKU_ID and target_val both carry secondProduct's sku id; module and source_page are fixed
      // strings.
      Intent intent = new Intent(this.home.context, ProductDetailActivity.class);
      intent.putExtra("SKU_ID", this.home.secondProduct.getSkuId());
      intent.putExtra("target_type", "detail");
      intent.putExtra("target_val", this.home.secondProduct.getSkuId());
      intent.putExtra("module", "s");
      intent.putExtra("source_page", "home");
      this.home.context.startActivity(intent);
    }
    else if (this.home.secondProduct.getCartCount() >= this.home.secondProduct.getStock())
    {
      // Covers sale types other than "0" and "3". Zero stock reads as sold out, and the limit
      // messages use daily wording.
      this.home.addCartButton2.setVisibility(View.VISIBLE);
      this.home.addCartButton2.setBackgroundResource(R.drawable.cart_disabled);
      this.home.statusImage2.setVisibility(View.GONE);
      if (this.home.secondProduct.getStock() == 0)
      {
        ZaltaVanApp.showToast("商品已售罄");
      }
      else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() > this.home.secondProduct.getLimitCount()))
      {
        ZaltaVanApp.showToast("每日限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
      }
      else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() < this.home.secondProduct.getLimitCount()))
      {
        ZaltaVanApp.showToast("商品库存仅剩" + this.home.secondProduct.getStock() + "件，请及时购买");
      }
      else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() == this.home.secondProduct.getLimitCount()))
      {
        ZaltaVanApp.showToast("每日限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
      }
    }
    else if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getSessionId()))
    {
      // A present session skips the local limit test. checkPromotion is asked for cartCount + 1
      // units (1 on an empty cart) with slot number 2.
      this.home.checkPromotion(this.home.secondProduct.getSkuId(), ZaltaVanApp.getInstance().getSessionId(), this.home.secondProduct.getProductId(), this.home.secondProduct.getCartCount() + 1, 2);
    }
    else if ((this.home.secondProduct.getCartCount() >= this.home.secondProduct.getLimitCount()) && (this.home.secondProduct.getLimitCount() > 0))
    {
      // This is the no-session limit refusal. Unlike the sale type "0" version, it leaves the
      // cart_logo background on the button.
      this.home.addCartButton2.setVisibility(View.VISIBLE);
      this.home.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
      this.home.statusImage2.setVisibility(View.GONE);
      if (this.home.secondProduct.getStock() == 0)
      {
        ZaltaVanApp.showToast("商品已售罄");
      }
      else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() > this.home.secondProduct.getLimitCount()))
      {
        ZaltaVanApp.showToast("每日限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
      }
      else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() < this.home.secondProduct.getLimitCount()))
      {
        ZaltaVanApp.showToast("商品库存仅剩" + this.home.secondProduct.getStock() + "件，请及时购买");
      }
      else if ((this.home.secondProduct.getStock() != 0) && (this.home.secondProduct.getStock() == this.home.secondProduct.getLimitCount()))
      {
        ZaltaVanApp.showToast("每日限购" + this.home.secondProduct.getLimitCount() + "件，已达到最大限购数量");
      }
    }
    else
    {
      // No session, and both stock and limit have room, so the item is added without promotion
      // checking.
      this.home.statusImage2.setVisibility(View.GONE);
      this.home.addCartButton2.setVisibility(View.VISIBLE);
      this.home.addCartButton2.setBackgroundResource(R.drawable.cart_logo);
      this.home.addCartItem2(paramView);
    }
    // Runs on every route, including after starting the detail activity, so the button's final
    // state is set here.
    this.home.bindCartButton2();
  }
}
