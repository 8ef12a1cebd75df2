/*
 * Handles results for the points shopping fragment, switching on msg.what. 291 appends a page of
 * products and rebuilds rows of three. 292 handles a failed load, 293 applies a successful
 * sign-in, and 297 fills the sign and balance header from an Order. The LoadingView hides only
 * once both pointsPending (set by 291) and signPending (set by 297) are true, so these two may
 * arrive in either order. Case 293 reuses the year, month and day that 297 parses into signedDays,
 * tomorrowScore and ruleCount.
 */
package com.zaltavan.mobile.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Address;
import com.zaltavan.mobile.model.Credential;
import com.zaltavan.mobile.model.DateValue;
import com.zaltavan.mobile.model.Order;
import com.zaltavan.mobile.model.PagedList;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

class JfShoppingHandler extends Handler {

    final JFShoppingFragment fragment;

    JfShoppingHandler(JFShoppingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 291: {
                final ArrayList records = (ArrayList) msg.obj;
                // Marks the product load as arrived for the loading-view check below.
                fragment.pointsPending = true;

                ArrayList products = new ArrayList();
                if (records != null && records.size() > 0) {
                    // A page of fewer than 21 records is taken as the last one and stops further
                    // loading.
                    if (records.size() < 21) {
                        fragment.moreButton.setText("到底了");
                        fragment.loadingMore = false;
                    } else {
                        fragment.moreButton.setText("加载中...");
                        fragment.loadingMore = true;
                    }

                    fragment.products.addAll(records);
                    products.clear();
                    // Works on a copy so the row building below can consume it without emptying
                    // fragment.products.
                    products.addAll(fragment.products);

                    fragment.listItems.clear();
                    if (products != null) {
                        // 每三个商品合成一行
                        while (products.size() > 0) {
                            ArrayList pinfos = new ArrayList();
                            Order order = new Order();
                            pinfos.add(products.get(0));
                            // remove(Object) deletes the first equal element, which is the head
                            // just taken.
                            products.remove(products.get(0));
                            if (products.size() > 0) {
                                pinfos.add(products.get(0));
                                products.remove(products.get(0));
                                if (products.size() > 0) {
                                    pinfos.add(products.get(0));
                                    products.remove(products.get(0));
                                }
                            }
                            order.setPromotionList(pinfos);
                            fragment.listItems.add(order);
                        }
                    }

                } else {
                    // An empty page after earlier pages only marks the end; with nothing loaded at
                    // all, the fragment's initial data is restored.
                    if (fragment.products != null && fragment.products.size() > 0) {
                        fragment.moreButton.setText("到底了");
                        fragment.loadingMore = false;
                    } else {
                        fragment.initData();
                        fragment.moreButton.setText("到底了");
                    }
                }
                fragment.adapter.setIntegral(fragment.pointsBalance);
                fragment.adapter.setItems(fragment.listItems);
                fragment.adapter.notifyDataSetChanged();
                WaitDialogManager.dismiss(fragment);
                // The loading view hides only once the sign info from case 297 has also arrived.
                if (fragment.signPending && fragment.pointsPending) {
                    fragment.loadingView.setState(LoadingView.HIDE);
                }

                break;

            }
            case 292:

                // Initial data is reset only if no products were ever loaded. The NO_NETWORK state
                // below is set in every case.
                if (fragment.products == null || fragment.products.size() <= 0) {

                    fragment.initData();
                    fragment.moreButton.setText("到底了");
                }
                fragment.adapter.setItems(fragment.listItems);
                fragment.adapter.notifyDataSetChanged();
                WaitDialogManager.dismiss(fragment);
                fragment.loadingView.setState(LoadingView.NO_NETWORK);
                break;

            case 293:
                HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
                // BALANCE must be present as an Integer, since it is unboxed to int.
                int pointsBalance1 = (Integer) map.get("BALANCE");
                String rule = (String) map.get("CONSECUTIVE_DAYS");
                String singjf = (String) map.get("SIGN_JF_DESC");
                // "1" is also what case 297 derives from status 1, marking the signed state.
                fragment.isSigned = "1";
                fragment.listLin2Text.setText(singjf);
                fragment.balanceText.setText(String.valueOf(pointsBalance1));

                fragment.loadingDialog = new SignSuccessDialog(fragment, fragment.getActivity(),
                        (String) map.get("TODAY_SIGN_JF_DESC"), (String) map.get("TMR_SIGN_JF_DESC"));
                fragment.loadingDialog.show();

                fragment.titleButton.setVisibility(View.VISIBLE);
                fragment.yuan2CheckImage.setVisibility(View.GONE);
                fragment.titleButton.setText("已签到");
                // Removing the listener keeps the button from signing again.
                fragment.titleButton.setOnClickListener(null);
                fragment.signLayout.setVisibility(View.GONE);

                // 签到成功后对本地数据修改

                if (fragment.signedList != null) {
                    for (int i = 0; i < fragment.signedList.size(); i++) {
                        // Pages in signedList are matched by pageNo against the year and by
                        // pageSize against the month parsed in case 297. The matching page gets a
                        // DateValue for the current day, so the calendar shows the sign-in without
                        // reloading.
                        if (fragment.signedDays == ((PagedList) fragment.signedList.get(i)).getPageNo() && fragment.tomorrowScore == ((PagedList) fragment.signedList.get(i)).getPageSize()) {
                            DateValue date = new DateValue();
                            date.setDay(fragment.ruleCount);
                            date.setMonth(fragment.tomorrowScore);
                            date.setYear(fragment.signedDays);
                            ((PagedList) fragment.signedList.get(i)).getItems().add(date);
                        }
                    }
                }

                if (HomeNewFragment.getInstance() != null) {

                    Message message = new Message();
                    message.what = 4;
                    // Informs the home fragment's handler with what 4, but only when a
                    // HomeNewFragment instance exists.
                    HomeNewFragment.getInstance().handler.sendMessage(message);
                }

                ZaltaVanApp.getInstance().setLoginRequired(true);
                break;
            case 297:
                fragment.pointsInfo = (Order) msg.obj;
                // Marks the sign info as arrived for the loading-view check at the end.
                fragment.signPending = true;
                if (fragment.pointsInfo != null) {
                    fragment.bannerItems.clear();
                    fragment.bannerItems = fragment.pointsInfo.getAttachments();
                    if (fragment.bannerItems != null && fragment.bannerItems.size() > 0) {
                        fragment.songLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < fragment.bannerItems.size(); i++) {
                            // Each banner URL is read from an Address attachment's district field.
                            // The banner is shown only if at least one URL was collected.
                            fragment.bannerUrls.add(((Address) fragment.bannerItems.get(i)).getDistrict());
                        }

                        if (fragment.bannerUrls != null && fragment.bannerUrls.size() != 0) {
                            fragment.banner.setVisibility(View.VISIBLE);
                            fragment.titleLine3Text.setVisibility(View.VISIBLE);
                            fragment.initBanner();
                        } else {

                            fragment.banner.setVisibility(View.GONE);
                            fragment.titleLine3Text.setVisibility(View.GONE);
                        }

                    } else {

                        fragment.songLayout.setVisibility(View.GONE);
                    }

                    if (!StringUtils.isEmpty(fragment.pointsInfo.getPayTime())) {
                        fragment.serverTimeText.setText(fragment.pointsInfo.getPayTime());
                        fragment.serverTimeText.setVisibility(View.VISIBLE);
                    } else {
                        fragment.serverTimeText.setVisibility(View.GONE);
                    }
                    if (!ZaltaVanApp.getInstance().isLoggedOut()) {

                        // The balance is parsed from the receiver phone field: 0 when empty,
                        // otherwise it must be numeric.
                        if (TextUtils.isEmpty(fragment.pointsInfo.getReceiverPhone()))
                            fragment.pointsBalance = 0;
                        else
                            fragment.pointsBalance = Integer.valueOf(fragment.pointsInfo.getReceiverPhone());

                        if (fragment.adapter != null)
                            fragment.adapter.setIntegral(fragment.pointsBalance);
                        fragment.balanceText.setText(fragment.pointsInfo.getReceiverPhone());
                        // Status 1 means already signed: the button becomes a label with no click
                        // action. Any other status leaves the sign button active.
                        if (fragment.pointsInfo.getStatus() == 1) {
                            fragment.titleButton.setVisibility(View.VISIBLE);
                            fragment.titleButton.setText("已签到");
                            fragment.titleButton.setOnClickListener(null);
                            fragment.signLayout.setVisibility(View.GONE);
                            fragment.yuan2CheckImage.setVisibility(View.GONE);
                        } else {
                            fragment.titleButton.setVisibility(View.VISIBLE);

                            fragment.titleButton.setText("签到");
                            fragment.signLayout.setVisibility(View.GONE);
                            fragment.yuan2CheckImage.setVisibility(View.VISIBLE);
                        }

                        // Pay type 1 selects one background for the first reward circle; any other
                        // value selects the other.
                        if (fragment.pointsInfo.getPayType() == 1) {
                            fragment.yuan2Text1.setBackgroundResource(R.drawable.jf_shop_yuan_fen);
                        } else {
                            fragment.yuan2Text1.setBackgroundResource(R.drawable.jf_shop_yuan_ccc);
                        }

                        fragment.isSigned = String.valueOf(fragment.pointsInfo.getStatus());
                        fragment.jfRuleDesc = fragment.pointsInfo.getReceiverAddress();
                        fragment.shareTitle = fragment.pointsInfo.getRemark();
                        fragment.shareUrl = fragment.pointsInfo.getInvoiceTitle();
                        fragment.shareImage = fragment.pointsInfo.getInvoiceTaxNo();

                        fragment.jfRuleTitle = fragment.pointsInfo.getStatusText();
                        fragment.jfRuleImage = fragment.pointsInfo.getCreateTime();
                        fragment.jfRuleLink = fragment.pointsInfo.getUpdateTime();
                        fragment.today = fragment.pointsInfo.getOrderTime();
                        fragment.yesterdayTip = fragment.pointsInfo.getReceiverName();

                        // getOrderTime is in seconds; the 1000L literal makes the millisecond
                        // product a long, so large int values do not overflow.
                        fragment.titleDaysText.setText(JFShoppingFragment.formatDate(String.valueOf(fragment.pointsInfo.getOrderTime())) + " " +
                                JFShoppingFragment.weekdayName(fragment.pointsInfo.getOrderTime() * 1000L));


                        fragment.imageLoader.displayImage(ResourceModule.getResourceMinZoom(fragment.pointsInfo.getShopName(), 300, 300), fragment.avatar,
                                fragment.displayOptions, fragment.imageListener);

                        fragment.nicknameText.setText(fragment.pointsInfo.getShopId());
                        fragment.listLin2Text.setText(fragment.pointsInfo.getLogisticsCompany());

                        ArrayList<Credential> records = fragment.pointsInfo.getCouponList();
                        // Entries 0 through 6 are read once the list is non-empty, so it must hold
                        // at least seven. Each filled entry sets one reward slot as "+" plus its
                        // password value.
                        if (records != null && records.size() > 0) {

                            if (!TextUtils.isEmpty(records.get(0).getUsername()) && !TextUtils.isEmpty(records.get(0).getPassword())) {
                                fragment.yuan2Text1.setText("+" + records.get(0).getPassword());
                                fragment.yesterdayText.setText(records.get(0).getUsername());
                            }
                            if (!TextUtils.isEmpty(records.get(1).getUsername()) && !TextUtils.isEmpty(records.get(1).getPassword())) {
                                fragment.titleYuan2Text.setText("+" + records.get(1).getPassword());
                                fragment.todayJf = records.get(1).getPassword();
                            }
                            if (!TextUtils.isEmpty(records.get(2).getUsername()) && !TextUtils.isEmpty(records.get(2).getPassword())) {
                                fragment.titleYuan3Text.setText("+" + records.get(2).getPassword());
                                fragment.tomorrowText1.setText(records.get(2).getUsername());
                                fragment.tomorrowTip = records.get(2).getPassword();
                            }
                            if (!TextUtils.isEmpty(records.get(3).getUsername()) && !TextUtils.isEmpty(records.get(3).getPassword())) {
                                fragment.titleYuan4Text.setText("+" + records.get(3).getPassword());
                                fragment.tomorrowText2.setText(records.get(3).getUsername());
                            }
                            if (!TextUtils.isEmpty(records.get(0).getUsername()) && !TextUtils.isEmpty(records.get(4).getPassword())) {
                                fragment.titleYuan5Text.setText("+" + records.get(4).getPassword());
                                fragment.tomorrowText3.setText(records.get(4).getUsername());
                            }
                            if (!TextUtils.isEmpty(records.get(5).getUsername()) && !TextUtils.isEmpty(records.get(5).getPassword())) {
                                fragment.titleYuan6Text.setText("+" + records.get(5).getPassword());
                                fragment.tomorrowText4.setText(records.get(5).getUsername());
                            }
                            if (!TextUtils.isEmpty(records.get(6).getUsername()) && !TextUtils.isEmpty(records.get(6).getPassword())) {
                                fragment.titleYuan7Text.setText("+" + records.get(6).getPassword());
                                fragment.tomorrowText5.setText(records.get(6).getUsername());
                            }

                        }


                        // Characters 0–3, 5–6 and 8–9 of the formatted order time are read as
                        // year, month and day. Case 293 uses them to find the signedList page to
                        // update.
                        fragment.signedDays = Integer.valueOf(JFShoppingFragment.formatDate(String.valueOf(fragment.pointsInfo.getOrderTime())).substring(0, 4));
                        fragment.tomorrowScore = Integer.valueOf(JFShoppingFragment.formatDate(String.valueOf(fragment.pointsInfo.getOrderTime())).substring(5, 7));
                        fragment.ruleCount = Integer.valueOf(JFShoppingFragment.formatDate(String.valueOf(fragment.pointsInfo.getOrderTime())).substring(8, 10));


                        fragment.signedList = fragment.pointsInfo.getGiftList();
                        fragment.ruleDescList = fragment.pointsInfo.getGoodsList();
                        fragment.titleLayout.setVisibility(View.VISIBLE);
                        fragment.titleLayout1.setVisibility(View.GONE);
                    } else {

                        // Logged-out users get the alternate header and none of the fields above.
                        fragment.titleLayout.setVisibility(View.GONE);
                        fragment.titleLayout1.setVisibility(View.VISIBLE);
                    }


                }
                // The same check as in case 291, so the view hides on whichever of the two
                // messages arrives second.
                if (fragment.signPending && fragment.pointsPending) {

                    fragment.loadingView.setState(LoadingView.HIDE);
                }

                break;
            default:
                break;
        }

    }
}
