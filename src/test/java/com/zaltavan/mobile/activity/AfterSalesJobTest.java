/*
 * Walks user demo's shipped order O900001 through the after-sales screens against the
 * MallServerRule server: detail, logistics, confirming receipt, a goods return and the return
 * list. It also checks ReturnGoodsListAdapter on its own inside a bare activity. A login through
 * UserModule2 must succeed before each test. receivedDetail confirms receipt first because the
 * return path starts from a received order. Screens are opened with Screens.open and extras, or
 * built from the intent the previous screen started. Results are checked both on screen and in the
 * server's order record read through orderOf.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.MallServerRule.orderOf;
import static com.zaltavan.mobile.testing.Screens.open;
import static com.zaltavan.mobile.testing.Screens.shows;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.ReturnGoodsListAdapter;
import com.zaltavan.mobile.model.Commodity;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** After-sales jobs of user demo against the mall stand-in: order detail, logistics, receipt, return. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesJobTest {

    /**
     * The tests rely on the seed holding order O900001 with one item, shipped and not yet
     * received, at the start of each test.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void login() throws Exception {
        // as LoginFragment.login does; UserModule2 keeps the session on ZaltaVanApp
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        // The message's obj is the failure text, so a refused login shows the server's reason.
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);
    }

    /** The order list's item click opens the detail with the order id. */
    @Test
    public void orderDetailShowsItemsTotalAndStatus() throws Exception {
        // shows() waits until the item name appears, which means the order detail has loaded.
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", "O900001");
        shows(detail, "好味坚果礼盒");
        List<String> texts = texts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("O900001"));
        assertTrue(texts.toString(), texts.contains("x 1"));
        assertTrue(texts.toString(), texts.contains("待收货"));
        // The total is worked out as 88 for the goods plus 5 for delivery, giving 93, shown with
        // two decimals.
        assertTrue(texts.toString(), texts.contains("93.00")); // 88 goods + 5 delivery
    }

    @Test
    public void logisticsShowsTheTraceOfAShippedOrder() throws Exception {
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", "O900001");
        shows(detail, "好味坚果礼盒");
        // The logistics screen is started with startActivity, not for a result, so
        // getNextStartedActivity returns its intent.
        detail.findViewById(R.id.check_wuliu).performClick();
        Intent sent = shadowOf(detail).getNextStartedActivity();
        Activity logistics = Robolectric.buildActivity(LogisticsActivity.class, sent).setup().get();
        shows(logistics, "义乌分拣中心 已揽件");
        assertTrue(texts(logistics.getWindow().getDecorView()).contains("稠城街道 派送中，快递员 13700000000"));
    }

    @Test
    public void confirmingReceiptMarksTheOrderReceived() throws Exception {
        // The visible check_pingjia button shows that the screen updated itself after receipt, and
        // not only the server.
        Activity detail = receivedDetail();
        assertEquals("8", orderOf("O900001").optString("status")); // received
        assertEquals(View.VISIBLE, detail.findViewById(R.id.check_pingjia).getVisibility());
    }

    /** From the received order's item, a goods return: the stand-in records it and the return list shows the order so. */
    @Test
    public void returnRequestOfAReceivedOrderShowsInTheReturnList() throws Exception {
        Activity detail = receivedDetail();
        ListView items = (ListView) detail.findViewById(R.id.pay_orderss_list);
        // getView(0, null, items) inflates row 0 straight from the adapter, so its button works
        // even when the ListView has not laid out any rows.
        items.getAdapter().getView(0, null, items).findViewById(R.id.return_apply).performClick();
        Activity type = Robolectric.buildActivity(ReturnTypeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertTrue(texts(type.getWindow().getDecorView()).containsAll(Arrays.asList("退货退款", "仅退款")));
        type.findViewById(R.id.return_goods_layout).performClick();
        Activity goods = Robolectric.buildActivity(ReturnGoodsListActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) goods.findViewById(R.id.return_goods_recycler);
        // Waiting for more than one child and then using child 1 expects one row ahead of the
        // first goods row.
        Screens.run(() -> rows.getChildCount() > 1, 100, 20000);
        rows.getChildAt(1).findViewById(R.id.return_num_plus).performClick(); // return 1 piece
        ((ReturnGoodsListActivity) goods).descEdit.setText("坚果受潮");
        goods.findViewById(R.id.return_goods_commit).performClick();
        Screens.run(goods::isFinishing, 100, 20000);
        JSONObject returned = orderOf("O900001");
        // The server records the return in the order itself: status, reason and the returned items
        // with their counts.
        assertEquals("6", returned.optString("status")); // returned
        assertEquals("坚果受潮", returned.optString("returnReason"));
        assertEquals("O900001-1:1", returned.optString("returnItems"));

        ReturnListActivity returns = (ReturnListActivity) open(ReturnListActivity.class);
        shows(returns, "好味坚果礼盒");
        // The list carries the order's status code in productSpec, so "6" here matches the status
        // stored above.
        assertEquals("6", ((Order2) returns.orders.get(0)).getProductSpec());

        // the returned item's row opens the return detail: status, returned pieces and reason from the stand-in's record
        Screens.run(() -> returns.expandableList.isGroupExpanded(0), 100, 20000);
        // Flat position 1 is the first child under group 0, which is why the wait for group 0 to
        // expand comes first.
        returns.expandableList.performItemClick(null, 1, 0);
        Activity returnDetail = Robolectric.buildActivity(ReturnDetailedActivity.class, shadowOf(returns).getNextStartedActivity()).setup().get();
        shows(returnDetail, "好味坚果礼盒");
        assertTrue(texts(returnDetail.getWindow().getDecorView()).containsAll(Arrays.asList("O900001", "已退货", "退货数量：1件", "退货原因：坚果受潮")));
    }

    /** The return form, shown with its photo grid's add cell, pops up no toast. */
    @Test
    public void returnFormShowsWithoutAToast() throws Exception {
        Activity detail = receivedDetail();
        ListView items = (ListView) detail.findViewById(R.id.pay_orderss_list);
        items.getAdapter().getView(0, null, items).findViewById(R.id.return_apply).performClick();
        Activity type = Robolectric.buildActivity(ReturnTypeActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        type.findViewById(R.id.return_goods_layout).performClick();
        // The reset happens just before the form is built, so only toasts from building and
        // scrolling the form count.
        ShadowToast.reset();
        Activity goods = Robolectric.buildActivity(ReturnGoodsListActivity.class, shadowOf(type).getNextStartedActivity()).setup().get();
        RecyclerView rows = (RecyclerView) goods.findViewById(R.id.return_goods_recycler);
        Screens.run(() -> rows.getChildCount() > 1, 100, 20000);
        // Scrolling to the last position brings the photo grid into layout, which lets its add
        // cell bind.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.run(() -> ((ReturnGoodsListActivity) goods).photoGrid.getChildCount() > 0, 100, 20000);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** The return rows with a footer and no header: every item shows from the first row, the footer stays itself. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void returnRowsWithoutAHeaderShowEveryItem() throws Exception {
        // Views are laid out only when they are attached to a window, so a bare activity hosts the
        // adapter.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Commodity> goods = new ArrayList<>();
        for (String name : new String[] {"好味坚果礼盒", "田园纯牛奶"}) {
            Commodity c = new Commodity();
            c.setProdTitle(name);
            c.setNum("2");
            c.setMinOrder(1);
            goods.add(c);
        }
        ReturnGoodsListAdapter adapter = new ReturnGoodsListAdapter(host, goods, "-1", ImageLoader.getInstance());
        adapter.setFooterView(new TextView(host));
        RecyclerView rows = show(host, adapter);
        // Three children means the two goods rows plus the footer. Reading the names at children 0
        // and 1 proves that no header shifts the items.
        Screens.run(() -> rows.getChildCount() == 3, 100, 20000);
        assertEquals(Arrays.asList("好味坚果礼盒", "田园纯牛奶"), Arrays.asList(text(rows, 0), text(rows, 1)));
    }

    /** A return row at its cap: plus greys out and minus stays live, as the quantity it shows says. */
    @Test
    public void returnRowButtonsFollowItsQuantity() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Commodity c = new Commodity();
        c.setProdTitle("好味坚果礼盒");
        c.setNum("2");
        // With num and minOrder both 2, the test expects the row to be at its cap: plus gets
        // add_backgrond and minus gets cart_deduce_img.
        c.setMinOrder(2);
        RecyclerView rows = show(host, new ReturnGoodsListAdapter(host, new ArrayList<>(Arrays.asList(c)), "-1", ImageLoader.getInstance()));
        Screens.run(() -> rows.getChildCount() == 1, 100, 20000);
        View row = rows.getChildAt(0);
        assertEquals(R.drawable.add_backgrond, shadowOf(row.findViewById(R.id.return_num_plus).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cart_deduce_img, shadowOf(row.findViewById(R.id.return_num_minus).getBackground()).getCreatedFromResId());
    }

    /** A return list keeps its own selection when another return list is built meanwhile. */
    @Test
    public void returnRowsKeepTheirSelectionBesideAnotherList() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Commodity c = new Commodity();
        c.setProdTitle("好味坚果礼盒");
        c.setNum("1");
        ArrayList<Commodity> goods = new ArrayList<>(Arrays.asList(c));
        RecyclerView rows = show(host, new ReturnGoodsListAdapter(host, goods, "0", ImageLoader.getInstance()));
        Screens.run(() -> rows.getChildCount() == 1, 100, 20000);
        // A second adapter is built over the same list with "-1". Row 0 is then rebound and must
        // still show the selection that its own adapter was given with "0".
        new ReturnGoodsListAdapter(host, goods, "-1", ImageLoader.getInstance());
        rows.getAdapter().notifyItemChanged(0);
        // Waiting until no layout is pending ensures the rebind requested by notifyItemChanged has
        // run before the drawable is read.
        Screens.run(() -> !rows.isLayoutRequested(), 100, 20000);
        assertEquals(R.drawable.check_selected, shadowOf(rows.getChildAt(0).findViewById(R.id.select_product).getBackground()).getCreatedFromResId());
    }

    /**
     * Without a LayoutManager a RecyclerView lays out no rows. setContentView attaches the list so
     * that it is measured.
     */
    private static RecyclerView show(Activity host, ReturnGoodsListAdapter adapter) {
        RecyclerView rows = new RecyclerView(host);
        rows.setLayoutManager(new LinearLayoutManager(host));
        rows.setAdapter(adapter);
        host.setContentView(rows);
        return rows;
    }

    /**
     * Uses the child index as the row, which matches the adapter position only while the list is
     * scrolled to the top.
     */
    private static String text(RecyclerView rows, int row) {
        return ((TextView) rows.getChildAt(row).findViewById(R.id.return_product_name)).getText().toString();
    }

    /** The seed's shipped order, received through the detail's confirm button and its notice's "确认". */
    private static Activity receivedDetail() throws Exception {
        Activity detail = open(MobileOrderByDetailedActivity.class, "orderId", "O900001");
        shows(detail, "好味坚果礼盒");
        detail.findViewById(R.id.confirm_pay).performClick();
        // zaltavan_no is the notice's confirming button. The wait ends when the reloaded order's
        // productSpec reads "c".
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_no).performClick();
        Screens.run(() -> "c".equals(order(detail)), 100, 20000);
        return detail;
    }

    private static String order(Activity detail) {
        Order2 o = ((MobileOrderByDetailedActivity) detail).order;
        // The order is null until the detail has loaded, so the wait's comparison returns false
        // until then.
        return o == null ? null : o.getProductSpec();
    }
}
