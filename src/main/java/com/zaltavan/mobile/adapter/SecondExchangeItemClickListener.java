/*
 * Handles a tap on the exchange button of the second promotion product in one ShopListAdapter row.
 * It reloads the current user's cart, rebuilds the row's promotion list with bought counts, and
 * stores the second product in the adapter's shared secondItem field. With a user id it checks
 * quota, then stock, then points, and adds to the cart only when all pass. It then restyles the
 * holder's second button, refreshes the list and logs a trace event. With an empty user id it runs
 * the login callback.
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

class SecondExchangeItemClickListener
  implements View.OnClickListener
{
  final ShopListAdapter owner;
  /**
   * Row index in the adapter's items; it selects which Order's promotion list is read.
   */
  final int position;

  SecondExchangeItemClickListener(ShopListAdapter paramShopListAdapter, int paramInt)
  {
    this.owner = paramShopListAdapter;
    this.position = paramInt;
  }

  @Override
  public void onClick(final View paramView)
  {
    this.owner.cartGroups = ZaltaVanApp.getDataManager().loadCartList(ZaltaVanApp.getInstance().getUid());
    this.owner.refreshCartItems();
    // The promotion list must hold at least two products, or get(1) below throws.
    this.owner.goodsList = ((Order)this.owner.items.get(this.position)).getPromotionList();
    ArrayList tempList = new ArrayList();
    // Copying into tempList before the clear keeps the clear from emptying what is added back.
    tempList.addAll(this.owner.fillBoughtCounts(this.owner.goodsList, this.owner.cartGroups));
    this.owner.goodsList.clear();
    this.owner.goodsList.addAll(tempList);
    this.owner.secondItem = ((Product)this.owner.goodsList.get(1));
    if (!StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
      // A quota of 0 never blocks; otherwise an index equal to the quota blocks, e.g. quota 3 with
      // index 3.
      if ((this.owner.secondItem.getQuota() != 0) && (this.owner.secondItem.getIndex() == this.owner.secondItem.getQuota()))
        this.owner.showToast(Toast.makeText(this.owner.context, "超过最大兑换数量", Toast.LENGTH_LONG), 600);
      else if (this.owner.secondItem.getStock() - this.owner.secondItem.getSales() <= 0) {
        this.owner.holder.addCartButton1.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
        this.owner.holder.addCartButton1.setText("抢光啦");
        this.owner.holder.addCartButton1.setOnClickListener(new SecondSoldOutToastListener(this));
      }
      else if (this.owner.secondItem.getReviewCount() > this.owner.integral)
        this.owner.showToast(Toast.makeText(this.owner.context, "您的积分不足，暂时无法兑换哦", Toast.LENGTH_LONG), 600);
      else {
        this.owner.refreshCartItems();
        int[] arrayOfInt = new int[2];
        paramView.getLocationInWindow(arrayOfInt);
        // Moves the start point up by one view height, e.g. y 600 with height 90 gives 510.
        arrayOfInt[1] -= paramView.getHeight();
        this.owner.addToCart(this.owner.secondItem.getImageUrl(), arrayOfInt, this.owner.secondItem, 1);
        this.owner.showToast(Toast.makeText(this.owner.context, "已加入购物车", Toast.LENGTH_LONG), 600);
      }
      // Runs after every branch above except a reached quota; sold out swaps in a toast-only
      // listener.
      if ((this.owner.secondItem.getQuota() == 0) || (this.owner.secondItem.getIndex() != this.owner.secondItem.getQuota())) {
        if (this.owner.secondItem.getStock() - this.owner.secondItem.getSales() <= 0) {
          this.owner.holder.addCartButton1.setBackgroundResource(R.drawable.jf_shop_item_btn_bg);
          this.owner.holder.addCartButton1.setText("抢光啦");
          this.owner.holder.addCartButton1.setOnClickListener(new SecondSoldOutButtonListener(this));
        }
        else {
          this.owner.holder.addCartButton1.setBackgroundResource(R.drawable.product_prom);
          this.owner.holder.addCartButton1.setText("立即兑换");
        }
      }
      this.owner.notifyDataSetChanged();
      UserModule2.getInstance().viewTrace("8", "", "integral_add", this.owner.secondItem.getName(), "", "integral_shopping_list", ZaltaVanApp.getInstance().getUid(), DateUtil.formatSecondTime(System.currentTimeMillis()));
    }
    else {
      this.owner.loginListener.execute();
    }
  }
}
