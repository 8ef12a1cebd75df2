/*
 * Selects the tapped category in the classify list and jumps the content list to the same index.
 */
package com.zaltavan.mobile.fragment;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class SecondClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSecondClassifyFragment fragment;

    SecondClassifyItemClickListener(ProductSecondClassifyFragment fragment) {
        super();
        this.fragment = fragment;
        return;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("TAG", "chaoshi");
        // A click on the last item is ignored. The page stored here is read by the scroll listener
        // to keep this index highlighted once the content list reaches its bottom.
        if (position == (fragment.items.size() - 1)) {
            return;
        }

        fragment.page = position;
        fragment.classifyAdapter.setSelectedIndex(fragment.page);
        fragment.classifyAdapter.notifyDataSetChanged();
        fragment.contentList.setSelection(fragment.page);
        return;
    }

}
