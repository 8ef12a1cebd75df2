/*
 * Opens the product detail screen for a tapped product on one page of a recommendation pager,
 * turning the page index and in-page position into an index into the adapter's full product list.
 */
package com.zaltavan.mobile.adapter;

import android.content.Intent;

import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter.OnRecyclerViewListener;

class RecommendItemClickListener implements OnRecyclerViewListener {
    final ProdRecommenPagerAdapter adapter;
    final int index;

    RecommendItemClickListener(ProdRecommenPagerAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    // each page holds six products
    @Override
    public void onItemClick(int clickPosition) {
        // Example: page 2, position 3 reads product 15; taps past the end of the list are ignored.
        if (adapter.products.size() > index * 6 + clickPosition) {
            Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
            // SKU_ID and target_val both carry the item's getId, and PROD_ID carries its getCode.
            intent.putExtra("SKU_ID", ((OrderItem) adapter.products.get(index * 6 + clickPosition)).getId());
            intent.putExtra("PROD_ID", ((OrderItem) adapter.products.get(index * 6 + clickPosition)).getCode());
            intent.putExtra("source_page", "detail");
            intent.putExtra("click_pos", "");
            intent.putExtra("module", "recommend_brand");
            intent.putExtra("target_val", ((OrderItem) adapter.products.get(index * 6 + clickPosition)).getId());
            adapter.context.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(int clickPosition) {
        // Returns false so long presses are not consumed.
        return false;
    }
}
