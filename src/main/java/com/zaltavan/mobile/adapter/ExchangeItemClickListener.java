/*
 * Handles a tap on the exchange button of the first promotion product in one ShopListAdapter row.
 * It reloads the current user's cart, rebuilds the row's promotion list with bought counts, and
 * stores the first product in the adapter's shared firstItem field. With a user id it checks
 * quota, then stock, then points, and adds to the cart only when all pass. It then restyles the
 * adapter's current holder button, refreshes the list and logs a trace event. With an empty user
 * id it runs the adapter's login callback instead.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.model.Product;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

class ExchangeItemClickListener
  implements View.OnClickListener
{
  final ShopListAdapter owner;
  /**
   * Row index in the adapter's items; it selects which Order's promotion list is read.
   */
  final int position;

  ExchangeItemClickListener(ShopListAdapter paramShopListAdapter, int paramInt)
  {
    this.owner = paramShopListAdapter;
    this.position = paramInt;
  }

  @Override
  public void onClick(final View paramView)
  {
    // The cart is loaded before the login check, so this also runs with an empty user id.
    this.owner.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    this.owner.refreshCartItems();
    // The promotion list must hold at least one product, or get(0) below throws.
    this.owner.goodsList = ((Order)this.owner.items.get(this.position)).getPromotionList();
    ArrayList tempList = new ArrayList();
    // The result is copied into tempList before goodsList is cleared, so the clear cannot empty
    // what is added back.
    tempList.addAll(this.owner.fillBoughtCounts(this.owner.goodsList, this.owner.cartGroups));
    this.owner.goodsList.clear();
    this.owner.goodsList.addAll(tempList);
    this.owner.firstItem = ((Product)this.owner.goodsList.get(0));
    if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
      // A quota of 0 never blocks; otherwise an index equal to the quota blocks, e.g. quota 2 with
      // index 2.
      if ((this.owner.firstItem.getQuota() != 0) && (this.owner.firstItem.getIndex() == this.owner.firstItem.getQuota()))
        this.owner.showToast(Toast.makeText(this.owner.context, "超过最大兑换数量", Toast.LENGTH_LONG), 600);
      else if (this.owner.firstItem.getStock() - this.owner.firstItem.getSales() <= 0) {
        this.owner.holder.addCartButton.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
        this.owner.holder.addCartButton.setText("抢光啦");
        this.owner.holder.addCartButton.setOnClickListener(new FirstItemSoldOutListener(this));
      }
      else if (this.owner.firstItem.getReviewCount() > this.owner.integral)
        this.owner.showToast(Toast.makeText(this.owner.context, "您的积分不足，暂时无法兑换哦", Toast.LENGTH_LONG), 600);
      else {
        this.owner.refreshCartItems();
        int[] arrayOfInt = new int[2];
        paramView.getLocationInWindow(arrayOfInt);
        // Moves the start point up by one view height, e.g. y 500 with height 80 gives 420.
        arrayOfInt[1] -= paramView.getHeight();
        this.owner.addToCart(this.owner.firstItem.getImageUrl(), arrayOfInt, this.owner.firstItem, 1);
        this.owner.showToast(Toast.makeText(this.owner.context, "已加入购物车", Toast.LENGTH_LONG), 600);
      }
      // Runs after every branch above except a reached quota; a sold-out item gets a listener that
      // only shows a toast.
      if ((this.owner.firstItem.getQuota() == 0) || (this.owner.firstItem.getIndex() != this.owner.firstItem.getQuota())) {
        if (this.owner.firstItem.getStock() - this.owner.firstItem.getSales() <= 0) {
          this.owner.holder.addCartButton.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
          this.owner.holder.addCartButton.setText("抢光啦");
          this.owner.holder.addCartButton.setOnClickListener(new FirstItemSoldOutButtonListener(this));
        }
        else {
          this.owner.holder.addCartButton.setBackgroundResource(R.drawable.product_prom);
          this.owner.holder.addCartButton.setText("立即兑换");
        }
      }
      this.owner.notifyDataSetChanged();
      UserModule2.getInstance().viewTrace("8", "integral_mall", "integral_add", this.owner.firstItem.getName(), "", "integral_shopping_list", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
    }
    else {
      this.owner.loginListener.execute();
    }
  }
}
