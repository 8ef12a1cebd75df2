/*
 * Checks product-side features as demo against MallServerRule: favourites, comments, coupon
 * claiming, barcode scanning and its viewfinder, promotions, and the detail's menu and share
 * sheet. Each test logs in first, builds the activity under test with Robolectric from an intent
 * and waits through Screens.run for server data to show. It then clicks views and checks the
 * window's texts or the server's JSON, read through couponOwner and favourites. The tall 360×1400
 * dp screen set by @Config lets long pages lay out their rows, and the scanner's canvas uses the
 * same size.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.zxing.camera.CameraManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Product-side jobs of user demo against the mall stand-in: favourite, comments, coupons, scan. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProductExtrasJobTest {

    /**
     * JUnit makes a new rule with every test instance; each test reads server state through
     * MallServerRule.state().
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Runs before every test so all pages load as logged-in demo. inbox.next returns the login
     * reply.
     */
    @Before
    public void login() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);
    }

    /** The detail's favourite button follows the sku in the stand-in, and a second tap unfollows it. */
    @Test
    public void favouriteButtonFollowsAndUnfollowsTheSku() throws Exception {
        // detail returns only once a price is shown, so sku 1001's page has loaded.
        ProductDetailActivity detail = detail("1001", "P100");
        View star = detail.findViewById(R.id.collect_img_add);
        // The star's background is null until the favourite state is known.
        Screens.run(() -> star.getBackground() != null, 100, 20000);
        // The gray drawable means the sku is not yet a favourite.
        assertEquals(R.drawable.shoucang_gray, shadowOf(star.getBackground()).getCreatedFromResId());

        detail.findViewById(R.id.collect_re_add).performClick();
        // favourites returns the JSON text of user 10001's list. Quoting the id keeps "1001" from
        // matching inside a longer id such as 11001.
        Screens.run(() -> favourites().contains("\"1001\""), 100, 20000);
        Screens.run(() -> !detail.collectFlag, 100, 20000);
        // The yellow drawable shows the sku followed.
        assertEquals(R.drawable.shoucang_y, shadowOf(star.getBackground()).getCreatedFromResId());

        detail.findViewById(R.id.collect_re_add).performClick();
        // A second tap removes the sku on the server, and the star turns gray again.
        Screens.run(() -> !favourites().contains("\"1001\""), 100, 20000);
        Screens.run(() -> !detail.collectFlag, 100, 20000);
        assertEquals(R.drawable.shoucang_gray, shadowOf(star.getBackground()).getCreatedFromResId());
        // Sku 2001 stays a favourite, so only 1001 was removed.
        assertTrue(favourites().contains("\"2001\""));
    }

    /** The detail's comment count opens the comments; the list shows the stand-in's comments of the sku. */
    @Test
    public void commentEntryListsTheSkusComments() throws Exception {
        ProductDetailActivity detail = detail("1001", "P100");
        // The comment count starts CommentActivity from the detail; that intent is run on the next
        // line.
        detail.findViewById(R.id.product_comment_count).performClick();
        Activity comments = Robolectric.buildActivity(CommentActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Screens.run(() -> texts(comments.getWindow().getDecorView()).contains("奶味很浓，孩子爱喝"), 100, 20000);
        assertTrue(texts(comments.getWindow().getDecorView()).contains("送货有点慢"));
        // 全部(2) is the total over the sku's two comments.
        assertTrue(texts(comments.getWindow().getDecorView()).contains("全部(2)"));
    }

    /** The coupon page's claimable list shows the stand-in's free red packet; a tap makes it the user's. */
    @Test
    public void claimingAFreeCouponMakesItTheUsers() throws Exception {
        Activity coupons = Robolectric.buildActivity(CouponAllActivity.class,
                new Intent(ZaltaVanApp.getInstance(), CouponAllActivity.class)).setup().get();
        // The claimable list has loaded once 新人红包 shows.
        Screens.run(() -> texts(coupons.getWindow().getDecorView()).contains("新人红包"), 100, 20000);
        ListView list = (ListView) coupons.findViewById(R.id.can_listview);
        // optString gives "" for an unowned coupon, while a missing id gives null. An "" result
        // therefore also shows that C4 exists.
        assertEquals("", couponOwner("C4"));
        // Scans the list's drawn children for the row with that text. The child index then doubles
        // as the adapter position, which holds while the list sits at its top.
        int row = 0;
        while (!texts(list.getChildAt(row)).contains("新人红包")) {
            row++;
        }
        // performItemClick runs the list's item click listener as a tap would.
        list.performItemClick(list.getChildAt(row), row, 0);
        // 10001 is demo's uid, the same one favourites reads.
        Screens.run(() -> "10001".equals(couponOwner("C4")), 100, 20000);
        // The page is expected to close itself after the claim.
        Screens.run(coupons::isFinishing, 100, 20000);
    }

    /** A tap on the claimable list's footer row (没有更多数据了) claims nothing and leaves the page open. */
    @Test
    public void tappingTheCouponListFooterClaimsNothing() throws Exception {
        Activity coupons = Robolectric.buildActivity(CouponAllActivity.class,
                new Intent(ZaltaVanApp.getInstance(), CouponAllActivity.class)).setup().get();
        // The footer text shows once the list's data has loaded.
        Screens.run(() -> texts(coupons.getWindow().getDecorView()).contains("没有更多数据了"), 100, 20000);
        ListView list = (ListView) coupons.findViewById(R.id.can_listview);
        // The footer is the last adapter position.
        int footer = list.getCount() - 1;
        // getChildAt takes an index among drawn children, so the first visible position is
        // subtracted. For example, a count of 6 with position 2 first visible gives position 5 at
        // child 3.
        list.performItemClick(list.getChildAt(footer - list.getFirstVisiblePosition()), footer, 0);
        // No event marks a claim that did not happen, so the test lets 500 ms of wall time pass
        // before checking that nothing changed.
        long until = System.currentTimeMillis() + 500;
        Screens.run(() -> System.currentTimeMillis() > until, 100, 20000);
        assertEquals("", couponOwner("C4"));
        assertTrue(!coupons.isFinishing());
    }

    /** A barcode as the decoder hands it to the scanner: barCodeSweep finds its one sku and the detail opens on it. */
    @Test
    public void scannedBarcodeOpensItsProduct() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(ZaltaVanApp.getInstance(), CaptureActivity.class)).setup().get();
        // The decoder's result carries the text and the EAN_13 format; its raw bytes, points and
        // the bitmap argument are passed as null.
        scanner.handleDecode(new Result("6900000000300", null, null, BarcodeFormat.EAN_13), null);
        // The sku lookup is asynchronous; the detail intent appears once it returns.
        Screens.run(() -> shadowOf(scanner).peekNextStartedActivity() != null, 100, 20000);
        Intent sent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), sent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, sent).setup().get();
        // The product name marks the detail as loaded for the scanned sku.
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("果园红富士苹果"), 100, 20000);
    }

    /** The scanner's frame is drawn where the camera crops the code from: the framing rect, centred on the screen. */
    @Test
    public void scannerDrawsItsFrameOnTheFramingRect() throws Exception {
        // The controller is kept so the screen can be paused after drawing.
        ActivityController<CaptureActivity> screen = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(ZaltaVanApp.getInstance(), CaptureActivity.class)).setup();
        CaptureActivity scanner = screen.get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        scanner.surfaceCreated(preview.getHolder()); // as the system does once the preview's surface exists
        // The rect the camera manager reports is where the frame picture must be drawn.
        Rect frame = CameraManager.getInstance().getFramingRect();
        // A canvas of the configured screen size, 360×1400.
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 1400, Bitmap.Config.ARGB_8888));
        scanner.getViewfinderView().draw(canvas);
        screen.pause();
        // The shadow canvas describes each bitmap drawn along with its position. The frame picture
        // must therefore appear at the rect's left and top.
        assertTrue(shadowOf(canvas).getDescription(),
                shadowOf(canvas).getDescription().contains("saomiaokuang at (" + frame.left + "," + frame.top + ")"));
    }

    /** A barcode no product carries: the scanner opens the scan result page, which shows the code and the empty result. */
    @Test
    public void scannedBarcodeWithoutAProductShowsTheEmptyResult() throws Exception {
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class,
                new Intent(ZaltaVanApp.getInstance(), CaptureActivity.class)).setup().get();
        // No product carries this code, so the scanner opens ScanResultActivity instead of the
        // detail.
        scanner.handleDecode(new Result("6900000000999", null, null, BarcodeFormat.EAN_13), null);
        Screens.run(() -> shadowOf(scanner).peekNextStartedActivity() != null, 100, 20000);
        ScanResultActivity result = (ScanResultActivity) Screens.follow(scanner);
        // loading turning false marks the search as done.
        Screens.run(() -> !result.loading, 100, 20000);
        // prod_scan_empty is the empty-result view.
        assertEquals(View.VISIBLE, result.findViewById(R.id.prod_scan_empty).getVisibility());
        assertTrue(texts(result.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "商品条码：6900000000999", "没有找到该条码对应的商品")));
        // the sort bar shows once: the one over the list stays hidden until the list scrolls
        assertEquals(texts(result.getWindow().getDecorView()).toString(), 1,
                Collections.frequency(texts(result.getWindow().getDecorView()), "销量"));
        // the menu switch shows its picture
        assertTrue(result.findViewById(R.id.list_history).getWidth() > 0);
    }

    /** The detail of a sku in a stand-in promotion shows the promotion's row; the row opens its sheet. */
    @Test
    public void promotionOfTheSkuShowsOnTheDetail() throws Exception {
        // Sku 2001 of P200 is in a promotion in the server data.
        ProductDetailActivity detail = detail("2001", "P200");
        Screens.run(() -> texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("会员专享", "满100元减10元")), 100, 20000);
        // The promotion row opens a dialog that holds prom_list.
        detail.findViewById(R.id.detail_promotion_whole).performClick();
        ListView sheet = (ListView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.prom_list);
        // The sheet's first row is bound off screen so its type and name can be read.
        View row = sheet.getAdapter().getView(0, null, sheet);
        assertEquals("会员专享", ((TextView) row.findViewById(R.id.prom_type)).getText().toString());
        // The name joins the promotion rule and its time span.
        assertEquals("满100元减10元，活动时间2026-01-01至2027-12-31", ((TextView) row.findViewById(R.id.prom_name)).getText().toString());
    }

    /** The detail's ⋯ menu shows its seven entries; 分享 opens the share sheet, which names each target once, as does a coupon's share. */
    @Test
    public void menuShowsItsEntriesAndShareOpensTheSheet() throws Exception {
        ProductDetailActivity detail = detail("1001", "P100");
        detail.findViewById(R.id.select_pop).performClick();
        // The popup menu is its own window, so the newest root view in WindowManagerGlobal is
        // taken as the menu.
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View menu = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        // The entries must appear in this order, each once.
        assertEquals(Arrays.asList("首页", "搜索", "我的收藏", "浏览历史", "我的订单", "积分商城", "分享"), texts(menu));

        // search_type_app is the entry whose tap starts ShareActivity, as checked below.
        menu.findViewById(R.id.search_type_app).performClick();
        Activity sheet = Screens.follow(detail);
        assertEquals(ShareActivity.class, sheet.getClass());
        List<String> words = texts(sheet.getWindow().getDecorView());
        // Each WeChat target must appear exactly once in the sheet.
        assertEquals(words.toString(), 1, Collections.frequency(words, "微信好友"));
        assertEquals(words.toString(), 1, Collections.frequency(words, "朋友圈"));
        assertTrue(words.toString(), words.containsAll(Arrays.asList("QQ好友", "QQ空间", "复制链接")));

        // a coupon's share (the coupon page sends from=can_coupon) offers its WeChat picture buttons, each word once
        List<String> coupon = texts(Screens.open(ShareActivity.class, "from", "can_coupon").getWindow().getDecorView());
        // The coupon share, opened with from=can_coupon, also names each WeChat target once and
        // offers no QQ target.
        assertEquals(coupon.toString(), 1, Collections.frequency(coupon, "微信好友"));
        assertEquals(coupon.toString(), 1, Collections.frequency(coupon, "朋友圈"));
        assertTrue(coupon.toString(), !coupon.contains("QQ好友"));
    }

    /**
     * Returns the owner of the coupon with this id: "" when unowned, and null when no coupon has
     * the id. JSON errors fail the test.
     */
    private static String couponOwner(String id) {
        try {
            JSONArray all = MallServerRule.state().getJSONArray("coupons");
            for (int i = 0; i < all.length(); i++) {
                if (id.equals(all.getJSONObject(i).optString("id"))) {
                    return all.getJSONObject(i).optString("owner");
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns user 10001's favourites as JSON text, or "" if there is no such user. A user without
     * the array gives null from optJSONArray, whose toString throws, and the catch turns that into
     * a test failure.
     */
    private static String favourites() {
        try {
            JSONArray users = MallServerRule.state().getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                if ("10001".equals(users.getJSONObject(i).optString("uid"))) {
                    return users.getJSONObject(i).optJSONArray("favorites").toString();
                }
            }
            return "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The detail as a list row opens it (SKU_ID, PROD_ID), once its price shows. */
    private static ProductDetailActivity detail(String skuId, String prodId) throws Exception {
        Intent intent = new Intent(ZaltaVanApp.getInstance(), ProductDetailActivity.class);
        intent.putExtra("SKU_ID", skuId);
        intent.putExtra("PROD_ID", prodId);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Texts are joined with | so a ¥ inside any text is found. The price showing marks the
        // detail as loaded.
        Screens.run(() -> String.join("|", texts(detail.getWindow().getDecorView())).contains("¥"), 100, 20000);
        return detail;
    }
}
