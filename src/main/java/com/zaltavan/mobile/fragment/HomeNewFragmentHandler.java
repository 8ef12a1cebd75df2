/*
 * Dispatches on msg.what to update the home screen: the tab pager and tab strip, the location
 * fallback, the city list, the sign-in box, new-user coupons and the daily sign reminder. Several
 * cases depend on each other through fragment fields. Case 259 sets locationPending, which cases
 * 262 and 263 read to decide whether to start the location client. Case 289 stores IS_SIGNED in
 * placeholderText, which case 295 checks before posting a notification. After the switch, the
 * fragment's wait dialog is dismissed whichever case ran.
 */
package com.zaltavan.mobile.fragment;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.JFShoppingActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.SignSettingActivity;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.CouponBatch;
import com.zaltavan.mobile.model.KeyValue;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.receiver.PushReceiver;
import com.zaltavan.mobile.ui.CoupleCouponDialog;
import com.zaltavan.mobile.ui.PublicDialog;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.NoConnectionError;
import com.zaltavan.util.volley.TimeoutError;
import com.zaltavan.util.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import com.zaltavan.mobile.ui.LoadingView;

/**
 * Applies results posted by HomeNewFragment's loaders and location client to the fragment's views
 * and to ZaltaVanApp state. It reads and writes the fragment's fields directly, so it must run on
 * the thread that owns those views.
 */
class HomeNewFragmentHandler extends Handler {
    /**
     * The fragment whose views and fields every case reads or writes; the handler keeps a strong
     * reference to it.
     */
    final HomeNewFragment fragment;

