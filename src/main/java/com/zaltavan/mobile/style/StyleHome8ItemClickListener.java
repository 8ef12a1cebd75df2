/*
 * Opens the link of a tapped product in a home section's recycler list, logging the click under
 * "jifengou" first.
 */
package com.zaltavan.mobile.style;

import com.zaltavan.mobile.model.Product3;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

class StyleHome8ItemClickListener implements BaseRecyclerAdapter.OnRecyclerViewListener{
    final StyleHome8 home;

    StyleHome8ItemClickListener(StyleHome8 home) {
        this.home = home;
    }

    @Override
    public void onItemClick(int position) {
    Product3 product = home.currentItem.getItems().get(position);
    // The link is skipped when it is null, blank after trimming, or the literal "null".
    if (product.getLinkUrl()!=null
            && !"".equals(product.getLinkUrl().trim()) && !"null".equals(product.getLinkUrl())) {
        /**** 首页的各个元素点击 ****/
        home.setClickInfo("", "jifengou", null);
        // The title, category code, category name and SKU go to the shared opener along with the
        // URL.
        AdapterStyle.openLink(product.getLinkUrl(),home.context,product.getTitle(),product.getCategoryCode(),product.getCategoryName(),product.getSkuId());
    }
}

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
