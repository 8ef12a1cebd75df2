package com.zaltavan.mobile.net;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.OrderItem;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.util.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;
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
    public void productListOfParentCategorySortedByPriceDescending() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // category 1 holds 11 and 12 (two on-shelf products, one off-shelf); sort "1" = price high to low
        CategoryModule2.getInstance().getProductListBySC(inbox, null, "1", "20", "1", null, null,
                null, null, null, "1", null, null, null);

        Message msg = inbox.next();
        assertEquals(CategoryModule2.GET_PRODUCTLIST_SUCCESS, msg.what);
        JSONObject data = ((JSONObject) msg.obj).getJSONObject("data");
        assertEquals(2, data.getInt("COUNT"));
        JSONArray list = data.getJSONArray("PRODUCT_LIST");
        OrderItem first = JsonMapper.parseSkuDetail(list.getJSONObject(0));
        OrderItem second = JsonMapper.parseSkuDetail(list.getJSONObject(1));
        assertEquals("2001", first.getSkuId());
        assertEquals("P200", first.getProdId());
        assertEquals("1001", second.getSkuId());
        assertEquals("P100", second.getProdId());
    }
}
