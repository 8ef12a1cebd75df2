/*
 * Drives the user-centre screens (address book, new-address form, favourites, browsing history and
 * coupons) under Robolectric, against the server that MallServerRule holds, after the @Before
 * login as demo. Each test builds its activity with open() or an explicit intent, presses views,
 * and checks either the screen's texts or the JSON that MallServerRule.state() returns. pick() and
 * row(String) find rows of the list dialog that is showing, and row(ListView, String) finds
 * attached list rows by their text. click() presses every TextView under a root whose text
 * matches.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.shows;
import static com.zaltavan.mobile.testing.MallServerRule.serverCartQuantity;
import static com.zaltavan.mobile.testing.MallServerRule.deviceCartQuantity;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.content.Intent;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Coupon2;
import com.zaltavan.mobile.model.Coupon3;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The user centre's pages, opened with the intents the profile tab sends, for user demo against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Runs before each test, so every screen opens with the demo session already set.
     */
    @Before
    public void login() throws Exception {
        // as LoginFragment.login does; UserModule2 keeps the session on ZaltaVanApp
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // Same call and arguments as the login screen uses; the Inbox collects the reply as a
        // Message.
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        // The reply's obj is the failure message, so a failed login shows the server's answer
        // rather than only the mismatched code.
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);
    }

    @Test
    public void addressListShowsTheSeedAddress() throws Exception {
        Activity list = open(MobileAddrListActivity.class, Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        shows(list, "张三");
        // The row joins the region names and the street with no separators, so contains() needs
        // the exact joined string.
        assertTrue(texts(list.getWindow().getDecorView()).contains("浙江省金华市义乌市稠城街道稠州北路100号"));
    }

    /** A second address (saved as AddrCreateActivity saves it) is made the default, then the old one is deleted. */
    @Test
    public void settingDefaultAndDeletingChangeTheAddressBook() throws Exception {
        // The Coupon2's fields are the ones the address form fills; its couponName later appears
        // as the book's receiver.
        Coupon2 second = new Coupon2();
        second.setCouponName("王五");
        second.setUpdatedAt("13900000003");
        second.setUsageRule("江东路9号");
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        CartModule2.getInstance().editUserAddress(inbox, second);
        // Saved on the server before the list opens, so the list's first load already holds both
        // addresses.
        assertEquals(CartModule2.EDIT_ADDR_SUCCESS, inbox.next().what);
        MobileAddrListActivity list = (MobileAddrListActivity) open(MobileAddrListActivity.class, Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // addresses is filled by the activity's own request, so the test waits for it rather than
        // reading it at once.
        Screens.run(() -> list.addresses.size() == 2, 100, 20000);

        // The test does not fix the order of the two rows, so it finds the new one by its name.
        int row = "王五".equals(list.addresses.get(0).getCouponName()) ? 0 : 1;
        // getView with a null convertView builds a new row for that position; the row need not be
        // attached for its button's click handler to run.
        list.adapter.getView(row, null, list.addressList).findViewById(R.id.address_set_default).performClick();
        // Once the default is set, the list is reloaded with the new default first and its
        // getScope() equal to "1".
        Screens.run(() -> "王五".equals(list.addresses.get(0).getCouponName()) && "1".equals(list.addresses.get(0).getScope()), 100, 20000);
        // After that reorder, row 1 is the old address.
        list.adapter.getView(1, null, list.addressList).findViewById(R.id.address_delete).performClick();
        // Idles the main looper so the delete confirmation is showing before getLatestDialog()
        // reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.zaltavan_yes).performClick();
        Screens.run(() -> list.addresses.size() == 1, 100, 20000);
        // Checks the server's book too, not only the screen: one address left, receiver 王五, marked
        // default.
        JSONArray book = MallServerRule.state().getJSONArray("addresses");
        assertEquals(1, book.length());
        assertEquals("王五", book.getJSONObject(0).getString("receiver"));
        assertEquals("1", book.getJSONObject(0).getString("isDefault"));
    }

    /** The confirm-order page opens the new-address screen without extras; the saved address is then listed. */
    @Test
    public void addingAnAddressShowsItInTheList() throws Exception {
        MobileNewAddrActivity add = (MobileNewAddrActivity) open(MobileNewAddrActivity.class, 0);
        add.nameEdit.setText("李四");
        add.phoneEdit.setText("13900000002");
        add.descEdit.setText("北苑路8号");
        // Opens the region picker; its three list dialogs are reached through regionPicker, so
        // pick() is given that Dialog.
        add.findViewById(R.id.address_set_layout).performClick();
        pick(add.regionPicker, R.id.address_province_set, "浙江省");
        pick(add.regionPicker, R.id.address_city_set, "金华市");
        pick(add.regionPicker, R.id.address_district_set, "义乌市");
        add.regionPicker.findViewById(R.id.certain).performClick();
        // districtRegion is only set after the picker's certain button has been handled.
        Screens.run(() -> add.districtRegion != null, 100, 20000);
        // The town list opens from the activity's own layout, so this time the activity is the
        // owner passed to pick().
        pick(add, R.id.town_set_layout, "北苑街道");
        // The save button is found by its string resource text, not by id.
        click(add.getWindow().getDecorView(), add.getString(R.string.save));
        // The activity finishes only after the server accepts the address.
        Screens.run(add::isFinishing, 100, 20000);

        Activity list = open(MobileAddrListActivity.class, Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        shows(list, "李四");
        assertTrue(texts(list.getWindow().getDecorView()).contains("浙江省金华市义乌市北苑街道北苑路8号"));
    }

    @Test
    public void favouritesShowTheSeedFavourite() throws Exception {
        Activity fav = open(ProductFavActivity.class, 0);
        shows(fav, "好味坚果礼盒");
        assertTrue(texts(fav.getWindow().getDecorView()).contains("¥88.00"));
    }

    /** A favourite's cart button puts it in the cart (the page's cart count shows it); a long press unfollows it. */
    @Test
    public void favouriteRowAddsToCartAndLongPressUnfollows() throws Exception {
        ProductFavActivity fav = (ProductFavActivity) open(ProductFavActivity.class, 0);
        shows(fav, "好味坚果礼盒");
        ListView list = fav.pullToRefreshList.getList();
        // Only rows attached to the ListView are searched; a row outside them fails with an
        // AssertionError.
        View row = row(list, "好味坚果礼盒");
        row.findViewById(R.id.cart_add).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The page's cart count is read after one 100 ms idle, before the server copy has caught
        // up.
        assertEquals("1", ((TextView) fav.findViewById(R.id.list_cart_num)).getText().toString());
        // the line reaches the user's cart in the stand-in and the device's copy of it
        Screens.run(() -> serverCartQuantity("2001") == 1 && deviceCartQuantity("2001") == 1, 100, 20000);

        // Found again because the list may rebuild its rows after the add.
        row = row(list, "好味坚果礼盒");
        // Calls the long-click listener directly with the row's position and an id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).containsAll(Arrays.asList("取消收藏", "取消")));
        dialog.findViewById(R.id.item_dialog_detailed).performClick();
        // The empty layout becomes visible once the favourites list is empty.
        Screens.run(() -> fav.emptyLayout.getVisibility() == View.VISIBLE, 100, 20000);
        assertEquals("[]", MallServerRule.state().getJSONArray("users").getJSONObject(0).getJSONArray("favorites").toString());
    }

    /** The history's 编辑 enters edit mode; with every row selected, 删除 names the selected rows. */
    @Test
    public void historyEditModeSelectsRows() throws Exception {
        // With this flag the history opens as the profile tab opens it.
        ProductHistotyActivity history = (ProductHistotyActivity) open(ProductHistotyActivity.class, Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        shows(history, "果园红富士苹果");
        // the select-all row (全选) and the empty page's words show only when the code shows them
        assertFalse(texts(history.getWindow().getDecorView()).contains("全选") || texts(history.getWindow().getDecorView()).contains("暂无浏览记录"));
        // Edit mode is entered through the action bar's 编辑 text.
        click(history.actionBar, "编辑");
        assertEquals(View.VISIBLE, history.selectAllLayout.getVisibility());
        assertTrue(texts(history.getWindow().getDecorView()).contains("全选"));
        // One click on the select-all row selects every history row.
        history.selectAllLayout.performClick();
        click(history.actionBar, "删除");
        // The 删除 action reports the selected rows in a toast, and both seed names must be in its
        // text.
        String named = ShadowToast.getTextOfLatestToast();
        assertTrue(named, named.contains("果园红富士苹果") && named.contains("田园纯牛奶"));
    }

    @Test
    public void historyShowsTheSeedViews() throws Exception {
        Activity history = open(ProductHistotyActivity.class, Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        shows(history, "果园红富士苹果");
        // The history holds exactly the two entries the server state starts with.
        assertEquals(2, ((ProductHistotyActivity) history).historyItems.size());
    }

    /** The profile tab opens page "1" when the user holds coupons; each page lists the coupons in its state. */
    @Test
    public void couponsAreListedByState() throws Exception {
        Intent intent = new Intent(ZaltaVanApp.getInstance(), CouponAllActivity.class);
        // The extra is a String, not an int; "1" selects the pager's second page.
        intent.putExtra("CurrentItem", "1");
        CouponAllActivity coupons = Robolectric.buildActivity(CouponAllActivity.class, intent).setup().get();
        // The pager starts on the requested page before any coupon has loaded.
        assertEquals(1, coupons.viewPager.getCurrentItem());
        // each page loads in its own answer
        Screens.run(() -> couponNames(coupons, R.id.failure_listview).size() > 0 && couponNames(coupons, R.id.unsude_listview).size() > 1
                && couponNames(coupons, R.id.can_listview).size() > 0, 100, 20000);
        // couponNames sorts, so these lists do not depend on the server's row order.
        assertEquals(Arrays.asList("满50减10", "鲜果满100减20"), couponNames(coupons, R.id.unsude_listview));
        assertEquals(Arrays.asList("满50减10"), couponNames(coupons, R.id.failure_listview));
        assertEquals(Arrays.asList("新人红包"), couponNames(coupons, R.id.can_listview));
        // Size 0 also results when that ListView is absent or has no adapter, because couponNames
        // returns an empty list in those cases.
        assertEquals(0, couponNames(coupons, R.id.already_listview).size());
    }

    /**
     * Lists the getName() of every Coupon3 row in the ListView with id list and sorts them; rows
     * of any other type are left out.
     */
    private static List<String> couponNames(Activity screen, int list) {
        List<String> names = new ArrayList<String>();
        ListView view = (ListView) screen.findViewById(list);
        // A missing view or adapter leaves rows null, so the loop runs zero times.
        Adapter rows = view == null ? null : view.getAdapter();
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            if (rows.getItem(i) instanceof Coupon3) {
                names.add(((Coupon3) rows.getItem(i)).getName());
            }
        }
        Collections.sort(names);
        return names;
    }

    /** Clicks opener (a view of the screen or dialog) and picks the row named name in the list dialog it opens. */
    private static void pick(Object owner, int opener, String name) throws InterruptedException {
        (owner instanceof Dialog ? ((Dialog) owner).findViewById(opener) : ((Activity) owner).findViewById(opener)).performClick();
        // The dialog's rows load asynchronously, so this waits until row(name) finds the name.
        Screens.run(() -> row(name) >= 0, 100, 20000);
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.address_set_list);
        // The view passed is null; both position and id are the row index.
        rows.performItemClick(null, row(name), row(name));
        // Lets the item click's follow-up run, such as the next list opening, before the next
        // step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The position of name in the shown list dialog, or -1. */
    private static int row(String name) {
        // Only the latest dialog, and only while it is showing; a closed one gives -1.
        Dialog shown = ShadowDialog.getLatestDialog();
        ListView rows = shown == null || !shown.isShowing() ? null : (ListView) shown.findViewById(R.id.address_set_list);
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            // Matches name against each RecordEntry's getPhone().
            if (name.equals(((RecordEntry) rows.getItemAtPosition(i)).getPhone())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first attached child whose texts contain text; rows scrolled out of view are not
     * children and are not found.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }

    private static void click(View root, String text) {
        // contentEquals compares against the CharSequence, so spanned text still matches; every
        // match is clicked, not only the first.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * setup() takes the activity through create, start and resume, so its views exist when open()
     * returns.
     */
    private Activity open(Class<? extends Activity> type, int flags) {
        Intent intent = new Intent(ZaltaVanApp.getInstance(), type);
        intent.setFlags(flags);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
