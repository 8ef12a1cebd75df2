package com.zaltavan.mobile.net;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.util.volley.Response;
import com.zaltavan.util.volley.VolleyError;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CategoryModule2's product list of a category against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class CategoryModule2Test {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    @SuppressWarnings("unchecked")
    public void productListOfParentCategorySortedByPriceDescending() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // category 1 holds 11 and 12 (two on-shelf products, one off-shelf); sort "1" = price high to low
        // START_PAGE is the first row's offset, as ProdListFragment sends pageIndex x pageSize
        CategoryModule2.getInstance().getProductListBySC(inbox, null, "0", "20", "1", null, null,
                null, null, null, "1", null, null, null);

        Message msg = inbox.next();
        assertEquals(CategoryModule2.GET_PRODUCTLIST_SUCCESS, msg.what);
        Map<String, Object> data = (Map<String, Object>) msg.obj;
        assertEquals(2, data.get("COUNT"));
        List<OrderItem> list = (List<OrderItem>) data.get("PRODUCT_LIST");
        OrderItem first = list.get(0);
        OrderItem second = list.get(1);
        assertEquals("2001", first.getSkuId());
        assertEquals("P200", first.getProdId());
        assertEquals("1001", second.getSkuId());
        assertEquals("P100", second.getProdId());
    }

    /** The second page of one row (pageIndex 1 x pageSize 1) starts at row 1. */
    @Test
    @SuppressWarnings("unchecked")
    public void pageStartsAtTheOffsetTheAppSends() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        CategoryModule2.getInstance().getProductListBySC(inbox, null, "1", "1", "1", null, null,
                null, null, null, "1", null, null, null);

        Map<String, Object> data = (Map<String, Object>) inbox.next().obj;
        assertEquals(2, data.get("COUNT"));
        List<OrderItem> list = (List<OrderItem>) data.get("PRODUCT_LIST");
        assertEquals(1, list.size());
        assertEquals("1001", list.get(0).getSkuId());
    }

    /** A transport error of the unfollow call is posted under UNFOLLOW_FAILED, as its answer listener posts a failure. */
    @Test
    public void unfollowTransportErrorIsPostedAsUnfollowFailed() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        Constructor<?> listener = Class.forName("com.zaltavan.mobile.net.impl.FavoriteUnfollowErrorListener")
                .getDeclaredConstructor(CategoryModule2.class, Handler.class);
        listener.setAccessible(true);
        ((Response.ErrorListener) listener.newInstance(CategoryModule2.getInstance(), inbox)).onErrorResponse(new VolleyError(-1, "timeout"));
        assertEquals(CategoryModule2.UNFOLLOW_FAILED, inbox.next().what);
    }
}
