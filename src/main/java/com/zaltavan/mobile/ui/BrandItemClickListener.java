/*
 * Handles a tap on a brand cell by toggling that item's favorited flag and then clearing the flag
 * on every other item with a different non-empty productId. Items with an empty productId keep
 * their flag. For example, if A is chosen and B is tapped, B becomes favorited and A is cleared.
 * Tapping B again leaves nothing favorited.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Favorite;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
  final BrandFilterDialog owner;

  BrandItemClickListener(BrandFilterDialog owner) {
    this.owner = owner;
  }

  public void onItemClick(AdapterView adapterView, View view, int i, long l) {
    // Guards against a null or empty list and taps past its end.
    if (owner.brands != null && owner.brands.size() > 0 && i < owner.brands.size()) {
      if (((Favorite) owner.brands.get(i)).favorited) {
        ((Favorite) owner.brands.get(i)).setFavorited(false);
      } else {
        ((Favorite) owner.brands.get(i)).setFavorited(true);
      }

      for (Favorite item : (ArrayList<Favorite>) owner.brands) {
        if (StringUtils.isEmpty(item.getProductId())) {
          continue;
        }
        if (!item.getProductId().equals(((Favorite) owner.brands.get(i)).getProductId())) {
          item.setFavorited(false);
        }
      }
      if (owner.adapter != null) {
        owner.adapter.notifyDataSetChanged();
      }
    }
  }
}
