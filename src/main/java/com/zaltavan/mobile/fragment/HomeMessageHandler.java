/*
 * Applies asynchronous results for the home screen to shared fields on HomeFragment: the section
 * list homeItems, bannerItems, the adapter, and the title, remind and sign views. Callbacks post
 * messages, and the what code selects the branch; for example, HomeRequestCallback posts 2 on
 * success and 3 on failure, and both of those end in loadHomeList. Case 0 takes a full section
 * list and starts follow-up stock, area, sign, message and coupon requests, passing each one the
 * fragment's handler. After any branch, including unknown codes, the wait dialog is dismissed and
 * the message goes on to the base Handler.
 */
package com.zaltavan.mobile.fragment;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDLocation;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.JFShoppingActivity;
import com.zaltavan.mobile.activity.SignSettingActivity;
import com.zaltavan.mobile.adapter.HomeAdapter;
import com.zaltavan.mobile.model.BalanceEntry;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.model.SkuStock;
import com.zaltavan.mobile.net.impl.HomeModule;
import com.zaltavan.mobile.receiver.PushReceiver;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.mobile.util.DateUtil;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

class HomeMessageHandler extends Handler {
  /**
   * The handler keeps no state of its own; every branch reads and writes this fragment's fields
   * directly.
   */
  final HomeFragment homeFragment;