    HomeNewFragmentHandler(HomeNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // A what value with no matching case still reaches the dialog dismissal after the switch.
        switch (msg.what) {
            // Resets to the first tab: the pager page, the highlighted strip item and the strip
            // scroll all go to position 0 together so they stay in step.
            case 6:
                fragment.viewPager.setCurrentItem(0);
                fragment.classifyAdapter.setSelectedPosition(0);
                fragment.recyclerView.smoothScrollToPosition(0);
                fragment.classifyAdapter.notifyDataSetChanged();
                break;
            case 100:
                // msg.obj must be a Coupon2 here; it becomes the app-wide current page.
                Coupon2 coupon=(Coupon2)msg.obj;
                ZaltaVanApp.getInstance().setCurrentPage(coupon);
                break;
            // Shows the title bar and sets pageIndex to 1; case 2 is the inverse, hiding the bar
            // with pageIndex 0.
            case 3:
                fragment.titleLayout.setVisibility(View.VISIBLE);
                fragment.pageIndex = 1;
                break;
            case 2:
                fragment.titleLayout.setVisibility(View.GONE);
                fragment.pageIndex = 0;
                break;
            case 259:
                // msg.obj is the BDLocation result; it is kept on the fragment for
                // matchCityAddress and the checks below.
                fragment.location = (BDLocation) msg.obj;
                // 获取到位置信息时
                int locType = fragment.location.getLocType();
                // The client is stopped as soon as a result arrives; cases 262 and 263 start it
                // again only while locationPending is false.
                if(fragment.locationClient!=null){
                    fragment.locationClient.stop();
                }
                fragment.matchCityAddress();
                // A non-empty city counts as a successful fix: the title pages are shown, and
                // refreshLocation runs only while the fragment still has an activity.
                if (fragment.location != null && !StringUtils.isEmpty(fragment.location.getCity())) {
                    ZaltaVanApp.getInstance().isUpdating = true;
                    fragment.htmlLayout.setVisibility(View.GONE);
                    fragment.titleLayout.setVisibility(View.VISIBLE);
                    if (fragment.getActivity() != null) {
                        fragment.refreshLocation();
                    }
                } else {
                    ZaltaVanApp.getInstance().isUpdating = false;
                    // Without a city, titles are reloaded when no city config exists yet or
                    // MainActivity asks for a refresh; otherwise cityConfig is replaced by an
                    // empty RecordEntry and the HTML layout is shown instead.
                    if (ZaltaVanApp.getInstance().cityConfig == null || MainActivity.getInstance().needRefresh) {
                        fragment.loadSecondTitleList();
                        fragment.htmlLayout.setVisibility(View.GONE);
                        fragment.titleLayout.setVisibility(View.VISIBLE);
                    } else {
                        ZaltaVanApp.getInstance().cityConfig = new RecordEntry();
                        fragment.htmlLayout.setVisibility(View.VISIBLE);
                        fragment.titleLayout.setVisibility(View.GONE);
                    }
                    // 定位失败
                    if (fragment.addressList != null && fragment.addressList.size() > 0) {
                        // 默认城市信息
                        for (int i = 0; i < fragment.addressList.size(); i++) {
                            // Scans every group's items for the fixed channel name; there is no
                            // break, so if several items match, the last one becomes
                            // defaultAddress.
                            for (int j = 0; j < fragment.addressList.get(i).getItems().size(); j++) {
                                if ("吉林市".equals(fragment.addressList.get(i).getItems().get(j).getChannel())) {
                                    fragment.defaultAddress = fragment.addressList.get(i).getItems().get(j);
                                }
                            }
                        }
                    }
                    // For locType 63, and for 62 or 167 below, the screen falls back to
                    // defaultAddress: its channel is copied into its phone field and shown as the
                    // area, its remark becomes the content text, and it becomes cityConfig. Any
                    // other locType gets no fallback here.
                    if (locType == 63) {
                        fragment.loadingView.setState(LoadingView.LOADING);
                        fragment.defaultAddress.setPhone(fragment.defaultAddress.getChannel());
                        fragment.areaSelectText.setText(fragment.defaultAddress.getChannel());
                        fragment.homeAreaContent.setText(fragment.defaultAddress.getRemark());
                        ZaltaVanApp.getInstance().cityConfig = fragment.defaultAddress;
                        fragment.saveShowLocation(fragment.defaultAddress.getRemark());
                        ZaltaVanApp.getInstance().isShowingAd = true;
                        // 定位失败、切换为默认城市
                        fragment.htmlLayout.setVisibility(View.GONE);
                        fragment.titleLayout.setVisibility(View.VISIBLE);
                        // 二级页面标签
                        fragment.loadSecondTitleList();
                        // 签到请求
                        fragment.loadQiandaoStatus();

                        //未登录
                        if (ZaltaVanApp.getInstance() != null && StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                            fragment.loadNewUserCoupon();
                        }
                        // tempValue becomes "2" when the default city has a category and "3" when
                        // it has none.
                        if (fragment.defaultAddress != null) {
                            if (!StringUtils.isEmpty(fragment.defaultAddress.getCategory())) {
                                ZaltaVanApp.getInstance().tempValue = "2";
                            } else {
                                ZaltaVanApp.getInstance().tempValue = "3";
                            }
                        }
                        // MainActivity's handler receives a new Message with what 7 once the
                        // default city is in place.
                        Message msg1 = new Message();
                        msg1.what = 7;
                        MainActivity.getInstance().mainHandler.sendMessage(msg1);

                    } else if (locType == 62 || locType == 167) {
                        // Applies the same fallback as the 63 branch, but first shows a dialog
                        // that directs the user to the location permission setting.
                        fragment.htmlAreaSelectText.setText("无法获取定位" + ">");
                        // The dialog is built once and reused on later failures; its listener and
                        // flags are set again before each show().
                        if (fragment.areaDialog == null) {
                            fragment.areaDialog = new PublicDialog(fragment.getActivity(), "NoLociton", "开启定位服务提示",
                                    "定位服务未开启，请进入系统“设置->应用->示例商城->权限”中开启定位权限，示例商城需要知道您的位置才能提供更好的服务。", "取消", "立即开启");
                        }
                        fragment.areaDialog.setListener(fragment);
                        fragment.areaDialog.setCanceledOnTouchOutside(false);
                        fragment.areaDialog.setConfirmed(true);
                        fragment.areaDialog.show();
                        fragment.loadingView.setState(LoadingView.LOADING);
                        fragment.defaultAddress.setPhone(fragment.defaultAddress.getChannel());
                        fragment.areaSelectText.setText(fragment.defaultAddress.getChannel());
                        fragment.homeAreaContent.setText(fragment.defaultAddress.getRemark());
                        ZaltaVanApp.getInstance().cityConfig = fragment.defaultAddress;
                        fragment.saveShowLocation(fragment.defaultAddress.getRemark());
                        ZaltaVanApp.getInstance().isShowingAd = true;
                        // 定位失败、切换为默认城市
                        fragment.htmlLayout.setVisibility(View.GONE);
                        fragment.titleLayout.setVisibility(View.VISIBLE);
                        // 二级页面标签
                        fragment.loadSecondTitleList();
                        // 签到请求
                        fragment.loadQiandaoStatus();
                        //未登录
                        if (ZaltaVanApp.getInstance() != null && StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                            fragment.loadNewUserCoupon();
                        }
                        if (fragment.defaultAddress != null) {
                            if (!StringUtils.isEmpty(fragment.defaultAddress.getCategory())) {
                                ZaltaVanApp.getInstance().tempValue = "2";
                            } else {
                                ZaltaVanApp.getInstance().tempValue = "3";
                            }
                        }

                        Message msg1 = new Message();
                        msg1.what = 7;
                        MainActivity.getInstance().mainHandler.sendMessage(msg1);
                    }
                }
                // Both flags are set after every location result, found city or not; with
                // locationPending true, cases 262 and 263 no longer start the client.
                ZaltaVanApp.getInstance().isTablet = true;

                fragment.locationPending = true;

                break;
            case 262:
                // City data arrived: msg.obj is a RecordEntry whose items become addressList and
                // whose detail becomes urlConfig.
                fragment.cityInfo = (RecordEntry) msg.obj;
                ArrayList<RecordEntry> data = fragment.cityInfo.getItems();
                fragment.urlConfig = fragment.cityInfo.getDetail();
                // addressList is replaced only when items are present, so a response without items
                // keeps the previous list.
                if (data != null) {
                    fragment.addressList.clear();
                    fragment.addressList.addAll(data);
                    // Once a location result has been handled (locationPending true), a previously
                    // selected address is swapped for the entry with the same name in the fresh
                    // list, so the remark on screen comes from the new data.
                    if (fragment.addressSelectVo != null && !StringUtils.isEmpty(fragment.addressSelectVo.getName())) {
                        if (fragment.addressList.size() > 0) {
                            for (RecordEntry category : fragment.addressList) {
                                // data is reused for each group's items here and no longer holds
                                // the top-level list.
                                data = category.getItems();
                                for (RecordEntry entry : data) {
                                    if (fragment.locationPending) {
                                        if (fragment.addressSelectVo.getName().equals(entry.getName())) {
                                            fragment.addressSelectVo = entry;
                                            fragment.homeAreaContent.setText(fragment.addressSelectVo.getRemark());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The client is started only while no location result has been handled, so a
                // city-list load can trigger a location request only up to the first result.
                if (fragment.locationClient != null) {
                    if (!fragment.locationPending) {
                        fragment.locationClient.start();
                    }
                }
                break;
            case 263:
                // 匹配失败
                if (fragment.locationClient != null) {
                    // A failed match still starts the location client under the same
                    // locationPending rule as case 262.
                    if (!fragment.locationPending) {
                        fragment.locationClient.start();
                    }
                }
                // Reads cityInfo as stored by case 262; when it holds no items, the HTML loading
                // view shows the no-network state.
                if (fragment.cityInfo.getItems() == null || fragment.cityInfo.getItems().size() == 0) {
                    fragment.htmlLoadingView.setState(LoadingView.NO_NETWORK);
                }
                break;
            case 270:
                // 加载数据请求成功
                fragment.loadingView.setState(LoadingView.HIDE);
                // Title list loaded: every wait dialog is closed here, not only the fragment's.
                WaitDialogManager.dismissAll();
                // When msg.obj is null, cityList keeps its old contents and the pages below are
                // rebuilt from them.
                if (msg.obj != null) {
                    fragment.cityList.clear();
                    fragment.cityList = (ArrayList<KeyValue>) msg.obj;
                    if (fragment.classifyAdapter != null) {
                        fragment.classifyAdapter.setItems(fragment.cityList);
                        fragment.classifyAdapter.notifyDataSetChanged();
                    }
                    // The strip and both divider lines are visible only when there is at least one
                    // title.
                    if (fragment.cityList != null && !fragment.cityList.isEmpty()) {
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                        fragment.homeLine.setVisibility(View.VISIBLE);
                        fragment.homeLine1.setVisibility(View.VISIBLE);
                    } else {
                        fragment.recyclerView.setVisibility(View.GONE);
                        fragment.homeLine.setVisibility(View.GONE);
                        fragment.homeLine1.setVisibility(View.GONE);
                    }


                }
                fragment.fragments.clear();
                if (fragment.cityList != null && !fragment.cityList.isEmpty()) {
                    fragment.spareList.clear();
                    // Position 0 is always a HomeNewFirstPageFragment, and each later position i
                    // gets a HomeNewFragmentPage with page_id i-1 while its key goes into
                    // spareList, so spareList index k matches page_id k. Example: keys [A, B, C]
                    // give pages [first, page 0, page 1] and spareList [B, C].
                    for (int i = 0; i < fragment.cityList.size(); i++) {
                        if (i != 0) {
                            HomeNewFragmentPage page = new HomeNewFragmentPage();
                            Bundle bundle = new Bundle();
                            bundle.putString("page_id", String.valueOf(i - 1));
                            page.setArguments(bundle);

                            fragment.fragments.add(page);
                            fragment.spareList.add(((KeyValue) fragment.cityList.get(i)).getKey());
                        } else {
                            fragment.fragments.add(new HomeNewFirstPageFragment());
                        }
                    }
                }
                if (fragment.pagerAdapter != null) {
                    // The pager adapter receives the rebuilt list and is notified so it drops the
                    // old pages.
                    fragment.pagerAdapter.setFragments(fragment.fragments);
                    fragment.pagerAdapter.notifyDataSetChanged();
                }

                //刷新后复位
                if (!StringUtils.isEmpty(fragment.selectedTitle) && fragment.cityList != null && !fragment.cityList.isEmpty()) {
                    // Restores the tab last chosen in the strip by looking up its key in the new
                    // list, falling back to 0 when the key is absent. Example: selectedTitle B in
                    // [A, B, C] gives position 1.
                    int selectedPosition = 0;
                    for (int i = 0; i < fragment.cityList.size(); i++) {
                        if (fragment.selectedTitle.equals(((KeyValue) fragment.cityList.get(i)).getKey())) {
                            selectedPosition = i;
                            break;
                        }
                    }
                    if (fragment.viewPager != null) {
                        // These count checks stop a stale position from being applied to a pager
                        // or strip that now has fewer items.
                        if (fragment.viewPager.getAdapter().getCount() > selectedPosition) {
                            fragment.viewPager.setCurrentItem(selectedPosition);
                        }
                    }
                    if (fragment.classifyAdapter != null) {
                        fragment.classifyAdapter.setSelectedPosition(selectedPosition);
                        fragment.classifyAdapter.notifyDataSetChanged();
                    }
                    if (fragment.recyclerView != null) {
                        if (fragment.recyclerView.getAdapter().getItemCount() > selectedPosition) {
                            fragment.recyclerView.smoothScrollToPosition(selectedPosition);
                        }
                    }
                }
                break;
            case 271:
                // 加载数据请求错误
                WaitDialogManager.dismissAll();
                // msg.obj is the VolleyError. Timeouts and missing connections only show the
                // no-network state and leave the current tabs. Any other error shows no-data and
                // clears the strip and the pages.
                VolleyError ve = (VolleyError) msg.obj;
                if (ve instanceof TimeoutError ||
                        ve instanceof NoConnectionError) {
                    fragment.loadingView.setState(LoadingView.NO_NETWORK);
                } else {
                    fragment.loadingView.setState(LoadingView.NO_DATA);
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.homeLine.setVisibility(View.GONE);
                    fragment.homeLine1.setVisibility(View.GONE);
                    fragment.fragments.clear();
                    if (fragment.pagerAdapter != null) {
                        fragment.pagerAdapter.setFragments(fragment.fragments);
                        fragment.pagerAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 289:
                // msg.obj maps IS_SIGNED and REMIND_DESC; IS_SIGNED is kept in placeholderText
                // because case 295 checks it later.
                HashMap<String, String> qdResults = (HashMap<String, String>) msg.obj;
                fragment.placeholderText = qdResults.get("IS_SIGNED");
                String body = qdResults.get("REMIND_DESC");
                final Date currentTime = new Date();
                currentTime.setTime(currentTime.getTime() + ZaltaVanApp.getInstance().lastActiveTime);
                // An IS_SIGNED of "0" or empty sets login-required to false, and any other value
                // sets it to true.
                if ("0".equals(fragment.placeholderText) || StringUtils.isEmpty(fragment.placeholderText)) {
                    ZaltaVanApp.getInstance().setLoginRequired(false);
                } else {
                    ZaltaVanApp.getInstance().setLoginRequired(true);
                }
                // With the location-enabled flag set, a logged-in user sees the sign box with
                // REMIND_DESC only when IS_SIGNED is "0", and a user with no uid always sees it.
                if (ZaltaVanApp.getInstance().isLocationEnabled()) {
                    if (!TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                        if ("0".equals(fragment.placeholderText)) {
                            fragment.qiandaoTv.setText(body);
                            fragment.qiandaoLayout.setVisibility(View.GONE);
                            fragment.qdAnimLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
                        // 显示签到框(未登录)
                        fragment.qiandaoTv.setText(body);
                        fragment.qiandaoLayout.setVisibility(View.GONE);
                        fragment.qdAnimLayout.setVisibility(View.VISIBLE);
                    }
                    // When MainActivity's gotoIndex is 0 the flag is cleared, as case 4 also does
                    // when the box is closed.
                    if (MainActivity.getInstance().gotoIndex == 0) {
                        ZaltaVanApp.getInstance().setLocationEnabled(false);
                    }
                } else {
                    // Otherwise the box shows only if qiandaoBackClicked is set, login is not required
                    // and the splash is not showing.
                    if (fragment.qiandaoBackClicked) {
                        if (!ZaltaVanApp.getInstance().isLoginRequired()) {
                            if (!ZaltaVanApp.getInstance().isSplashShown()) {
                                // 显示签到框
                                fragment.qdAnimLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                //  请求签到提醒
                fragment.loadSignRemind();
                break;
            case 4:
                // Hides the sign box and clears the location-enabled flag, so case 289 no longer
                // takes its first branch.
                fragment.qdAnimLayout.setVisibility(View.GONE);
                ZaltaVanApp.getInstance().setLocationEnabled(false);
                break;
            case 275:

                // msg.obj is the list of new-user coupon batches, and their counts are summed.
                // Example: batches of 2 and 3 give 5, which is stored as the cart count and passed
                // to the dialog.
                ArrayList<CouponBatch> couponBatches = (ArrayList<CouponBatch>) msg.obj;
                if (couponBatches != null && couponBatches.size() > 0) {
                    int count = 0;
                    for (int i = 0; i < couponBatches.size(); i++) {
                        count = count + couponBatches.get(i).getCount();
                    }
                    ZaltaVanApp.getInstance().setCartCount(count);
                    int numNewCoupon = count;
                    // The dialog goes only to a user without a uid once a city config exists; each
                    // result builds a new dialog with the fragment as callback.
                    if (ZaltaVanApp.getInstance() != null && StringUtils.isEmpty(ZaltaVanApp.getInstance().getUid()) && ZaltaVanApp.getInstance().cityConfig != null) {
                        fragment.couponDialog = new CoupleCouponDialog(fragment.getActivity(), numNewCoupon, couponBatches);
                        fragment.couponDialog.setCallback(fragment);
                        fragment.couponDialog.setCanceledOnTouchOutside(false);
                        fragment.couponDialog.show();
                    }
                }
                break;

            case 295:
                // 设置签到本地提醒
                String remindDesc = (String) msg.obj;
                Date current = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String today = sdf.format(current);
                //获取上次发送的时间
                String lastTime = fragment.getSendTime();
                String switchStatus = fragment.getSwitchStatus();
                // A missing or empty switch status is treated as "0".
                if (switchStatus == null || "".equals(switchStatus) || TextUtils.isEmpty(switchStatus)) {
                    switchStatus = "0";
                }

                // The notification path needs all four conditions: status "0", a last send date
                // different from today's yyyy-MM-dd, IS_SIGNED "0" from case 289, and the
                // first-launch flag. If any check fails, the else branch cancels the reminder
                // alarm instead.
                if ("0".equals(switchStatus) && !lastTime.equals(today) &&
                        "0".equals(fragment.placeholderText) &&
                        ZaltaVanApp.getInstance().isFirstLaunch()) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    // Compares minutes since midnight. With sendHour 20 and sendMinute 30 the
                    // threshold is 1230, so at 20:45 (1245) the notification is posted and at
                    // 19:59 (1199) nothing happens.
                    if (((hour * 60) + minute) >= ((fragment.sendHour * 60) + fragment.sendMinute)) {
                        if ("0".equals(fragment.placeholderText)) {
                            String appName = fragment.getString(R.string.app_name);
                            // Today's date is saved as the send time, the value that the lastTime
                            // check compares against.
                            fragment.saveSendTime(today);
                            NotificationManager manager = (NotificationManager) fragment.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                            NotificationCompat.Builder notification = null;
                            // On API 26 and above a notification channel is required, so the
                            // "notice" channel is created and passed to the builder; older
                            // versions use the constructor without a channel.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                fragment.createChannel("notice", "签到提醒", NotificationManager.IMPORTANCE_HIGH);
                                notification = new NotificationCompat.Builder(fragment.getActivity(), "notice");
                            } else {
                                notification = new NotificationCompat.Builder(fragment.getActivity());
                            }
                            Intent intent;
                            // Tapping the notification opens JFShoppingActivity with id "2", the
                            // reminder text and type 2.
                            intent = new Intent(fragment.getActivity(),
                                    JFShoppingActivity.class);
                            intent.putExtra("id", "2");
                            intent.putExtra("content", remindDesc);
                            intent.putExtra("type", 2);
                            PendingIntent pendingIntent = PendingIntent.getActivity(fragment.getActivity(), 0, intent,
                                    0);
                            notification.setContentTitle("签到提醒").setContentText(remindDesc)
                                    .setContentIntent(pendingIntent).setTicker("Reminder:Meeting starts in 5 minutes")
                                    .setWhen(System.currentTimeMillis()).setDefaults(
                                    Notification.DEFAULT_ALL)
                                    .setSmallIcon(R.drawable.ic_launcher);
                            Notification soundNotification = notification.build();
                            // FLAG_AUTO_CANCEL removes the notification once tapped, and the fixed
                            // id 1 makes a new reminder replace any earlier one still shown.
                            soundNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                            manager.notify(1, soundNotification);
                        }
                    }
                } else {
                    // AlarmManager.cancel removes any alarm whose PendingIntent matches this
                    // receiver, this action and request code 100.
                    Context context = fragment.getActivity();
                    AlarmManager alaManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                    Intent intent = new Intent(fragment.getActivity(), PushReceiver.class);
                    intent.setAction(SignSettingActivity.SIGN_REMIND_ACTION);
                    PendingIntent pIndent = PendingIntent.getBroadcast(fragment.getActivity(), 100, intent, 0);
                    alaManager.cancel(pIndent);
                }
                break;
        }
        // Runs after every message, so the fragment's wait dialog is closed whichever case ran.
        WaitDialogManager.dismiss(fragment);
        super.handleMessage(msg);
    }
}
