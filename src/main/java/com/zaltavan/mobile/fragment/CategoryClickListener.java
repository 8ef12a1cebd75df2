/*
 * Opens a category when its view is clicked. Each Category in the fragment's items becomes a
 * Product3 link, and the entry at the fixed position is passed to AdapterStyle.openLink with its
 * title.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;

import com.zaltavan.mobile.model.Category;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.style.AdapterStyle;

import java.util.ArrayList;
import java.util.Iterator;

class CategoryClickListener implements android.view.View.OnClickListener
{
    final int position;
    final OneSCFragment fragment;

    CategoryClickListener(OneSCFragment OneSCFragment, int i)
    {
        fragment = OneSCFragment;
        position = i;
    }

    public void onClick(View view)
    {
        ArrayList arraylist = new ArrayList();
        Product3 proodect;
        // The new list keeps the order and size of items, so position indexes both; items must
        // hold Category objects.
        for(Iterator iterator = ((ArrayList)fragment.items).iterator(); iterator.hasNext(); arraylist.add(proodect))
        {
            Category category = (Category)iterator.next();
            proodect = new Product3();
            proodect.setTitle(category.getName());
            proodect.setUrl((new StringBuilder()).append("cate://shop.example/").append(category.getCode()).toString());
            if(category.getName() != null && category.getName().contains("\u5A31\u4E50"))
                proodect.setUrl("http://m2.shop.example/app/yule.html");
        }

        AdapterStyle.openLink(((Product3)arraylist.get(position)).getUrl(), fragment.getActivity(), ((Product3)arraylist.get(position)).getTitle(), true, false);
    }
}