  HomeMessageHandler(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  public void handleMessage(Message paramMessage) {
    switch (paramMessage.what) {
      case 0: {
        // The list is cleared and refilled instead of being replaced, so the adapter created with
        // this same list object sees the new contents after notifyDataSetChanged.
        homeFragment.homeItems.clear();
        homeFragment.homeItems.addAll((ArrayList) paramMessage.obj);
        // Banner sections (type 15) are numbered from 1 in list order; for section types [15, 14,
        // 15] the indices become "1" and "2", and bannerIndex ends at 3.
        homeFragment.bannerIndex = 1;
        for (int index = 0; index < homeFragment.homeItems.size(); index++) {
          if (((HomeSection2) homeFragment.homeItems.get(index)).getType() == 15) {
            ((HomeSection2) homeFragment.homeItems.get(index))
                .setIndex(String.valueOf(homeFragment.bannerIndex));
            homeFragment.bannerIndex++;
          }
        }
        homeFragment.refreshSections();
        homeFragment.updateSections(homeFragment.homeItems);
        // The adapter is built only once, on the first list that arrives; after that the existing
        // adapter is just notified.
        if (homeFragment.homeAdapter != null) {
          homeFragment.homeAdapter.notifyDataSetChanged();
        } else {
          homeFragment.homeAdapter = new HomeAdapter(homeFragment.homeItems, homeFragment.getActivity(),
              homeFragment.handler, homeFragment.imageLoader, homeFragment.adapterCallback,
              homeFragment.adapterClickListener);
          homeFragment.listView.setAdapter(homeFragment.homeAdapter);
        }
        homeFragment.pullToRefreshListView.onRefreshComplete();
        if (homeFragment.bannerHeader != null) {
          homeFragment.bannerHeader.update();
        }
        homeFragment.titleRelativeLayout.setVisibility(View.VISIBLE);
        ZaltaVanApp.getInstance().saveUpdateTime(homeFragment.refreshTimeKey,
            ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
        homeFragment.loadingView.setState(3);
        homeFragment.showLoadError(null);
        // bannerItems is rebuilt from scratch on each full load, so it holds exactly the type-15
        // sections from the current list; HomeScrollListener uses its size and order for the
        // position label.
        homeFragment.bannerItems.clear();
        for (HomeSection2 section : (ArrayList<HomeSection2>) homeFragment.homeItems) {
          if (section.getType() == 14) {
            // Each type-14 section starts a stock request and each type-20 section starts a points
            // request, and both requests are given the fragment's handler.
            HomeModule.getInstance().skuStockBalance(section, homeFragment.handler);
          }
          if (section.getType() == 15) {
            homeFragment.bannerItems.add(section);
          }
          if (section.getType() == 20) {
            HomeModule.getInstance().jfskuStockBalance(section, homeFragment.handler);
          }
        }
        // the extra requests only run on every other successful load
        if (homeFragment.extraRequestsDone) {
          homeFragment.extraRequestsDone = false;
        } else {
          // Trace of the toggle: the first load runs the three requests and sets the flag, the
          // second load only clears it, and the third load runs them again.
          homeFragment.requestAreaList();
          homeFragment.requestSignInfo();
          homeFragment.requestMessages();
          homeFragment.extraRequestsDone = true;
        }
        // Unlike the three requests above, the coupon count is requested on every successful load.
        homeFragment.requestCouponCount();
        break;
      }
      case 1: {
        // On failure the existing items stay in place; the list is only redrawn, the
        // pull-to-refresh is ended and the error is shown.
        homeFragment.homeAdapter.notifyDataSetChanged();
        homeFragment.pullToRefreshListView.onRefreshComplete();
        homeFragment.titleRelativeLayout.setVisibility(View.VISIBLE);
        VolleyError error = (VolleyError) paramMessage.obj;
        homeFragment.showLoadError(error);
        break;
      }
      case 2: {
        // Case 2 fills the list and numbers the banners like case 0, but it skips updateSections,
        // the bannerItems rebuild and the follow-up requests; instead it calls loadHomeList at the
        // end.
        homeFragment.homeItems.clear();
        homeFragment.homeItems.addAll((ArrayList) paramMessage.obj);
        homeFragment.refreshSections();
        homeFragment.bannerIndex = 1;
        for (int index = 0; index < homeFragment.homeItems.size(); index++) {
          if (((HomeSection2) homeFragment.homeItems.get(index)).getType() == 15) {
            ((HomeSection2) homeFragment.homeItems.get(index))
                .setIndex(String.valueOf(homeFragment.bannerIndex));
            homeFragment.bannerIndex++;
          }
        }
        if (homeFragment.homeAdapter != null) {
          homeFragment.homeAdapter.notifyDataSetChanged();
        } else {
          homeFragment.homeAdapter = new HomeAdapter(homeFragment.homeItems, homeFragment.getActivity(),
              homeFragment.handler, homeFragment.imageLoader, homeFragment.adapterCallback,
              homeFragment.adapterClickListener);
          homeFragment.listView.setAdapter(homeFragment.homeAdapter);
          // The loading view gets state 3 here only when the adapter is first created and the list
          // is not empty.
          if (homeFragment.homeItems != null && !homeFragment.homeItems.isEmpty()) {
            homeFragment.loadingView.setState(3);
          }
        }
        homeFragment.pullToRefreshListView.onRefreshComplete();
        ZaltaVanApp.getInstance().saveUpdateTime(homeFragment.refreshTimeKey,
            ZaltaVanApp.getInstance().formatTime(System.currentTimeMillis()));
        homeFragment.loadHomeList();
        break;
      }
      case 3:
        // A failed preliminary request still goes on to the full load.
        homeFragment.loadHomeList();
        break;
      case 5: {
        ArrayList stockList = (ArrayList) paramMessage.obj;
        ArrayList products = new ArrayList<>();
        ArrayList emptySections = new ArrayList<>();
        // products is refilled for each type-14 section; each one left empty is collected.
        for (HomeSection2 section : (ArrayList<HomeSection2>) homeFragment.homeItems) {
          if (section.getType() == 14) {
            // One scratch list is reused for every type-14 section; clearing it is safe because
            // addAll below copies its elements into the section's own list.
            products.clear();
            for (Product3 product : (ArrayList<Product3>) section.getItems()) {
              // The lookup calls indexOf on stockList with a new SkuStock that carries only the
              // sku id, so a match depends on SkuStock equality; unmatched products keep their
              // earlier stock values.
              SkuStock key = new SkuStock();
              key.setSkuId(product.getSkuId());
              int indexOf = stockList.indexOf(key);
              if (indexOf != -1) {
                SkuStock stock = (SkuStock) stockList.get(indexOf);
                product.setStock(stock.getStock());
                product.setStockStatus(stock.getStockStatus());
                product.setStockLoaded(true);
              }
              Date now = new Date();
              // Device time is shifted by the app's timeOffset before it is compared with each
              // product's end time.
              now.setTime(now.getTime() + ZaltaVanApp.getInstance().timeOffset);
              Date endDate = new Date();
              endDate.setTime(DateUtil.parseTime(product.getEndTime()));
              // expired products are dropped
              if (!now.after(endDate)) {
                // A product is kept while the shifted time is not after its end time, so one whose
                // end time equals the current instant is still kept; expiry applies whether or not
                // stock was found.
                products.add(product);
              }
            }
            section.getItems().clear();
            section.getItems().addAll(products);
            if (products.isEmpty()) {
              emptySections.add(section);
            }
          }
        }
        // Empty sections are removed after the loop, because removing from homeItems while
        // iterating over it would throw ConcurrentModificationException.
        homeFragment.homeItems.removeAll(emptySections);
        products.clear();
        homeFragment.homeAdapter.notifyDataSetChanged();
        break;
      }
      case 7:
        if (homeFragment.homeItems != null) {
          // Only the first type-14 section is removed; any later type-14 sections stay in the
          // list.
          int stockIndex = -1;
          for (int index = 0; index < homeFragment.homeItems.size(); index++) {
            if (((HomeSection2) homeFragment.homeItems.get(index)).getType() == 14) {
              stockIndex = index;
              break;
            }
          }
          if (stockIndex != -1) {
            homeFragment.homeItems.remove(stockIndex);
            homeFragment.homeAdapter.notifyDataSetChanged();
          }
        }
        break;
      case 100: {
        // The balance entry arrives through HomeProductCallback as code 100 and is stored on the
        // application object; the list is not touched.
        BalanceEntry entry = (BalanceEntry) paramMessage.obj;
        ZaltaVanApp.getInstance().setBalanceEntry(entry);
        break;
      }
      case 259: {
        // Once a location fix arrives, the location client is stopped, so only one fix drives
        // requestAreaByLocation.
        homeFragment.location = (BDLocation) paramMessage.obj;
        if (homeFragment.locationClient != null) {
          homeFragment.locationClient.stop();
        }
        homeFragment.requestAreaByLocation();
        break;
      }
      case 262: {
        ArrayList areas = (ArrayList) paramMessage.obj;
        // A null area list leaves the previous areas in place; in either case location is started,
        // and code 263 starts it without changing the areas.
        if (areas != null) {
          homeFragment.areaList.clear();
          homeFragment.areaList.addAll(areas);
        }
        if (homeFragment.locationClient != null) {
          homeFragment.locationClient.start();
        }
        break;
      }
      case 263:
        if (homeFragment.locationClient != null)
          homeFragment.locationClient.start();
        break;
      case 268: {
        ArrayList stockList = (ArrayList) paramMessage.obj;
        ArrayList products = new ArrayList<>();
        HomeSection2 pointsSection = null;
        for (HomeSection2 section : (ArrayList<HomeSection2>) homeFragment.homeItems) {
          // Points sections (type 20) keep all their products, with no expiry filter; points and
          // price are copied from matching stock entries found by the same sku-id lookup.
          if (section.getType() == 20) {
            for (Product3 product : (ArrayList<Product3>) section.getItems()) {
              SkuStock key = new SkuStock();
              key.setSkuId(product.getSkuId());
              int indexOf = stockList.indexOf(key);
              if (indexOf != -1) {
                SkuStock stock = (SkuStock) stockList.get(indexOf);
                product.setPoints(stock.getPoints());
                product.setPrice(stock.getPrice());
              }
              products.add(product);
            }
            section.getItems().clear();
            section.getItems().addAll(products);
            pointsSection = section;
          }
        }
        // The last type-20 section is removed only when no product at all was collected.
        if (products.isEmpty() && pointsSection != null) {
          homeFragment.homeItems.remove(pointsSection);
        }
        products.clear();
        homeFragment.homeAdapter.notifyDataSetChanged();
        break;
      }
      case 277: {
        ArrayList coupons = (ArrayList) paramMessage.obj;
        // Both counts are reset first, so a coupon type missing from the reply reads as 0; if a
        // type appears more than once, the last entry's count is kept.
        ZaltaVanApp.getInstance().setCouponCount(0);
        ZaltaVanApp.getInstance().setRedPacketCount(0);
        if (coupons != null) {
          for (int index = 0; index < coupons.size(); index++) {
            if (((Coupon2) coupons.get(index)).getType().equals("2")) {
              ZaltaVanApp.getInstance().setCouponCount(((Coupon2) coupons.get(index)).getCount());
            }
            if (((Coupon2) coupons.get(index)).getType().equals("6")) {
              ZaltaVanApp.getInstance().setRedPacketCount(((Coupon2) coupons.get(index)).getCount());
            }
          }
          // Example: a coupon count of 3 (type "2") and a red-packet count of 2 (type "6") give a
          // total of 5, which is written to the matching items in every type-16 section.
          int total = ZaltaVanApp.getInstance().getCouponCount() + ZaltaVanApp.getInstance().getRedPacketCount();
          for (int index = 0; index < homeFragment.homeItems.size(); index++) {
            HomeSection2 section = (HomeSection2) homeFragment.homeItems.get(index);
            if (section.getType() == 16) {
              for (int item = 0; item < section.getItems().size(); item++) {
                // The match is an exact comparison of the product name with the fixed literal.
                if (((Product3) section.getItems().get(item)).getName().equals("\u7ea2\u5305")) {
                  ((Product3) section.getItems().get(item)).setCount(total);
                }
              }
            }
          }
          if (homeFragment.homeAdapter != null) {
            homeFragment.homeAdapter.notifyDataSetChanged();
            // This toggle alternates: one reply with an existing adapter calls requestCouponCheck
            // and sets the flag, and the next reply only clears it. When the adapter is missing,
            // it is created instead and the flag is left alone.
            if (homeFragment.couponsLoaded) {
              homeFragment.couponsLoaded = false;
              break;
            }
            homeFragment.couponsLoaded = true;
            homeFragment.requestCouponCheck();
            break;
          }
          homeFragment.homeAdapter = new HomeAdapter(homeFragment.homeItems, homeFragment.getActivity(),
              homeFragment.handler, homeFragment.imageLoader, homeFragment.adapterCallback,
              homeFragment.adapterClickListener);
          homeFragment.listView.setAdapter(homeFragment.homeAdapter);
        }
        break;
      }
      case 287: {
        String str2 = (String) paramMessage.obj;
        // Nothing happens for an empty id or a logged-out user. Among the three branches, the only
        // pairing that requests a coupon id is one other than uid equal to userId together with
        // picino equal to the received id, and every branch also needs a coupon count above 0.
        if ((!TextUtils.isEmpty(str2))
            && (!TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid())))
          if ((ZaltaVanApp.getInstance().getUid().equals(homeFragment.userId))
              && (!homeFragment.picino.equals(str2))) {
            if (ZaltaVanApp.getInstance().getCouponCount() > 0) {
              homeFragment.showLoadingDialog();
              homeFragment.getCouponId(ZaltaVanApp.getInstance().getUid(), str2);
            }
          }else if ((!ZaltaVanApp.getInstance().getUid().equals(homeFragment.userId))
              && (homeFragment.picino.equals(str2))) {
            if (ZaltaVanApp.getInstance().getCouponCount() > 0) {
              homeFragment.showLoadingDialog();
              homeFragment.getCouponId(ZaltaVanApp.getInstance().getUid(), str2);
            }
          }else if ((!ZaltaVanApp.getInstance().getUid().equals(homeFragment.userId))
              && (!homeFragment.picino.equals(str2))
              && (ZaltaVanApp.getInstance().getCouponCount() > 0)) {
            homeFragment.showLoadingDialog();
            homeFragment.getCouponId(ZaltaVanApp.getInstance().getUid(), str2);
          }
        break;
      }
      case 289: {
        HashMap map = (HashMap) paramMessage.obj;
        // The reply map is read by fixed keys; only IS_SIGNED and REMIND_DESC affect what this
        // branch does.
        homeFragment.isSigned = (String) map.get("IS_SIGNED");
        String balance = (String) map.get("BALANCE");
        String serverTime = (String) map.get("SERVER_TIME");
        String remindDesc = (String) map.get("REMIND_DESC");
        Date now = new Date();
        now.setTime(now.getTime() + ZaltaVanApp.getInstance().timeOffset);
        // DateUtil's current time is set to the device time shifted by timeOffset.
        DateUtil.setCurrentTime(now.getTime());
        // Sign status: "0", null or empty means not signed, and any other value means signed.
        if (!"0".equals(homeFragment.isSigned) && !StringUtils.isEmpty(homeFragment.isSigned)) {
          ZaltaVanApp.getInstance().setSigned(true);
        } else {
          ZaltaVanApp.getInstance().setSigned(false);
        }
        // Only on the first sign check, the remind text is shown when the user is logged out, or
        // logged in and unsigned; the flag is then cleared, so later replies go to the sign-view
        // branches.
        if (ZaltaVanApp.getInstance().isFirstSignCheck()) {
          if (!TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid()) && "0".equals(homeFragment.isSigned)) {
            homeFragment.remindText.setText(remindDesc);
            homeFragment.remindLayout.setVisibility(View.VISIBLE);
          }
          if (TextUtils.isEmpty(ZaltaVanApp.getInstance().getUid())) {
            homeFragment.remindText.setText(remindDesc);
            homeFragment.remindLayout.setVisibility(View.VISIBLE);
          }
          ZaltaVanApp.getInstance().setFirstSignCheck(false);
        } else if (!ZaltaVanApp.getInstance().isSignHidden() && !ZaltaVanApp.getInstance().isSignClosed()) {
          // The sign view and its animation are shown only while the sign entry is neither hidden
          // nor closed; otherwise both are hidden and stopped.
          homeFragment.signView.setVisibility(View.VISIBLE);
          homeFragment.signAnimation.start();
        } else {
          homeFragment.signView.setVisibility(View.GONE);
          homeFragment.signAnimation.stop();
        }
        homeFragment.requestNotifyText();
        break;
      }
      case 295: {
        String content = (String) paramMessage.obj;
        Date date = new Date();
        System.out.println(date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(date);
        String lastNotifyDate = homeFragment.getLastNotifyDate();
        String remindSetting = homeFragment.getRemindSetting();
        // An empty or null remind setting counts as "0". A notification also needs no earlier
        // notice today, an unsigned user and sign remind switched on.
        if ("0".equals("".equals(remindSetting) || TextUtils.isEmpty(remindSetting) ? "0" : remindSetting)
            && !lastNotifyDate.equals(today)
            && "0".equals(homeFragment.isSigned) && ZaltaVanApp.getInstance().isSignRemindOn()) {
          Calendar calendar = Calendar.getInstance();
          // Times are compared in minutes since midnight: with a remind time of 9:30 the threshold
          // is 570, so at 10:05 (605) the notice is posted and at 9:10 (550) it is not.
          int hour = calendar.get(Calendar.HOUR_OF_DAY);
          // notify once a day after the configured remind time
          if (calendar.get(Calendar.MINUTE) + hour * 60 >= homeFragment.remindHour * 60 + homeFragment.remindMinute
              && "0".equals(homeFragment.isSigned)) {
            NotificationManager notificationManager = (NotificationManager) homeFragment.getActivity()
                .getSystemService("notification");
            homeFragment.getString(R.string.app_name);
            Notification.Builder builder = new Notification.Builder(homeFragment.getActivity());
            builder.setContentInfo("\u8865\u5145\u5185\u5bb9");
            builder.setContentText(content);
            builder.setContentTitle("\u901a\u77e5");
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker("\u65b0\u6d88\u606f");
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            Intent intent = new Intent(homeFragment.getActivity(), JFShoppingActivity.class);
            intent.putExtra("id", "2");
            intent.putExtra("content", content);
            intent.putExtra("type", 2);
            builder.setContentIntent(PendingIntent.getActivity(homeFragment.getActivity(), 0, intent, 0));
            // A fixed notification id of 1 means a new notice replaces the previous one instead of
            // stacking.
            notificationManager.notify(1, builder.build());
            // Saving today's date as a yyyy-MM-dd string limits notices to one per calendar day.
            homeFragment.saveLastNotifyDate(today);
          }
          // When the conditions hold but the time has not yet been reached, the branch still exits
          // here, so the alarm below is not cancelled.
          break;
        }
        // When the reminder conditions fail, the pending sign-remind broadcast (request code 100,
        // SIGN_REMIND_ACTION) is cancelled.
        AlarmManager alarmManager = (AlarmManager) homeFragment.getActivity().getSystemService("alarm");
        Intent intent = new Intent(homeFragment.getActivity(), PushReceiver.class);
        intent.setAction(SignSettingActivity.SIGN_REMIND_ACTION);
        alarmManager.cancel(PendingIntent.getBroadcast(homeFragment.getActivity(), 100, intent, 0));
        break;
      }
      default:
        break;
    }
    // This runs after every message, handled or not, which closes the wait dialog opened by
    // HomeClickListener.
    WaitDialogManager.dismiss(homeFragment);
    super.handleMessage(paramMessage);
  }
}
