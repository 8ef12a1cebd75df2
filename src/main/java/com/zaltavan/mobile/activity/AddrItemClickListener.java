/*
 * Maps a tap on an address row either to the edit screen, through the activity's handler, or to
 * picking that address as the receiver. Which one happens depends on the address type and on the
 * activity's fromTag.
 */
package com.zaltavan.mobile.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.Coupon2;

/**
 * Item click listener for the address list.
 *
 * <ul>
 *     <li>类型为 "0" 的地址交给 handler（what = 3）打开编辑页；</li>
 *     <li>来自购物车/确认订单页时记为选中地址并调用 initReceiver()。</li>
 * </ul>
 */
class AddrItemClickListener implements AdapterView.OnItemClickListener {

    final MobileAddrListActivity addrListActivity;

    AddrItemClickListener(MobileAddrListActivity activity) {
        this.addrListActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position of -1, or one at or past the end of addresses (for example size 5 and
        // position 5), returns before any lookup, so get() never throws here.
        if (position < 0 || position >= addrListActivity.addresses.size()) {
            return;
        }
        Coupon2 couponVo = addrListActivity.addresses.get(position);
        if (couponVo != null) {
            // The type is trimmed first, so " 0 " also counts. Editing wins and returns early, so
            // a type-"0" address is never selected from this click.
            if (couponVo.getCouponType() != null && "0".equals(couponVo.getCouponType().trim())) {
                Message msgEdit = new Message();
                msgEdit.what = 3;
                msgEdit.obj = couponVo;
                addrListActivity.handler.sendMessage(msgEdit);
                return;
            }
            // Selection only happens when the list was opened from the cart or the order-confirm
            // page. From any other fromTag, a tap on a non-"0" address does nothing.
            if ("CartFragment".equals(addrListActivity.fromTag)
                    || "MobileConfirmOrdersActivity".equals(addrListActivity.fromTag)) {
                addrListActivity.selectedAddress = addrListActivity.addresses.get(position);
                addrListActivity.initReceiver();
            }
        }
    }
}
