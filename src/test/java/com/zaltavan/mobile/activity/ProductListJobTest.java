/*
 * Drives ProductListActivity and the category tab of MainActivity under Robolectric against the
 * MallServerRule server. The tests cover category tiles, the category bar, grid mode, add to cart
 * from a row for guests and users, and brand and attribute tags. Each test opens or follows
 * activities, hands Screens.run a condition on the visible texts, then asserts on what
 * Screens.texts collects. The private helpers find views by their text: row gives a ListView child
 * index, shown and tap find and click text views, and joined flattens a window's texts for
 * contains checks and messages. Tests that need a user call UserModule2 Login and read its answer
 * from an Inbox before opening the list.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.MallServerRule.serverCartQuantity;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product list against the mall stand-in: category tiles, its category bar, grid mode, add to cart from a row, brand and attribute tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProductListJobTest {

    /**
     * JUnit 4 makes a new test class instance for every test method, so each test gets its own
     * MallServerRule, and the server carts and state that tests read start from that rule.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void categoryTileOpensItsProductsUnderItsSameLevelBar() throws Exception {
        // The location property is set before the splash launches and removed in the finally
        // block, so it is gone after this test whether it passes or fails.
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
        try {
            Activity splash = Screens.launch();
            // peekNextStartedActivity leaves the queued intent in place, so Screens.follow on the
            // next line can still take it.
            Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
            MainActivity main = (MainActivity) Screens.follow(splash);
            View root = main.getWindow().getDecorView();
            Screens.run(() -> texts(root).contains("义乌站已开通"), 100, 20000);
            ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(1).performClick();
            Screens.run(() -> texts(root).contains("生鲜水果"), 100, 20000);
            ListView firstLevel = (ListView) main.findViewById(R.id.product_classify_list);
            // row searches only the laid-out children, so fruit is a child index; it is also
            // passed as the adapter position, which matches while the list sits at its top.
            int fruit = row(firstLevel, "生鲜水果");
            firstLevel.performItemClick(firstLevel.getChildAt(fruit), fruit, 0);
            // shown needs a visible TextView whose trimmed text equals 时令水果, so this condition
            // holds only once the second-level tile is on screen.
            Screens.run(() -> shown(root, "时令水果") != null, 100, 20000);
            // the trailing filler section shows no title bar; the category sections do
            ListView sections = (ListView) main.findViewById(R.id.product_classify_content_listview);
            // getView is called with a null convertView, so each call inflates a fresh view for
            // that position: the last position is the trailing filler and position 0 the first
            // category section.
            int last = sections.getAdapter().getCount() - 1;
            assertEquals(View.GONE, sections.getAdapter().getView(last, null, sections)
                    .findViewById(R.id.product_classify_title_layout).getVisibility());
            assertEquals(View.VISIBLE, sections.getAdapter().getView(0, null, sections)
                    .findViewById(R.id.product_classify_title_layout).getVisibility());

            // The tile's name is a TextView nested inside the tile layout; climbing parents until
            // the productclassfy_gv_item_layou id reaches the view that is clicked to open the
            // list.
            View tile = shown(root, "时令水果");
            while (tile.getId() != R.id.productclassfy_gv_item_layou) {
                tile = (View) tile.getParent();
            }
            tile.performClick();
            Activity list = Screens.follow(main);
            Screens.run(() -> joined(list).contains("果园红富士苹果 5斤装"), 100, 20000);
            // the bar comes in its own answer, which may arrive after the list
            Screens.run(() -> "[生鲜水果, 时令水果]".equals(texts(list.findViewById(R.id.classify_lin)).toString()), 100, 20000);
            // The message argument is the whole window text, so a failure prints what the list
            // showed; a product from another category must be absent.
            assertFalse(joined(list), joined(list).contains("好味坚果礼盒"));
        } finally {
            System.clearProperty("baidu.location");
        }
    }

    @Test
    public void categoryBarListsTheTappedCategoryAndGridModeShowsTheProducts() throws Exception {
        Activity list = categoryList();
        View bar = list.findViewById(R.id.classify_lin);
        // The bar's texts are compared as a list string, so order and count both matter: exactly
        // the tapped category 食品饮料 followed by its two subcategories.
        Screens.run(() -> "[食品饮料, 休闲零食, 牛奶乳品]".equals(texts(bar).toString()), 100, 20000);

        // After 牛奶乳品 only the milk product may remain, and tapping 食品饮料 afterwards brings the nut
        // box back.
        tap(shown(bar, "牛奶乳品"));
        Screens.run(() -> joined(list).contains("田园纯牛奶 250ml 12盒装") && !joined(list).contains("好味坚果礼盒"), 100, 20000);
        tap(shown(bar, "食品饮料"));
        Screens.run(() -> joined(list).contains("好味坚果礼盒"), 100, 20000);

        // the rows show once: the grid stays hidden until the list-type switch
        View grid = list.findViewById(R.id.prod_grid);
        // Collections.frequency over every window text must find the name once, so the rows and
        // the grid do not both show it; isShown then confirms the grid is not visible before the
        // switch.
        assertEquals(joined(list), 1, Collections.frequency(texts(list.getWindow().getDecorView()), "好味坚果礼盒 750g"));
        assertFalse(grid.isShown());
        // product_list_type switches to the grid; ¥88.00 in the grid's texts is the condition
        // given to Screens.run, and ¥39.90 is then checked among the grid's texts.
        list.findViewById(R.id.product_list_type).performClick();
        Screens.run(() -> texts(grid).contains("¥88.00"), 100, 20000);
        List<String> cells = texts(grid);
        assertTrue(cells.toString(), cells.contains("好味坚果礼盒 750g") && cells.contains("田园纯牛奶 250ml 12盒装"));
        assertTrue(cells.toString(), cells.contains("¥39.90"));
    }

    @Test
    public void rowAddToCartKeepsTheItemForAGuest() throws Exception {
        Activity list = categoryList();
        // No login happens first, so the add goes to the device cart, which guestCartQuantity
        // reads back expecting sku 2001 at count 1.
        addFromRow(list, "好味坚果礼盒 750g");
        // kept on the device (the logged-out cart), as the cart tab reads it
        Screens.run(() -> guestCartQuantity("2001") == 1, 100, 20000);
    }

    @Test
    public void rowAddToCartPutsTheItemInTheUsersCart() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // Login answers through the Inbox; next() yields the message whose what must be
        // LOGIN_SUCCESS before the list opens as that user.
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.next().what);
        Activity list = categoryList();
        addFromRow(list, "田园纯牛奶 250ml 12盒装");
        // serverCartQuantity reads the server rule's cart, so sku 1001 must reach count 1 on the
        // server, not only on the device.
        Screens.run(() -> serverCartQuantity("1001") == 1, 100, 20000);
    }

    /** demo's cart holds 29 of 好味坚果礼盒 (stock 30): a row's "+" asks canBuy for 30, the line's count after the add. */
    @Test
    public void rowAddToCartCountsTheLineAlreadyInTheCart() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.next().what);
        Product2 line = new Product2();
        line.setSkuId("2001");
        line.setCount(29);
        CartGroup group = new CartGroup();
        group.setProducts(new ArrayList<>(List.of(line)));
        // getCartList answers into the same Inbox; the next message's obj is a HashMap whose
        // cartList entry holds the server's view of the single line for sku 2001 at count 29.
        CartModule2.getInstance().getCartList(new ArrayList<>(List.of(group)), inbox, null);
        // as CartTask keeps the stand-in's answer on the device
        ZaltaVanApp.getDataManager().saveCart(ZaltaVanApp.getInstance().getUid(), (ArrayList) ((HashMap) inbox.next().obj).get("cartList"));
        Activity list = categoryList();
        addFromRow(list, "好味坚果礼盒 750g");
        // Worked: 29 already in the cart plus the row's single add gives 30, equal to the stock of
        // 30, and both the server cart and the device cart must reach 30.
        Screens.run(() -> serverCartQuantity("2001") == 30 && MallServerRule.deviceCartQuantity("2001") == 30, 100, 20000);
    }

    @Test
    public void brandAndAttributeTagsNarrowTheList() throws Exception {
        Activity list = categoryList();
        View tags = list.findViewById(R.id.tag_lin);
        Screens.run(() -> shown(tags, "好味") != null, 100, 20000);
        // containsAll only needs the two brands and two attributes to be present somewhere among
        // the tag texts, in any order.
        assertTrue(texts(tags).toString(), texts(tags).containsAll(List.of("田园", "好味", "12盒装", "750g")));

        shown(tags, "田园").performClick();
        Screens.run(() -> joined(list).contains("田园纯牛奶 250ml 12盒装") && !joined(list).contains("好味坚果礼盒"), 100, 20000);

        // the chosen tag sits in the search bar; a tap there drops it
        View chosen = list.findViewById(R.id.tag_linear);
        // After the pick 田园 also appears in tag_linear; searching only under chosen clicks that
        // copy, and the nut box coming back shows the brand filter was dropped.
        shown(chosen, "田园").performClick();
        Screens.run(() -> joined(list).contains("好味坚果礼盒"), 100, 20000);

        Screens.run(() -> shown(tags, "750g") != null, 100, 20000);
        // The attribute tag 750g narrows the list the other way: only the 750g nut box may show
        // and no 田园纯牛奶.
        shown(tags, "750g").performClick();
        Screens.run(() -> joined(list).contains("好味坚果礼盒 750g") && !joined(list).contains("田园纯牛奶"), 100, 20000);
    }

    /** Opened from the splash advert, the list destroyed as a turn does (not finishing) starts no main screen over its new copy. */
    @Test
    public void welcomeListDestroyedByATurnStartsNoMainScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("SC_ID", "1");
        intent.putExtra("wel_from", "WelcomeActivity");
        // The lifecycle runs setup, pause, stop and destroy with no finish call, so the activity
        // is torn down as on a configuration change while carrying the wel_from extra.
        Activity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().pause().stop().destroy().get();
        // getNextStartedActivity returns null only when nothing was started during the whole
        // lifecycle, onDestroy included.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** The list as the category tab opens category 1 (食品饮料: 田园纯牛奶 and 好味坚果礼盒). */
    private static Activity categoryList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra("SC_ID", "1");
        // setup takes the activity through create, start and resume; the method returns only after
        // both products of category 1 are in the window's texts.
        Activity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        Screens.run(() -> joined(list).contains("好味坚果礼盒") && joined(list).contains("田园纯牛奶"), 100, 20000);
        return list;
    }

    private static void addFromRow(Activity list, String name) {
        ListView rows = (ListView) list.findViewById(R.id.prod_list);
        // A name not among the laid-out rows gives -1 from row, getChildAt(-1) returns null, and
        // the findViewById call on it throws, ending the test.
        rows.getChildAt(row(rows, name)).findViewById(R.id.cart_add).performClick();
    }

    /** Taps a category of the bar (the bar item holds its name). */
    private static void tap(View name) {
        ((View) name.getParent()).performClick();
    }

    /**
     * Adds up the count of every item with this sku across all groups of the stored cart list, so
     * a sku split over groups is summed; a sku not present gives 0.
     */
    private static int guestCartQuantity(String skuId) {
        int quantity = 0;
        for (Object group : ZaltaVanApp.getDataManager().loadCartList("")) {
            for (Product2 item : ((CartGroup) group).getItems()) {
                quantity += skuId.equals(item.getSkuId()) ? item.getCount() : 0;
            }
        }
        return quantity;
    }

    /**
     * Searches only the ListView's current child views, not its adapter, and returns the first
     * child whose texts hold text as an exact element, or -1.
     */
    private static int row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The shown TextView under root whose text is text, or null. */
    private static View shown(View root, String text) {
        // Text is trimmed before the comparison and hidden views never match, so a copy of the
        // text inside a hidden grid is passed over.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first match in that order is
            // returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String joined(Activity activity) {
        // The " | " separator keeps separate texts apart while contains checks still find a full
        // or partial product name inside one string.
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }
}
