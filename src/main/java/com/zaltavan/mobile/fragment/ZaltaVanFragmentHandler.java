/*
 * Applies request results to ZaltaVanFragment's views and fields on the handler's thread. Messages
 * 0 and 2 end a pull-to-refresh, storing order counts or toasting an error. Message 3 copies
 * OrderDetail fields into the profile, labels and badge and then requests notices. Message 1289
 * shows a history count, and 262 and 263 drive the address list and loading view. Message 300
 * compares the installed versionCode with an update record, 305 and 306 show or hide the promotion
 * banner, and 1542 loads an advertisement image.
 */
package com.zaltavan.mobile.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.model.BannerItem;
import com.zaltavan.mobile.model.CartLine;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.OrderDetail;
import com.zaltavan.mobile.model.ReceiverInfo;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.ui.UpdateDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class ZaltaVanFragmentHandler extends Handler {
    final ZaltaVanFragment fragment;

    ZaltaVanFragmentHandler(ZaltaVanFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void handleMessage(Message msg){
        switch (msg.what) {
            // Records the refresh time under "zaltavanFragment" before storing the counts and ending
            // the pull-to-refresh.
            case 0:
                ZaltaVanApp.getInstance().saveUpdateTime("zaltavanFragment",
                        ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
                fragment.orderCounts = ((HashMap) msg.obj);
                fragment.refreshList.onRefreshComplete();
                fragment.updateOrderCounts();
                break;
            case 2:
                fragment.refreshList.onRefreshComplete();
                // msg.obj must be a CommandException. Its message text is shown as a toast.
                CommandException exc = ((CommandException) msg.obj);
                ZaltaVanApp.showToast(exc.getMessage());
                break;
            case 3:
                // OrderDetail getters carry profile data here. receiveTime becomes the photo URL
                // and createTime the nickname. title, note and remark become the service times and
                // phone, payType the score, address the coupon count, and phone the favourites
                // count.
                fragment.user = ((OrderDetail) msg.obj);
                fragment.userPrivacy.setPhotoUrl(fragment.user.getReceiveTime());

                // A missing nickname, including the literal text "null", is stored as an empty
                // string.
                if (fragment.user.getCreateTime() != null && !fragment.user.getCreateTime().equals("null")) {
                    fragment.userPrivacy.setNickName(fragment.user.getCreateTime());
                } else {
                    fragment.userPrivacy.setNickName("");
                }



                fragment.serviceStartTime = fragment.user.getTitle();
                fragment.serviceEndTime = fragment.user.getNote();
                fragment.serviceTel = fragment.user.getRemark();
                fragment.nameText.setText(fragment.userPrivacy.getNickName());
                fragment.scoreLabel.setText(ZaltaVanApp.getInstance().getString(R.string.zaltavan_score,
                        String.valueOf(fragment.user.getPayType())));
                fragment.scoreTv.setText(String.valueOf(fragment.user.getPayType()));
                fragment.couponTv.setText(fragment.user.getAddress());
                // address must parse as an integer, otherwise Integer.valueOf throws
                // NumberFormatException. A count above 0 shows couponHsText.
                if (Integer.valueOf(fragment.user.getAddress()).intValue() > 0) {
                    fragment.couponHsText.setVisibility(View.VISIBLE);
                } else {
                    fragment.couponHsText.setVisibility(View.GONE);
                }
                
                fragment.favsTv.setText(fragment.user.getPhone());
                // The updated privacy record is saved first and then passed to loadAvatar.
                fragment.privacyHandler.save(fragment.userPrivacy);
                fragment.loadAvatar(fragment.userPrivacy);
                // Type 2 sets couponFlag and type 6 sets couponCount. With duplicates the last
                // match wins, and without a match the previous values remain. For example, counts
                // 1 and 3 give a badge of 4.
                if (fragment.user.getItems() != null && fragment.user.getItems().size()>0) {
                    for (int i = 0; i < fragment.user.getItems().size(); i++) {
                        if (fragment.user.getItems().get(i).getType() == 2) {
                            fragment.couponFlag = fragment.user.getItems().get(i).getCount();
                        }
                        if (fragment.user.getItems().get(i).getType() == 6) {
                            fragment.couponCount = fragment.user.getItems().get(i).getCount();
                        }
                    }
                }
                
                // The badge is updated only while a MainActivity instance exists.
                if (MainActivity.getInstance() != null ) {
                	MainActivity.getInstance().setPersonBadge(fragment.couponFlag + fragment.couponCount);
                }
                
                // Notices are requested only after a profile has been applied.
                fragment.requestNotices();
                break;
            case 1289:
                ArrayList vl = ((ArrayList) msg.obj);
                // A null list leaves the shown history count unchanged.
                if (vl != null) fragment.historyTv.setText(String.valueOf(vl.size()));
                break;
            case 262:
                fragment.addressVo = ((RecordEntry) msg.obj);
                // msg.obj must be non-null. A null item list keeps the current addresses,
                // otherwise they are replaced, and the loading view is hidden either way.
                ArrayList adds = fragment.addressVo.getItems();
                if (adds != null) {
                    fragment.addressList.clear();
                    fragment.addressList.addAll(adds);
                }

                fragment.loadingView.setState(LoadingView.HIDE);
                break;
            case 263:
                fragment.loadingView.setState(LoadingView.NO_NETWORK);
                break;
            case 300:
                // The wait dialog is closed before the version check, so it closes even if the
                // package lookup fails.
                WaitDialogManager.dismiss(fragment);
                CartLine line = ((CartLine) msg.obj);
                try {
                    PackageInfo pi = ZaltaVanApp.getInstance().getPackageManager().getPackageInfo(fragment.getActivity()
                            .getPackageName(), 0);
                    int level = line.getLevel();
                    int t = level;
                    // t starts as the record's level and becomes 1 when the installed versionCode
                    // is below sort. With level 0, sort 12 and versionCode 10, t is 1, so
                    // UpdateDialog gets true.
                    if (pi.versionCode < line.getSort()) {
                        t = 1;
                    }
                    // The dialog appears only when versionCode is below quantity. Otherwise a
                    // no-update toast is shown.
                    if (pi.versionCode < line.getQuantity()) {
                        new UpdateDialog(fragment.getActivity(), fragment.getString(R.string.app_name), null,
                                ZaltaVanApp.getInstance().getChannelId(), t > 0 ? true : false).showUpdateDialog(line
                                .getColor(), line.getUnit(), line.getName());
                    } else {
                        ZaltaVanApp.showToast(fragment.getString(R.string.zaltavan_no_update));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // On a failed package lookup, only the stack trace is printed: no dialog or
                    // toast appears.
                    e.printStackTrace();
                }
                break;
            case 305:
                final HomeSection2 mobileAdvertise = ((HomeSection2) msg.obj);
                // The banner is hidden when no user id is set, the payload is null or it has no
                // products. getProducts() must not return null.
                if (StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid()) || mobileAdvertise == null || mobileAdvertise.getProducts().size() <= 0) {
                    fragment.adLayout.setVisibility(View.GONE);
                    break;
                }
                
                fragment.itemList.clear();
                for (int i = 0; i < mobileAdvertise.getProducts().size(); i++) {
                    // Each product becomes a BannerItem whose id is its index and whose second
                    // field is "大促" followed by that index. The image URL fills two fields.
                    fragment.itemList.add(new BannerItem(i+"", "大促"+i, mobileAdvertise.getProducts().get(i).getProductName(), mobileAdvertise.getProducts().get(i).getLinkUrl(), 
                            mobileAdvertise.getProducts().get(i).getImageUrl(), mobileAdvertise.getProducts().get(i).getImageUrl(), mobileAdvertise.getProducts().get(i).getPrice(), 
                            mobileAdvertise.getProducts().get(i).getMarketPrice(), mobileAdvertise.getProducts().get(i).getSkuId()));
                }

                fragment.scrollTopView.setItems(fragment.itemList, "home");
                // The listener receives this handler so it can reach the fragment's activity when
                // a banner is tapped.
                fragment.scrollTopView.setOnItemClickListener(new ZaltaVanPromotionClickListener(this));
                fragment.adLayout.setVisibility(View.VISIBLE);
                
                break;
            case 306:
                fragment.adLayout.setVisibility(View.GONE);
                break;
                
            case 1542:
                // A null payload keeps the previous advInfo and loads nothing.
                if (msg.obj != null) {
                    fragment.advInfo = (ReceiverInfo) msg.obj;
                    fragment.loadAdvImage(fragment.advInfo);
                }
            }

        super.handleMessage(msg);
        return;
    }

}
