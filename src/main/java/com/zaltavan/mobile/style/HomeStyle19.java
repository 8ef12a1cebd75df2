/*
 * Binds a home section to a list adapter: it takes the section at the given position, replaces the
 * adapter's items with that section's products, attaches a HomeStyle19ItemClick listener, notifies
 * the adapter and returns the content view.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.view.View;

import com.zaltavan.mobile.adapter.Style19Adapter;
import com.zaltavan.mobile.model.HomeSection2;

import java.util.ArrayList;

public class HomeStyle19 extends HomeStyle {

    Context context;
    private Style19Adapter adapter;
    HomeSection2 section;

    @Override
    public View getView(int position, ArrayList contents) {
        section = (HomeSection2) contents.get(position);
         adapter.items.clear();
         adapter.items.addAll(section.getProducts());
         adapter.setOnRecyclerViewListener(new HomeStyle19ItemClick(this));
         adapter.notifyDataSetChanged();
         return getContentView();
    }


    protected HomeStyle19() {
        super(null, null, null);
    }

}
