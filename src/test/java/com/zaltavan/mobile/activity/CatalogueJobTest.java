/*
 * Drives the catalogue screens with no login step: category 1's product list, a product's detail
 * opened from its list row, add to cart from that detail, and search by hot words and keyword.
 * Content is polled through Screens.run on joined, which joins every visible text with " | ", so
 * one match can span neighbouring views, as in "重量 | 750g". The tall screen qualifier lets more
 * product rows be laid out as ListView children, which openDetailFromList scans one by one.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;

import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The catalogue jobs against the mall stand-in: a category's list, a product's detail, add to cart, search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CatalogueJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();


    @Test
    public void categoryListShowsItsSeedProductsWithPrices() throws Exception {
        // as the category tab opens a category (SecondClassifyHandler case 5); category 1 holds P100 and P200
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        // SC_ID "1" names the category; it holds the nut box and the milk, but not the apples.
        intent.putExtra("SC_ID", "1");
        Activity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();

        Screens.run(() -> joined(list).contains("好味坚果礼盒"), 100, 20000);
        String shown = joined(list);
        assertTrue(shown, shown.contains("田园纯牛奶 250ml"));
        // Both list prices are shown with two decimals, 88.00 and 39.90.
        assertTrue(shown, shown.contains("88.00") && shown.contains("39.90"));
        assertTrue(shown, !shown.contains("果园红富士苹果"));
    }

    @Test
    public void productClickInTheListOpensItsDetailWithNameAndPrice() throws Exception {
        Activity detail = openDetailFromList();
        String shown = joined(detail);
        assertTrue(shown, shown.contains("好味坚果礼盒"));
        // The detail shows the price 88.00 and 128.00, each with a ¥ sign.
        assertTrue(shown, shown.contains("¥88.00") && shown.contains("¥128.00"));
        assertTrue(shown, shown.contains("六种坚果每日一包"));
        // its spec row: the product's spec name and the sku's value
        assertTrue(shown, shown.contains("重量 | 750g"));
    }

    @Test
    public void addToCartFromTheDetailPutsTheSkuInTheCart() throws Exception {
        Activity detail = openDetailFromList();
        TextView badge = (TextView) detail.findViewById(R.id.list_cart_num);
        // Before the add, the badge is either hidden or shows something other than "1"; a hidden
        // badge counts as an empty text.
        assertNotEquals("1", badge.isShown() ? badge.getText().toString() : "");

        detail.findViewById(R.id.cart_add).performClick();
        ProductDetailActivity d = (ProductDetailActivity) detail;
        assertTrue(badge.isShown());
        // The badge updates as soon as the click returns, before the server's cart reply arrives.
        assertEquals("1", badge.getText().toString());
        // the cart goes to the stand-in (queryCartList); the screen's cart list is its priced reply
        Screens.run(() -> cartQuantity(d.orderList, "2001") == 1, 100, 20000);
    }

    @Test
    public void searchShowsHotWordsAndAKeywordFindsItsProduct() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        // Hot words load from the server; 坚果 and 抽纸 must both appear.
        Screens.run(() -> joined(search).contains("坚果"), 100, 20000);
        assertTrue(joined(search), joined(search).contains("抽纸"));

        EditText edit = (EditText) search.findViewById(R.id.search_edit);
        edit.requestFocusFromTouch();
        // The field gets focus as a touch would give it, and is recorded as the activity's current
        // focus before Enter is dispatched.
        shadowOf(search).setCurrentFocus(edit);
        edit.setText("苹果");
        // Only the key-down half of Enter is sent, which is enough to start the search screen that
        // follow then builds.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity results = Screens.follow(search);
        Screens.run(() -> joined(results).contains("果园红富士苹果 5斤装"), 100, 20000);
        String shown = joined(results);
        assertTrue(shown, shown.contains("29.80"));
        // The results for 苹果 must exclude products that do not match, such as the nut box.
        assertTrue(shown, !shown.contains("好味坚果礼盒"));
    }

    /**
     * Returns the count of the first item whose sku matches across all cart groups, or 0 when the
     * sku is absent so the poll keeps waiting.
     */
    private static int cartQuantity(List<?> cart, String skuId) {
        for (Object group : cart) {
            for (Product2 item : ((CartGroup) group).getItems()) {
                if (skuId.equals(item.getSkuId())) {
                    return item.getCount();
                }
            }
        }
        return 0;
    }

    /** Opens category 1's list and clicks its row of 好味坚果礼盒 (sku 2001, one sku, so add to cart adds it directly). */
    private Activity openDetailFromList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("SC_ID", "1");
        Activity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        Screens.run(() -> joined(list).contains("好味坚果礼盒"), 100, 20000);
        ListView products = (ListView) list.findViewById(R.id.prod_list);
        int row = 0;
        // Rows are matched on the combined name and spec text "好味坚果礼盒 750g".
        while (!texts(products.getChildAt(row)).contains("好味坚果礼盒 750g")) {
            row++;
        }
        // The click passes the real row view, position and id 0, as a tap on that row would.
        products.performItemClick(products.getChildAt(row), row, 0);
        Activity detail = Screens.follow(list);
        // The detail fills in after its data loads, so the test waits for the price before
        // returning.
        Screens.run(() -> joined(detail).contains("¥88.00"), 100, 20000);
        return detail;
    }

    /**
     * The " | " separator keeps neighbouring texts apart, so a match cannot join the end of one
     * view with the start of the next.
     */
    private static String joined(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        return String.join(" | ", texts);
    }
}
