/*
 * Base row holder for list styles, plus a static router that turns link strings into screens.
 * Adapters call getView, which goes to the list form of getItemView. Both default getItemView
 * forms return the root view that a subclass inflates and hands over with setRootView. openLink
 * takes the text before the first ':' as the link type and the last '/'-separated segment as its
 * id, then starts an activity or posts messages to MainActivity's handler. Tracking values from
 * setClickInfo sit in static fields that every instance shares, and only the prod detail and
 * catelist branches clear them.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.activity.CityAdvActivity;
import com.zaltavan.mobile.activity.CouponAllActivity;
import com.zaltavan.mobile.activity.ExchangeScoreActivity;
import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.activity.HomeWebActivity;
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
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.util.recyclerView.BaseHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class AdapterStyle extends BaseHolder {

    /**
     * Package-private and kept alongside the protected getters, so subclasses in this package read
     * it either way.
     */
    Context context;
    private LayoutInflater layoutInflater;
    Handler handler;

    /**
     * 列表适配器记录的行类型，复用行时比较
     */
    private int viewType;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getItemPosition() {
        return position;
    }

    public void setItemPosition(int position) {
        this.position = position;
    }

    /**
     * Row position written by setItemPosition and returned by getItemPosition.
     */
    int position;

    public AdapterStyle(Context context, LayoutInflater l, Handler h) {
        // BaseHolder gets a fresh empty View. The row that getRootView returns is the separate
        // rootView field, which stays null until a subclass calls setRootView.
        super(new View(context));
        this.context = context;
        this.layoutInflater = l;
        this.handler = h;
    }

    protected Context getContext() {
        return context;
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    protected Handler getHandler() {
        return handler;
    }

    /**
     * Object form. getView never reaches it, because getView passes an ArrayList and so binds to
     * the list overload. It is called only when a caller passes an Object, as
     * CartStoreInvalidStyle does through super.
     */
    public View getItemView(int position, Object t) {
        return getRootView();
    }

    /**
     * List form of getItemView; styles that bind a row from the whole list override this one.
     */
    public View getItemView(int position, ArrayList items) {
        return getRootView();
    }

    /**
     * Called by the list adapters for each row; binds through getItemView.
     */
    public View getView(int position, ArrayList data) {
        // A subclass must override the ArrayList form of getItemView for its binding to run here.
        // An override of the Object form alone is skipped.
        return getItemView(position, data);
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setIndex(int i) {
        index = i;
    }

    private int index;
    private View rootView;
    /**
     * Static, so one value is shared by every style instance and every openLink call until a
     * branch resets it to "".
     */
    public static String module = "";
    /**
     * One static Intent reused by every branch of openLink. Each branch assigns a new Intent
     * before it sets extras.
     */
    private static Intent i;
    private static String s_type = "";
    private static String pos = "";
    public static String SKU_REFERRER = "";

    /**
     * prom_id is sent as the img_url extra of the promotion page, while that page's prom_id extra
     * comes from the link's last segment. zhnSkuId is read only by the promotion branch, and
     * isNewTask only by the web-page branch.
     */
    public static void openLink(String http, Context context, String name, String prom_id, String title,
                                boolean first, boolean toWen, boolean fromMainAd, String fromId, Boolean isNewTask, String zhnSkuId, String pageType) {
        String type = "";

        // A null or empty link opens nothing.
        if (TextUtils.isEmpty(http)) {
            return;
        }

        // A link with no ':' leaves type as "", which matches no case and falls through to the
        // final web branch. A web URL such as http yields "http", which also matches nothing and
        // ends there.
        if (http.indexOf(':') != -1) {
            type = http.substring(0, http.indexOf(':'));
        }
        String[] strs = http.split("/");
        if (type.equalsIgnoreCase("cate")) {
            // With MainActivity alive, two messages go to its handler: what 0 with obj 1, then
            // what 4 with the tracking map. A Handler delivers messages sent this way in the order
            // they were sent, so the map always arrives second.
            if (MainActivity.getInstance() != null) {
                HashMap<String, String> pramas = new HashMap<String, String>();
                pramas.put("source_page", "home");
                pramas.put("target_type", "market");
                pramas.put("module", "d");
                Message mgr = new Message();
                mgr.obj = 1;
                mgr.what = 0;
                MainActivity.getInstance().mainHandler.sendMessage(mgr);
                Message msg = new Message();
                msg.obj = pramas;
                msg.what = 4;
                MainActivity.getInstance().mainHandler.sendMessage(msg);
            } else if ("WelcomeActivity".equals(pageType) && MainActivity.getInstance() == null) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("goto", 1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                context.startActivity(intent);
            } else {
                i = new Intent(context, WelcomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }

        } else if (type.equalsIgnoreCase("search")) {
            i = new Intent(context, ProductListActivity.class);
            i.putExtra("search_text", strs[strs.length - 1]);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("prod")) {
            String prod = strs[strs.length - 1];
            //积分兑换商品
            if (prod.split("-").length > 1) {
                i = new Intent(context, ExchangeScoreActivity.class);
                i.putExtra("SKU_ID", prod.split("-")[0]);
                i.putExtra("SCORE", prod.split("-")[1]);
                i.putExtra("toMain", fromMainAd);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            } else {
                i = new Intent(context, ProductDetailActivity.class);
                i.putExtra("SKU_ID", prod);
                // Tracking extras are added only when setClickInfo set the type to miaosha or
                // baner. click_pos carries the stored position only for module "t" with baner, and
                // "" otherwise.
                if ("miaosha".equals(s_type) ||
                        "baner".equals(s_type)) {
                    i.putExtra("target_type", "detail");
                    if ("t".equals(module) && "baner".equals(s_type)) {
                        i.putExtra("click_pos", String.valueOf(pos));
                    } else {
                        i.putExtra("click_pos", "");
                    }
                    i.putExtra("target_val", prod);
                    i.putExtra("module", module);
                    i.putExtra("source_page", "home");

                }
                // jifengou marks the product with skuType 2, as a long.
                if ("jifengou".equals(s_type)) {
                    i.putExtra("skuType", (long) 2);
                }
                i.putExtra("toMain", fromMainAd);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                // The shared tracking values are reset after the launch, so the next link does not
                // carry them. The exchange path above leaves them set.
                module = "";
                s_type = "";
                pos = "";
            }
        } else if (type.equalsIgnoreCase("prodlist")) {
            i = new Intent(context, ProductListActivity.class);
            i.putExtra("SC_ID", strs[strs.length - 1]);
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("shop")) {
            i = new Intent(context, StoreHomeActivity.class);
            i.putExtra("STORE_ID", strs[strs.length - 1]);
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("catelist")) {
            // The id must split into exactly three dash-separated parts, or nothing opens. For
            // "a-b-c", SC_ID is "c".
            String[] sc = strs[strs.length - 1].split("-");
            if (sc == null || sc.length != 3) {
                return;
            }
            i = new Intent(context, ProductListActivity.class);
            i.putExtra("SC_ID", sc[2]);
            i.putExtra("toMain", fromMainAd);
            if ("miaosha".equals(s_type) ||
                    "baner".equals(s_type)) {
                if ("t".equals(module) && "baner".equals(s_type)) {
                    i.putExtra("click_pos", String.valueOf(pos));
                } else {
                    i.putExtra("click_pos", "");
                }
                i.putExtra("target_type", "list");
                i.putExtra("target_val", sc[2]);
                i.putExtra("module", module);
                i.putExtra("source_page", "home");
            }
            // This branch adds wel_from only for the welcome page. It adds the tracking extras
            // under the same rule as the product branch and then clears them.
            if ("WelcomeActivity".equals(pageType)) {
                i.putExtra("wel_from", "WelcomeActivity");
            }
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            module = "";
            s_type = "";
            pos = "";
        } else if (type.equalsIgnoreCase("searchprod")) {
            i = new Intent(context, ProductListActivity.class);
            // Every '@' is stripped from the search key, so "@shoes@" becomes "shoes".
            String key = strs[strs.length - 1].replace("@", "");
            i.putExtra("search_text", key);
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("searchshop")) {
            i = new Intent(context, StoreSearchResultActivity.class);
            String key = strs[strs.length - 1].replace("@", "");
            i.putExtra("search_text", key);
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("order")) {
            // fromId is dereferenced here, so it must be non-null. When it differs from the
            // current uid, the login page opens without the orderId.
            if (fromId.equals(ZaltaVanApp.getInstance().getUid())) {
                i = new Intent(context, MobileOrderByDetailedActivity.class);
                i.putExtra("orderId", strs[strs.length - 1]);
            } else {
                i = new Intent(context, MobileLoginActivity.class);
            }
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("hongbao")) {
            // The last segment goes to the coupon page as CurrentItem, even though the local is
            // named orderId. Logged-out users get the login page.
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                String orderId = strs[strs.length - 1];
                i = new Intent(context, CouponAllActivity.class);
                i.putExtra("CurrentItem", orderId);
            } else {
                i = new Intent(context, MobileLoginActivity.class);
            }
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("orderlist")) {
            // When fromId differs from the current uid, nothing is started at all. When they
            // match, login state picks the orders page or the login page.
            if (fromId.equals(ZaltaVanApp.getInstance().getUid())) {
                if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                    i = new Intent(context, OrdersAllActivity.class);
                } else {
                    i = new Intent(context, MobileLoginActivity.class);
                }
                i.putExtra("toMain", fromMainAd);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else if (type.equalsIgnoreCase("qianghongbao")) {
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                i = new Intent(context, CouponAllActivity.class);
                // CurrentItem is "1" only when the last network type is 0 and the launch count is
                // above 0. In every other case it is "0".
                if (ZaltaVanApp.getInstance().getLastNetworkType() == 0
                        && ZaltaVanApp.getInstance().getLaunchCount() > 0)
                    i.putExtra("CurrentItem", "1");
                else
                    i.putExtra("CurrentItem", "0");
            } else {
                i = new Intent(context, MobileLoginActivity.class);
            }
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("jifen")) {
            // The activity starts first. Then, if MainActivity is alive, its handler gets what 0
            // with obj 2 and what 5 with the integral_mall map. The map is built only for that
            // message.
            if (!ZaltaVanApp.getInstance().isLoggedOut()) {
                i = new Intent(context, MainActivity.class);
            } else {
                i = new Intent(context, MobileLoginActivity.class);
            }
            i.putExtra("http", http);
            i.putExtra("name", name);
            i.putExtra("first", first);
            i.putExtra("toMain", fromMainAd);
            HashMap<String, String> pramas = new HashMap<String, String>();
            pramas.put("source_page", "home");
            pramas.put("target_type", "integral_mall");
            pramas.put("module", "d");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            if (MainActivity.getInstance() != null) {
                Message mgr = new Message();
                mgr.what = 0;
                mgr.obj = 2;
                MainActivity.getInstance().mainHandler.sendMessage(mgr);
                Message msg = new Message();
                msg.obj = pramas;
                msg.what = 5;
                MainActivity.getInstance().mainHandler.sendMessage(msg);
            }
        } else if (type.equalsIgnoreCase("qiandao")) {
            // Same messages as jifen, but it always starts MainActivity, with no login check and
            // no extras.
            i = new Intent(context, MainActivity.class);
            HashMap<String, String> pramas = new HashMap<String, String>();
            pramas.put("source_page", "home");
            pramas.put("target_type", "integral_mall");
            pramas.put("module", "d");
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            if (MainActivity.getInstance() != null) {
                Message mgr = new Message();
                mgr.what = 0;
                mgr.obj = 2;
                MainActivity.getInstance().mainHandler.sendMessage(mgr);
                Message msg = new Message();
                msg.obj = pramas;
                msg.what = 5;
                MainActivity.getInstance().mainHandler.sendMessage(msg);
            }
        } else if (type.equalsIgnoreCase("trans")) {
            i = new Intent(context, LogisticsActivity.class);
            String orderId = strs[strs.length - 1];
            i.putExtra("orderId", orderId);
            i.putExtra("toMain", fromMainAd);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (type.equalsIgnoreCase("promotion")) {
            // No toMain extra is sent here, unlike the other activity branches.
            i = new Intent(context, FullcutPromActivity.class);
            i.putExtra("prom_id", strs[strs.length - 1]);
            i.putExtra("img_url", prom_id);
            i.putExtra("title", title);
            i.putExtra("sku_id", zhnSkuId);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            // Only the presence of a share query parameter is checked. The link must parse as a
            // hierarchical Uri, because Uri.getQueryParameter throws UnsupportedOperationException
            // on opaque ones.
            Uri url = Uri.parse(http);

            if (StringUtils.isEmpty(url.getQueryParameter("share"))) {
                i = new Intent(context, HomeWebActivity.class);
                i.putExtra("http", http);
                i.putExtra("name", name);
                i.putExtra("first", first);
                i.putExtra("toMain", fromMainAd);
                if (!StringUtils.isEmpty(pageType) && "WelcomeActivity".equals(pageType)) {
                    i.putExtra("wel_from", pageType);
                }
                // Task flags are set only when the caller asked for a new task. In that case the
                // page replaces any copy above it in the stack.
                if (isNewTask) {
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(i);
            } else {
                String desc = url.getQueryParameter("desc");
                String showname = url.getQueryParameter("showname");
                i = new Intent(context, CityAdvActivity.class);
                // City and description are sent only when both are present. Otherwise both
                // extras are left unset and the page still opens.
                if (!StringUtils.isEmpty(showname) && !StringUtils.isEmpty(desc)) {
                    i.putExtra("city", showname);
                    i.putExtra("desc_str", desc);
                }
                if (!StringUtils.isEmpty(pageType) && "WelcomeActivity".equals(pageType)) {
                    i.putExtra("wel_from", pageType);
                }
                // The share page always gets share_desc "3" and the full link under url. No task
                // flags are set on it.
                i.putExtra("share_desc", "3");
                i.putExtra("url", http);
                context.startActivity(i);
            }
        }
    }

    /**
     * An instance method that writes the static fields, so the values apply to whichever openLink
     * call comes next, from any instance. Call it right before openLink.
     */
    public void setClickInfo(String s, String ss, String sss) {
        this.module = s;
        this.s_type = ss;
        this.pos = sss;
    }

    /**
     * Passes the current uid as fromId, so the order and orderlist checks compare the uid with
     * itself.
     */
    public static void openLink(String http, Context context) {
        openLink(http, context, "", "", "", false, false, false, ZaltaVanApp.getInstance().getUid(), false, "", "");
    }

    /**
     * The only shorthand that sets fromMainAd and isNewTask to true. It uses the caller's fromId
     * for the order checks.
     */
    public static void openLink(String http, Context context, String fromId) {
        openLink(http, context, "", "", "", false, false, true, fromId, true, "", "");
    }

    /**
     * from fills the name parameter.
     */
    public static void openLinkFrom(String http, Context context, String from) {
        openLink(http, context, from, "", "", false, false, false, ZaltaVanApp.getInstance().getUid(), false, "", "");
    }

    /**
     * skuId is forwarded as zhnSkuId, which only the promotion branch sends on.
     */
    public static void openLink(String http, Context context, String name, String prom_id, String title, String skuId) {
        openLink(http, context, name, prom_id, title, false, false, false, ZaltaVanApp.getInstance().getUid(), false, skuId, "");
    }

    public static void openLink(String http, Context context, String name, boolean first, boolean toWen) {
        openLink(http, context, name, "", "", first, toWen, false, ZaltaVanApp.getInstance().getUid(), false, "", "");
    }

    public static void openLink(String http, Context context, String name, boolean first) {
        openLink(http, context, name, "", "", first, false, false, ZaltaVanApp.getInstance().getUid(), false, "", "");
    }

}
