/*
 * Exercises parts of ProductDetailActivity: the HTML in the picture-text dialog's WebView,
 * district picking and saved addresses in AddressSelectDialog with the delivery estimate they
 * produce, brand recommendations and coupons, and the layout of the bottom bar, the promotions and
 * the two-page pull-up. Every test opens the detail through the private open helper. That helper
 * waits until the page shows "已售", so the detail's data has loaded before anything is tapped or
 * changed. WebView content is checked through its shadow's last loadDataWithBaseURL call rather
 * than by rendering it.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.ui.AddressSelectDialog;
import com.zaltavan.mobile.ui.ImageDetailDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The product detail's picture-text, delivery estimate, same-brand recommendations and coupon row against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DetailInfoJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void pictureTextShowsTheProductsDetail() throws Exception {
        // The picture-text button opens an ImageDetailDialog, which puts a WebView as the first
        // child of webview_container.
        Activity detail = open("1001", "P100");
        detail.findViewById(R.id.product_detail_pic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageDetailDialog);
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.webview_container)).getChildAt(0);
        // The shadow's record of the last loadDataWithBaseURL call holds the HTML the dialog built
        // from the product's detail.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>每日鲜奶，早餐好伴侣</p>"));
    }

    @Test
    public void pictureTextOpensOnAPictureInSingleQuotes() throws Exception {
        ProductDetailActivity detail = (ProductDetailActivity) open("1001", "P100");
        // The detail text is replaced after loading and before the click, so the dialog must read
        // productDetail at click time. An img tag whose src is in single quotes must not stop the
        // dialog from opening.
        detail.productDetail.setDetail("<p>每日鲜奶</p><img src='https://img.mall.example/d1.jpg' />");
        detail.findViewById(R.id.product_detail_pic).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ImageDetailDialog && dialog.isShowing());
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(R.id.webview_container)).getChildAt(0);
        // The picture's file name has to reach the loaded HTML.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("d1.jpg"));
    }

    @Test
    public void pickingADistrictShowsTheDeliveryEstimate() throws Exception {
        Activity detail = open("3001", "P300");
        detail.findViewById(R.id.add_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof AddressSelectDialog);
        ListView areas = (ListView) picker.findViewById(R.id.detail_addr_list);
        // the areas the sku's store (鲜果工坊) delivers to, province by province
        for (String area : new String[] {"浙江省", "金华市", "婺城区"}) {
            // Each tap replaces the list with the next level. The test waits for the wanted name,
            // then uses its position among the list's texts as both the child index and the click
            // position.
            Screens.run(() -> texts(areas).contains(area), 100, 20000);
            int row = texts(areas).indexOf(area);
            areas.performItemClick(areas.getChildAt(row), row, 0);
        }
        View row = detail.findViewById(R.id.add_select);
        Screens.run(() -> texts(row).contains("现在下单，预计今天21:00前送达"), 100, 20000);
        // The row's first text names the picked district in the form "至婺城区:".
        assertEquals("至婺城区:", texts(row).get(0));
    }

    /** The address row's sheet draws its words on an opaque panel, not over the detail behind it. */
    @Test
    public void addressSheetHasAnOpaquePanel() throws Exception {
        Activity detail = open("3001", "P300");
        detail.findViewById(R.id.add_select).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof AddressSelectDialog && picker.isShowing());
        // The first child of the content frame is the sheet's root. A ColorDrawable alpha of 255
        // means the panel is fully opaque.
        View panel = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(255, ((ColorDrawable) panel.getBackground()).getAlpha());
    }

    /** Logged in, the address row lists the user's saved addresses; picking one shows it on the row. */
    @Test
    public void savedAddressesAreOfferedToALoggedInUser() throws Exception {
        // The login must finish before the detail opens, so the detail loads the user's addresses
        // at start.
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.next().what);
        ProductDetailActivity detail = (ProductDetailActivity) open("3001", "P300");
        // addressList fills asynchronously after the detail has loaded.
        Screens.run(() -> !detail.addressList.isEmpty(), 100, 20000);
        detail.findViewById(R.id.add_select).performClick();
        ListView saved = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.detail_area_list);
        // populateItems creates the ListView's child views without a layout pass, so texts() can
        // read them.
        shadowOf(saved).populateItems();
        // There is exactly one saved address, and it shows as a single joined text.
        assertEquals("[浙江省金华市义乌市稠城街道稠州北路100号]", texts(saved).toString());
        saved.performItemClick(saved.getChildAt(0), 0, 0);
        View row = detail.findViewById(R.id.add_select);
        Screens.run(() -> texts(row).contains("现在下单，预计今天21:00前送达"), 100, 20000);
        assertEquals("至义乌市:", texts(row).get(0));
    }

    @Test
    public void detailShowsItsCouponsAndTheBrandsOtherProducts() throws Exception {
        // 24盒装 of 田园纯牛奶: the brand's other listed sku is the 12盒装
        Activity detail = open("1002", "P100");
        // The recommendations load after the detail, so the test waits for the other sku of the
        // brand to appear.
        Screens.run(() -> texts(detail.findViewById(R.id.brand_recommend_re)).contains("田园纯牛奶 250ml 12盒装"), 100, 20000);
        List<String> recommended = texts(detail.findViewById(R.id.brand_recommend_re));
        assertTrue(recommended.toString(), recommended.contains("¥39.90"));
        // The sku being viewed is left out of its own brand recommendations.
        assertTrue(recommended.toString(), !recommended.contains("田园纯牛奶 250ml 24盒装"));

        // The coupon row is read without waiting; it must already show the red packet by the time
        // the recommendations have arrived.
        List<String> coupons = texts(detail.findViewById(R.id.store_coupon_re));
        assertTrue(coupons.toString(), coupons.contains("新人红包"));
    }

    /**
     * The detail shows each word of its bottom bar once and its share picture; 默认 | 销量 | 价格 belong to the
     * product list pulled up under the detail, the second page, below the detail's screen.
     */
    @Test
    public void detailShowsItsBarOnceAndKeepsTheSortWordsOnTheListPage() throws Exception {
        Activity detail = open("3001", "P300");
        List<String> shown = texts(detail.getWindow().getDecorView());
        for (String word : new String[] {"客服", "进入店铺", "收藏", "立即购买"}) {
            // Each bar word must appear exactly once on the whole screen; a frequency of 2 would
            // mean a duplicated bar.
            assertEquals(word + " in " + shown, 1, Collections.frequency(shown, word));
        }
        ImageView share = (ImageView) detail.findViewById(R.id.product_detail_share);
        assertTrue(share.getDrawable() != null && share.getWidth() > 0);
        // the first promotion row, laid out, shows its name (past its margin) beside its type, not over it
        ViewGroup proms = (ViewGroup) detail.findViewById(R.id.detail_promotion_Linear);
        // The test waits until the first row exists and no layout is pending, so getLeft and
        // getRight hold real positions.
        Screens.run(() -> proms.getChildCount() > 0 && !proms.isLayoutRequested(), 100, 20000);
        View promType = proms.getChildAt(0).findViewById(R.id.prom_type);
        View promName = proms.getChildAt(0).findViewById(R.id.prom_name);
        // The name's left margin is taken off its left edge before comparing with the type's right
        // edge. For example, a type ending at 80 and a name at 88 with margin 8 give 80 ≥ 80,
        // which passes.
        int gap = ((ViewGroup.MarginLayoutParams) promName.getLayoutParams()).leftMargin;
        assertTrue(promType.isShown() && promName.getLeft() - gap >= promType.getRight());

        View pages = detail.findViewById(R.id.double_view);
        View listPage = detail.findViewById(R.id.list_all);
        for (int id : new int[] {R.id.filter_default, R.id.amount_re, R.id.price_re}) {
            View sort = detail.findViewById(id);
            // The loop climbs the parents of each sort control and stops at the list page. The
            // assertion below holds only if the list page is an ancestor.
            while (sort != null && sort != listPage) {
                sort = (View) sort.getParent();
            }
            assertTrue(sort == listPage);
        }
        // The list page starts at or below the container's own height, and the container is not
        // scrolled. The sort words are therefore below the first page.
        assertTrue(pages.getHeight() > 0 && listPage.getTop() >= pages.getHeight() && pages.getScrollY() == 0);
    }

    /** The detail as the product list opens it (SKU_ID, PROD_ID). */
    private static Activity open(String skuId, String prodId) throws Exception {
        // The intent carries the same two extras the product list sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("SKU_ID", skuId);
        intent.putExtra("PROD_ID", prodId);
        Activity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Polling for "已售" in the joined screen text is the only wait before each test goes on.
        Screens.run(() -> joined(detail).contains("已售"), 100, 20000);
        return detail;
    }

    /**
     * Joining with " | " lets contains() match a word anywhere in one string, including inside a
     * longer text such as a sold count.
     */
    private static String joined(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
