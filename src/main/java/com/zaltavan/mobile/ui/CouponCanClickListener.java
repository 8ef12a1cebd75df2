/*
 * Serves both buttons of CouponCanDialog, branching on the clicked view's id. The close image only
 * dismisses. The other button opens CouponAllActivity with a CurrentItem extra and then dismisses.
 */
package com.zaltavan.mobile.ui;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CouponAllActivity;

class CouponCanClickListener implements View.OnClickListener {

    final CouponCanDialog owner;

    CouponCanClickListener(final CouponCanDialog widget) {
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
			// Passes "0" when the last network type is positive or the launch count is zero or
			// below; otherwise passes "1".
			if (ZaltaVanApp.getInstance().getLastNetworkType() > 0 || ZaltaVanApp.getInstance().getLaunchCount() <= 0) {
				intent.putExtra("CurrentItem","0");
			}else{
				intent.putExtra("CurrentItem","1");
			}
			owner.getContext().startActivity(intent);
			owner.dismiss();
			break;
		
		default:
			break;
		}
    	
    }

}
