/*
 * Completes the cart-collapse animation. It resets the cart layout to fill its parent with no
 * margins and marks the cart hidden on both the fragment and the pull-to-refresh list. It
 * re-enables the drag gesture through firstLoadFlag and clears the checked state of every cart
 * group before redrawing.
 */
package com.zaltavan.mobile.fragment;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.model.CartGroup;

import java.util.Iterator;

class CartCollapseAnimationListener implements Animation.AnimationListener {
    final CartFragment fragment;

    CartCollapseAnimationListener(CartFragment cartFragment) {
        this.fragment = cartFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.fragment.cartLayout.clearAnimation();
        // Offset of the first visible row, read before the layout changes, so the list can be
        // scrolled back by that amount afterwards; an empty list gives 0 and no scroll.
        int top = this.fragment.pinnedList.getChildCount() > 0 ? this.fragment.pinnedList.getChildAt(0).getTop() : 0;
        this.fragment.cartShown = false;
        this.fragment.pullRefreshList.setCartVis(this.fragment.cartShown);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fragment.cartLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        // With zero margins the cart layout fills its parent.
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        this.fragment.scrollListBy(-top);
        this.fragment.cartLayout.setLayoutParams(layoutParams);
        this.fragment.firstLoadFlag = true;
        Iterator it = this.fragment.cartItems.iterator();
        while (it.hasNext()) {
            ((CartGroup) it.next()).setChecked(Boolean.valueOf(false));
        }
        this.fragment.cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
