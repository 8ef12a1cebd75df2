/*
 * Opens the link of a tapped page item. Missing, blank or literal "null" links are ignored. Any
 * other link is first logged with Baidu StatService as event "1002" with the item's title and a
 * count of 1, and then opened through AdapterStyle.openLink with that title. Every item must be a
 * Product3.
 */
package com.zaltavan.mobile.adapter;

import com.baidu.mobstat.StatService;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.style.AdapterStyle;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

class PageItemClickListener implements BaseRecyclerAdapter.OnRecyclerViewListener {
    final HomeStyle16PageAdapter adapter;
    final ArrayList items;

    PageItemClickListener(HomeStyle16PageAdapter adapter, ArrayList items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onItemClick(int position) {
        Product3 p = (Product3) this.items.get(position);
        if (p.getLink() == null || "".equals(p.getLink().trim()) || "null".equals(p.getLink())) {
        } else {
            StatService.onEvent(adapter.context, "1002", ((Product3) this.items.get(position)).getTitle(), 1);
            AdapterStyle.openLink(((Product3) this.items.get(position)).getLink(), adapter.context,
                    ((Product3) this.items.get(position)).getTitle(), true, false);
        }
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }
}
