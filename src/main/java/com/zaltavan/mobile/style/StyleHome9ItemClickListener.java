/*
 * Opens the link of the tapped product in the style's current item list through the shared opener,
 * passing the title, category and SKU. Unlike the StyleHome8 variant, it logs no click.
 */
package com.zaltavan.mobile.style;

import com.zaltavan.mobile.model.Product3;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

class StyleHome9ItemClickListener implements BaseRecyclerAdapter.OnRecyclerViewListener{
    final StyleHome9 home;

    StyleHome9ItemClickListener(StyleHome9 home) {
        this.home = home;
    }

    @Override
    public void onItemClick(int position) {
    Product3 product = home.currentItem.getItems().get(position);
    // Links that are null, blank after trimming, or the literal "null" are ignored.
    if (product.getLinkUrl()!=null
            && !"".equals(product.getLinkUrl().trim()) && !"null".equals(product.getLinkUrl())) {
        AdapterStyle.openLink(product.getLinkUrl(),home.context,product.getTitle(),product.getCategoryCode(),product.getCategoryName(),product.getSkuId());
    }
}

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
