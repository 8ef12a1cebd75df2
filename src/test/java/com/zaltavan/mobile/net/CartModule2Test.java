/*
 * Checks CartModule2 against the local MallServer, with user 10001 signed in through setUserId.
 * Each module call posts its answer as a Message to an Inbox handler on the main looper.
 * Inbox.next runs that looper until a Message arrives, so the network work and its delivery finish
 * before anything is asserted. The first test feeds one local cart into getCartList and then into
 * saveorder, and compares the results with the server's state JSON. The second test checks that a
 * failed order changes neither the orders nor the stock.
 */
package com.zaltavan.mobile.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Cart;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.util.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CartModule2's cart list and order calls against the mall stand-in, for the seeded user 10001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class CartModule2Test {

    /**
     * before() starts the server once per JVM and restores its seed data, so every test starts
     * from the same stock, orders and carts.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void signIn() {
        // Runs before each test, so the module's requests carry this user id. The uid check on
        // each created order relies on it.
        ZaltaVanApp.getInstance().setUserId("10001");
    }

    /**
     * Builds a single CartGroup from alternating sku id and count strings. For example,
     * ("1001","2","2001","1") gives two Product2 lines with counts 2 and 1. Every line goes into
     * one group, so splitting the lines by store is left to the server. An odd number of arguments
     * throws ArrayIndexOutOfBoundsException on the last pair, and a non-numeric count throws
     * NumberFormatException from parseInt.
     */
    private static ArrayList<CartGroup> cart(String... skuAndCount) {
        ArrayList<Product2> products = new ArrayList<Product2>();
        for (int i = 0; i < skuAndCount.length; i += 2) {
            Product2 p = new Product2();
            p.setSkuId(skuAndCount[i]);
            p.setCount(Integer.parseInt(skuAndCount[i + 1]));
            products.add(p);
        }
        CartGroup group = new CartGroup();
        group.setProducts(products);
        ArrayList<CartGroup> groups = new ArrayList<CartGroup>();
        groups.add(group);
        return groups;
    }

    @Test
    public void cartListGroupsByStoreThenSaveOrderCreatesUnpaidOrdersAndTakesStock() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        ArrayList<CartGroup> local = cart("1001", "2", "2001", "1", "3001", "1");
        // Three skus arrive in one group and come back as two stores: S1 holds 1001 plus one more
        // sku, and S2 holds the remaining one.
        CartModule2.getInstance().getCartList(local, inbox, "A1");

        Message msg = inbox.next();
        assertEquals(CartModule2.CART_LIST_SUCCESS, msg.what);
        ArrayList<CartGroup> stores = (ArrayList<CartGroup>) ((HashMap) msg.obj).get("cartList");
        assertEquals(2, stores.size());
        assertEquals("S1", stores.get(0).getStoreId());
        assertEquals(2, stores.get(0).getCartItems().size());
        assertEquals("1001", stores.get(0).getCartItems().get(0).getSkuId());
        assertEquals("S2", stores.get(1).getStoreId());

        // The same three-line cart is reused, so the order covers every sku. The two Order2
        // results match the two store groups returned above.
        CartModule2.getInstance().saveorder(inbox, local, "120.07", "29.31", "A1", "1", true, null);
        msg = inbox.next();
        assertEquals(CartModule2.SAVE_ORDER_SUCCESS, msg.what);
        Cart result = (Cart) msg.obj;
        assertEquals(2, result.getOrders().size());
        // A single snapshot is taken after the order, and every lookup below reads from it.
        JSONObject state = MallServerRule.state();
        assertEquals(48, state.getJSONObject("stock").getInt("1001"));
        assertEquals(79, state.getJSONObject("stock").getInt("3001"));
        // Each returned order must exist among the server's orders, belong to 10001, be unpaid and
        // have its id in the Cart's note.
        for (Object o : result.getOrders()) {
            String id = ((Order2) o).getOrderId();
            boolean found = false;
            for (int i = 0; i < state.getJSONArray("orders").length(); i++) {
                JSONObject order = state.getJSONArray("orders").getJSONObject(i);
                if (order.getString("id").equals(id)) {
                    found = true;
                    assertEquals("10001", order.getString("uid"));
                    assertEquals("2", order.getString("status")); // unpaid
                    assertTrue(result.getNote().contains(id));
                }
            }
            assertTrue("order " + id + " in the stand-in", found);
        }
    }

    @Test
    public void saveOrderWithSoldOutSkuFailsWithServerCodeAndCreatesNoOrder() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // The order count is read first, so the final check does not depend on how many orders the
        // seed holds.
        int before = MallServerRule.state().getJSONArray("orders").length();
        // Asks for 3 of sku 1002 while the server keeps only 2 in stock, as the last assertion
        // confirms.
        CartModule2.getInstance().saveorder(inbox, cart("1002", "3"), "120.07", "29.31", "A1", "1", true, null);

        Message msg = inbox.next();
        assertEquals(CartModule2.SAVE_ORDER_FAILED, msg.what);
        // The server's error code reaches the handler unchanged through VolleyError.getCode.
        assertEquals(-23, ((VolleyError) msg.obj).getCode());
        assertEquals(before, MallServerRule.state().getJSONArray("orders").length());
        assertEquals(2, MallServerRule.state().getJSONObject("stock").getInt("1002"));
    }
}
