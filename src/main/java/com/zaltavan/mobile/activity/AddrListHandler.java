/*
 * Runs every reply and UI request of the address list on the main thread. Codes 3, 4 and 9 come
 * from row actions and start editing, setting the default, or asking to confirm a delete. The
 * 567/568 and 569/570 pairs report the server outcome of a default change or a delete. Code 575
 * delivers a fresh list. Each branch mutates the activity's shared addresses list, selectedAddress
 * and empty-state views directly, and then refreshes the adapter so the list matches the data.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.ui.CartDeleteDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * Handler for all messages dispatched from {@link MobileAddrListActivity}.
 *
 * 覆盖场景：
 * <ul>
 *     <li>what = 3：跳转地址编辑页；</li>
 *     <li>what = 4 / 567 / 568：设置默认地址及其结果；</li>
 *     <li>what = 9 / 569 / 570：删除确认弹窗、删除成功/失败；</li>
 *     <li>what = 575：加载地址列表，找出默认地址并切换空态布局。</li>
 * </ul>
 */
class AddrListHandler extends Handler {

    final MobileAddrListActivity addrListActivity;

    AddrListHandler(MobileAddrListActivity activity) {
        this.addrListActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismissing up front means any message ends a pending loading spinner, including failures
        // that do nothing else.
        WaitDialogManager.dismiss(addrListActivity);// 关闭加载条
        switch (msg.what) {
            case 3: {
                Coupon2 couponVo = (Coupon2) msg.obj;
                Intent intent = new Intent(addrListActivity, AddrCreateActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                intent.putExtra("AddressVo", couponVo);
                intent.putExtra("from", addrListActivity.fromTag);
                // The current list size goes with the edit request so the edit page knows how many
                // addresses already exist.
                intent.putExtra("count", addrListActivity.addresses.size());
                // Request code 2 is how the returning result of this edit launch is told apart
                // from other results the activity receives.
                addrListActivity.startActivityForResult(intent, 2);
                break;
            }
            case 4: {
                // The address is recorded as selected right away, before the server confirms the
                // default change through 567 or 568.
                Coupon2 coupon = (Coupon2) msg.obj;
                addrListActivity.setDefaultAddress(coupon);
                addrListActivity.selectedAddress = coupon;
                break;
            }
            case 9: {
                // The id is kept on the activity so the dialog's delete callback, which goes to
                // the activity as listener, knows what to delete. The dialog is built once and
                // reused, with its texts reset on each show. A null or empty id shows nothing.
                addrListActivity.pendingDeleteId = (String) msg.obj;
                if (!StringUtils.isEmpty(addrListActivity.pendingDeleteId)) {
                    if (addrListActivity.loadingDialog == null) {
                        addrListActivity.loadingDialog = new CartDeleteDialog(addrListActivity);
                        addrListActivity.loadingDialog.setDeleteListener(addrListActivity);
                    }
                    addrListActivity.loadingDialog.setTexts("删除地址",
                            " 确定要删除此地址吗？", "", "");
                    addrListActivity.loadingDialog.show();
                }
                break;
            }
            case 567: {
                addrListActivity.showShortToast(addrListActivity.getString(R.string.address_default3));
                // A successful default change reloads the whole list rather than editing it in
                // place. The reply is expected to come back as a 575 message.
                addrListActivity.requestAddressList();
                Coupon2 couponVo = (Coupon2) msg.obj;
                // Only a result carrying a non-empty id becomes the app's current address and is
                // pushed through updateAddress with the user's uid.
                if (couponVo != null && !StringUtils.isEmpty(couponVo.getCouponId())) {
                    ZaltaVanApp.getInstance().setCurrentPage(couponVo);
                    addrListActivity.updateAddress(ZaltaVanApp.getInstance().getUid(), couponVo);
                }
                break;
            }
            case 568: {
                addrListActivity.showShortToast("设置默认地址失败");
                break;
            }
            case 569: {
                String addressId = (String) msg.obj;
                if (!StringUtils.isEmpty(addressId)) {
                    // A probe object holding only the deleted id is passed to remove(). Whether a
                    // list entry is actually removed depends on how Coupon2 equality compares to
                    // this probe.
                    Coupon2 address = new Coupon2();
                    address.setCouponId(addressId);
                    addrListActivity.addresses.remove(address);
                    // Once the list is empty, the empty-state image, text and add button replace
                    // the list and the normal create button. Otherwise the list is shown and
                    // moveDefaultToTop reorders it before the adapter is notified.
                    if (addrListActivity.addresses.isEmpty()) {
                        addrListActivity.emptyImage.setVisibility(View.VISIBLE);
                        addrListActivity.emptyText.setVisibility(View.VISIBLE);
                        addrListActivity.emptyAddButton.setVisibility(View.VISIBLE);
                        addrListActivity.addCreateButton.setVisibility(View.GONE);
                        addrListActivity.addressList.setVisibility(View.GONE);
                    } else {
                        addrListActivity.emptyImage.setVisibility(View.GONE);
                        addrListActivity.emptyText.setVisibility(View.GONE);
                        addrListActivity.emptyAddButton.setVisibility(View.GONE);
                        addrListActivity.addCreateButton.setVisibility(View.VISIBLE);
                        addrListActivity.addressList.setVisibility(View.VISIBLE);
                        addrListActivity.moveDefaultToTop();
                    }
                    if (addrListActivity.adapter != null) {
                        addrListActivity.adapter.notifyDataSetChanged();
                    }

                    // 删除的是当前保存的地址时将其清空
                    if (address != null && ZaltaVanApp.getInstance().getCurrentPage() != null
                            && !TextUtils.isEmpty(address.getCouponId())
                            && address.getCouponId().equals(ZaltaVanApp.getInstance().getCurrentPage().getCouponId())) {
                        // Deleting the address the app currently holds clears it. fetchUserAddress
                        // then asks for a replacement, so the app is not left pointing at a
                        // removed address.
                        ZaltaVanApp.getInstance().setCurrentPage((Coupon2) null);
                        addrListActivity.fetchUserAddress();
                    }
                }
                break;
            }
            case 570:
                addrListActivity.showShortToast("删除失败");
                break;
            case 575: {
                // A null payload keeps the old list, but the empty-state layout and default
                // selection are still recomputed from whatever the list holds.
                ArrayList<Coupon2> vos = (ArrayList<Coupon2>) msg.obj;
                if (vos != null) {
                    addrListActivity.addresses.clear();
                    addrListActivity.addresses.addAll(vos);
                }
                if (addrListActivity.addresses.isEmpty()) {
                    addrListActivity.emptyImage.setVisibility(View.VISIBLE);
                    addrListActivity.emptyText.setVisibility(View.VISIBLE);
                    addrListActivity.emptyAddButton.setVisibility(View.VISIBLE);
                    addrListActivity.addCreateButton.setVisibility(View.GONE);
                    addrListActivity.addressList.setVisibility(View.GONE);
                } else {
                    addrListActivity.emptyImage.setVisibility(View.GONE);
                    addrListActivity.emptyText.setVisibility(View.GONE);
                    addrListActivity.emptyAddButton.setVisibility(View.GONE);
                    addrListActivity.addCreateButton.setVisibility(View.VISIBLE);
                    addrListActivity.addressList.setVisibility(View.VISIBLE);
                    addrListActivity.moveDefaultToTop();
                }
                if (addrListActivity.adapter != null) {
                    addrListActivity.adapter.notifyDataSetChanged();
                }
                // Scrolls back to the first row after each reload, so the top address, placed
                // there by moveDefaultToTop, is visible.
                if (addrListActivity.addresses.size() > 0) {
                    addrListActivity.addressList.setSelection(0);
                }

                // The first address with scope "1" becomes selectedAddress. When none has it,
                // selectedAddress keeps its previous value.
                if (addrListActivity.addresses != null && !addrListActivity.addresses.isEmpty()) {
                    for (Coupon2 address : addrListActivity.addresses) {
                        if ("1".equals(address.getScope())) {
                            addrListActivity.selectedAddress = address;
                            break;
                        }
                    }
                }
                // This is a second dismiss on top of the one at entry. Like the first, it has no
                // visible effect when no dialog is showing.
                WaitDialogManager.dismiss(addrListActivity); // 关闭加载条
                break;
            }
            default:
                break;
        }
        // Every code, handled or not, ends in the base Handler.
        super.handleMessage(msg);
    }
}
