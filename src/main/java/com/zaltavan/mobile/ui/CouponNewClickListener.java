/*
 * Serves both buttons of CouponNewDialog by view id. The close image dismisses the dialog. The
 * other button opens CouponAllActivity with CurrentItem "1" and then dismisses.
 */
package com.zaltavan.mobile.ui;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.CouponAllActivity;

class CouponNewClickListener implements View.OnClickListener {

    final CouponNewDialog owner;

    CouponNewClickListener(final CouponNewDialog widget) {
        super();
        this.owner = widget;
    }

    @Override
    public void onClick(final View v) {
    	
    	switch (v.getId()) {
		case R.id.coupon_dismiss:
			owner.dismiss();
			break;
		case R.id.share_button:
			Intent intent = new Intent(owner.getContext(),CouponAllActivity.class);
			// Fixed, unlike CouponCanClickListener, which picks "0" or "1" from app state.
			intent.putExtra("CurrentItem","1");
			owner.getContext().startActivity(intent);
			owner.dismiss();
			break;
		
		default:
			break;
		}
    	
    }

}
