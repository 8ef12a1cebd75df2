/*
 * Opens the link of a tapped product through AdapterStyle.openLink, after logging StatService
 * event 1002 labelled with the product's name. Long clicks return false and do nothing.
 */
package com.zaltavan.mobile.adapter;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

class StyleHome3ItemClickListener implements BaseRecyclerAdapter.OnRecyclerViewListener {
    final StyleHome3PageAdapter adapter;
    /**
     * The list that tapped positions index into; it must still hold each tapped position.
     */
    final ArrayList items;

    StyleHome3ItemClickListener(StyleHome3PageAdapter paramAdapter, ArrayList paramArrayList) {
        this.adapter = paramAdapter;
        this.items = paramArrayList;
    }

    public void onItemClick(int paramInt) {
        // Null links, links that are blank after trimming and the literal text null are ignored,
        // and no event is logged for them.
        if ((((Product3) this.items.get(paramInt)).getLink() == null) || ("".equals(((Product3) this.items.get(paramInt)).getLink().trim())) || ("null".equals(((Product3) this.items.get(paramInt)).getLink())))
            return;
        StatService.onEvent(this.adapter.context, "1002", ((Product3) this.items.get(paramInt)).getName(), 1);
        AdapterStyle.openLink(((Product3) this.items.get(paramInt)).getLink(), this.adapter.context, ((Product3) this.items.get(paramInt)).getName(), true, false);
    }

    public boolean onItemLongClick(int paramInt) {
        return false;
    }
}
