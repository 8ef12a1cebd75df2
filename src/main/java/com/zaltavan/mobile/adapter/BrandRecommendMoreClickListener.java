/*
 * Reports a tap to the adapter's recycler listener as an item click at the stored position, making
 * the same call as BrandRecommendClickListener, so the receiver sees no difference between the
 * two.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class BrandRecommendMoreClickListener implements OnClickListener {
    final BrandRecommendAdapter adapter;
    final int position;

    BrandRecommendMoreClickListener(BrandRecommendAdapter paramAdapter, int paramInt) {
        this.adapter = paramAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        if (this.adapter.onRecyclerViewListener != null) {
            this.adapter.onRecyclerViewListener.onItemClick(this.position);
        }
    }
}
