/*
 * Serves an endless image carousel of Product3 entries and, through the static handleUrl, turns a
 * link string into a screen launch. The pager reports Integer.MAX_VALUE pages and maps each page
 * position onto the item list by modulo, so the list repeats as the user swipes. Each page is an
 * inflated image view whose picture the shared ImageLoader loads asynchronously, and a click
 * listener is built from the adapter and the raw page position. handleUrl picks a branch from the
 * scheme before the first colon and takes identifiers from the text after the last slash. navigate
 * is a shortcut that passes the current user id and no extra flags.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CouponAllActivity;
import com.zaltavan.mobile.activity.ExchangeScoreActivity;
import com.zaltavan.mobile.activity.HomeWebActivity;
import com.zaltavan.mobile.activity.JFShoppingActivity;
import com.zaltavan.mobile.activity.LogisticsActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.MobileLoginActivity;
import com.zaltavan.mobile.activity.MobileOrderByDetailedActivity;
import com.zaltavan.mobile.activity.OrdersAllActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.activity.ProductListActivity;
import com.zaltavan.mobile.activity.StoreHomeActivity;
import com.zaltavan.mobile.activity.StoreSearchResultActivity;
import com.zaltavan.mobile.activity.WelcomeActivity;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeStyle0Adapter extends PagerAdapter {
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    private AnimateFirstDisplayListener displayListener;
    Context context;
    ArrayList items;
    private int itemWidth, itemHeight;
    private LayoutInflater inflater;

    /**
     * Shared by every call of handleUrl across all instances. Each branch that starts an activity
     * assigns a fresh Intent first, so an earlier call's value is never launched again. Branches
     * that launch nothing leave the previous Intent in place.
     */
    private static Intent intent;

    public HomeStyle0Adapter(Context context, ArrayList _items, int high, int width, AnimateFirstDisplayListener animateFirstDisplayListener, ImageLoader imageLoader2) {
        this.items = _items;
        itemWidth = width;
        itemHeight = high;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader2;
        displayListener = animateFirstDisplayListener;
        // The placeholder drawable is shown both for an empty URL and for a failed load.
        // resetViewBeforeLoading clears the ImageView before each request. RGB_565 stores 2 bytes
        // per pixel instead of the 4 of ARGB_8888, which halves bitmap memory but drops
        // transparency.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.imageload_140x480)
                .showImageOnFail(R.drawable.imageload_140x480)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
                .build();
    }

    @Override
    public int getCount() {
        // Reports an effectively endless page count. instantiateItem folds any position back into
        // the list with modulo, so the carousel never runs out of pages.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent so that it can be added to the container explicitly below. The
        // view must be both added and returned, because isViewFromObject matches the returned
        // object to the page view by identity.
        View imageLayout = inflater.inflate(R.layout.ad_image_display, null);
        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.ad_image_display);
        // Position maps to an item by modulo: with 3 items, page 7 shows item 7 % 3 = 1, the
        // second one. The list must hold at least one item, since the modulo divides by its size.
        // A null image URL skips loading, so the view keeps whatever the layout shows.
        if (((Product3) items.get(position % items.size())).getImageUrl() != null) {

            // The address given to the loader comes from ResourceModule.getResourceMinZoom with
            // 400 by 400 arguments. Loading is asynchronous and follows the cache and placeholder
            // rules set in the constructor.
            imageLoader.displayImage
                    (ResourceModule.getResourceMinZoom(((Product3) items.get(position % items.size())).getImageUrl()
                            , 400, 400), imageView, displayOptions, displayListener);
        }

        // The tag and the click listener keep the unreduced pager position, so they see a value
        // such as 7 rather than the list index 1.
        imageLayout.setTag(position);
        container.addView(imageLayout);

        imageView.setOnClickListener(new FullcutBannerClickListener(this, position));

        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView from instantiateItem; the object is the page view itself.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as gone after notifyDataSetChanged,
        // so visible pages are destroyed and rebuilt from the current items.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped instead of being passed on to the base class.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public static void navigate(String url, Context context) {

        // Passes the signed-in user id, so the order and orderlist branches treat the link as
        // belonging to the current user. addFlags is false, so in this path the fallback web
        // branch launches without NEW_TASK and CLEAR_TOP. The name is empty and both booleans are
        // false.
        handleUrl(url, context, "", false, false, false, ZaltaVanApp.getInstance().getUid(), false);
    }

    /**
     * Does nothing for a null or empty url. Scheme names are compared case-insensitively, so PROD
     * and prod behave alike. Any unknown scheme falls through to the in-app web screen. Branches
     * that need an identifier take it from the last slash-separated segment.
     */
    public static void handleUrl(String url, Context context, String name, boolean first, boolean extraFlag, boolean toMain, String userId, Boolean addFlags) {
        if (!TextUtils.isEmpty(url)) {
            String type = "";
            if (url.indexOf(':') == -1) {
                type = "";
            } else {
                type = url.substring(0, url.indexOf(':'));
            }
            String[] arr = url.split("/");
            if (type.equalsIgnoreCase("cate")) {
                // When the main screen instance exists, the request goes to its handler as a
                // message with what 0 and obj 1. Otherwise the app is entered through
                // WelcomeActivity in a new task, with the stack cleared to the top.
                if (MainActivity.getInstance() != null) {
                    Message mainMessage = new Message();
                    mainMessage.obj = 1;
                    mainMessage.what = 0;
                    MainActivity.getInstance().mainHandler.sendMessage(mainMessage);
                } else {
                    intent = new Intent(context,
                            WelcomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }


            } else if (type.equalsIgnoreCase("search")) {//搜索框
                intent = new Intent(context,
                        ProductListActivity.class);
                // Plain search sets only search_text. It omits toMain and the source_page,
                // target_type and module extras that the other product branches add.
                intent.putExtra("search_text", arr[arr.length - 1]);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("prod")) {//商品详情
                String mStr = arr[arr.length - 1];
                // A last segment containing a dash is a score exchange. "123-50" opens
                // ExchangeScoreActivity with SKU_ID "123" and SCORE "50", and only the first two
                // dash parts are used. Without a dash, the whole segment is the SKU for the detail
                // page.
                if (mStr.split("-").length > 1) {
                    intent = new Intent(context, ExchangeScoreActivity.class);
                    intent.putExtra("SKU_ID", mStr.split("-")[0]);
                    intent.putExtra("SCORE", mStr.split("-")[1]);
                    intent.putExtra("toMain", toMain);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);

                } else {
                    intent = new Intent(context,
                            ProductDetailActivity.class);
                    intent.putExtra("SKU_ID", arr[arr.length - 1]);
                    intent.putExtra("toMain", toMain);
                    intent.putExtra("source_page", "home");
                    intent.putExtra("target_type", "detail");
                    intent.putExtra("module", "lb");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }


            } else if (type.equalsIgnoreCase("prodlist")) {
                intent = new Intent(context,
                        ProductListActivity.class);
                intent.putExtra("SC_ID", arr[arr.length - 1]);
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("shop")) {//商店
                intent = new Intent(context,
                        StoreHomeActivity.class);
                intent.putExtra("STORE_ID", arr[arr.length - 1]);
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            } else if (type.equalsIgnoreCase("catelist")) {//商品展示
                // Only a segment with exactly three dash parts is acted on, and its third part
                // becomes SC_ID: "1-2-35" sends "35". Any other shape launches nothing.
                String[] parts = arr[arr.length - 1].split("-");
                if (parts != null && parts.length == 3) {
                    intent = new Intent(context,
                            ProductListActivity.class);
                    intent.putExtra("SC_ID", parts[2]);
                    intent.putExtra("toMain", toMain);
                    intent.putExtra("source_page", "home");
                    intent.putExtra("target_type", "list");
                    intent.putExtra("module", "lb");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            } else if (type.equalsIgnoreCase("searchprod")) {
                intent = new Intent(context,
                        ProductListActivity.class);
                String keyword = arr[arr.length - 1];
                // Every at sign is removed from the keyword, so "@shoes@" searches for "shoes".
                keyword = keyword.replace("@", "");
                intent.putExtra("search_text", keyword);
                intent.putExtra("toMain", toMain);
                intent.putExtra("source_page", "home");
                intent.putExtra("target_type", "keywords");
                intent.putExtra("module", "lb");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("searchshop")) {
                intent = new Intent(context,
                        StoreSearchResultActivity.class);
                String keyword = arr[arr.length - 1];
                // Strips at signs the same way as searchprod, but opens the store search screen.
                keyword = keyword.replace("@", "");
                intent.putExtra("search_text", keyword);
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);

            } else if (type.equalsIgnoreCase("order")) {//订单详情
                // A userId that differs from the signed-in id routes to login instead, and no
                // orderId extra is added. userId must be non-null here because equals is called on
                // it.
                if (!userId.equals(ZaltaVanApp.getInstance().getUid())) {
                    intent = new Intent(context,
                            MobileLoginActivity.class);
                } else {
                    intent = new Intent(context,
                            MobileOrderByDetailedActivity.class);
                    intent.putExtra("orderId", arr[arr.length - 1]);
                }
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("hongbao")) {//红包
                // A logged-out user goes to login. Otherwise the last segment becomes CurrentItem
                // for the coupon screen.
                if (ZaltaVanApp.getInstance().isLoggedOut()) {
                    intent = new Intent(context, MobileLoginActivity.class);
                } else {
                    String coupon = arr[arr.length - 1];
                    intent = new Intent(context, CouponAllActivity.class);
                    intent.putExtra("CurrentItem", coupon);
                }
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("orderlist")) {//全部订单
                // When userId differs from the signed-in id nothing is launched at all. The order
                // branch, by contrast, falls back to login.
                if (userId.equals(ZaltaVanApp.getInstance().getUid())) {
                    if (ZaltaVanApp.getInstance().isLoggedOut()) {
                        intent = new Intent(context,
                                MobileLoginActivity.class);
                    } else {
                        intent = new Intent(context,
                                OrdersAllActivity.class);
                    }
                    intent.putExtra("toMain", toMain);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }

            } else if (type.equalsIgnoreCase("qianghongbao")) {//抢红包，跳到红包记录
                if (ZaltaVanApp.getInstance().isLoggedOut()) {
                    intent = new Intent(context,
                            MobileLoginActivity.class);
                } else {
                    intent = new Intent(context, CouponAllActivity.class);
                    // CurrentItem is "1" only when the last network type is 0 and the launch count
                    // is positive; every other combination gives "0".
                    if ((ZaltaVanApp.getInstance().getLastNetworkType() == 0)
                            && (ZaltaVanApp.getInstance().getLaunchCount() > 0)) {
                        intent.putExtra("CurrentItem", "1");
                    } else {
                        intent.putExtra("CurrentItem", "0");
                    }
                }

                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("jifen")) {//积分
                // The login screen and JFShoppingActivity receive the same extras, including the
                // full url as http.
                if (ZaltaVanApp.getInstance().isLoggedOut()) {
                    intent = new Intent(context,
                            MobileLoginActivity.class);
                } else {
                    intent = new Intent(context,
                            JFShoppingActivity.class);
                }
                intent.putExtra("http", url);
                intent.putExtra("name", name);
                intent.putExtra("first", first);
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (type.equalsIgnoreCase("qiandao")) {//签到
                // Mirrors cate. With a live main screen, a handler message with what 0 and obj 2
                // is sent. Otherwise JFShoppingActivity opens with the full url and a fixed title
                // in place of name.
                if (MainActivity.getInstance() != null) {
                    Message mainMessage = new Message();
                    mainMessage.obj = 2;
                    mainMessage.what = 0;
                    MainActivity.getInstance().mainHandler.sendMessage(mainMessage);
                } else {
                    intent = new Intent(context, JFShoppingActivity.class);
                    intent.putExtra("http", url);
                    intent.putExtra("name", "积分商城");
                    intent.putExtra("first", first);
                    intent.putExtra("toMain", toMain);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }


            } else if (type.equalsIgnoreCase("trans")) {
                intent = new Intent(context, LogisticsActivity.class);
                // The last segment is passed to the logistics screen as orderId.
                String coupon = arr[arr.length - 1];
                intent.putExtra("orderId", coupon);
                intent.putExtra("toMain", toMain);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                // Fallback for any unmatched scheme, including http links and links without a
                // colon. It opens the in-app web screen with the full url, and sets NEW_TASK and
                // CLEAR_TOP only when addFlags is true.
                intent = new Intent(context,
                        HomeWebActivity.class);
                intent.putExtra("http", url);
                intent.putExtra("name", name);
                intent.putExtra("first", first);
                intent.putExtra("toMain", toMain);
                intent.putExtra("source_page", "home");
                intent.putExtra("target_type", "activity");
                intent.putExtra("module", "lb");
                if (addFlags) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                context.startActivity(intent);
            }

        }
    }

}
