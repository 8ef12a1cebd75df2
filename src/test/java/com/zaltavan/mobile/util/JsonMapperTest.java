package com.zaltavan.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonMapperTest {

    /** A GetHomeData reply as the mall stand-in builds it: ret envelope, data.content blocks. */
    private static final String HOME_REPLY = "{\"ret\":{\"retCod\":0,\"retMsg\":\"成功\"},"
            + "\"data\":{\"content\":[{\"id\":\"s1\",\"title\":\"今日特价\",\"titleimage\":\"https://img.mall.example/img/home/s1.png\","
            + "\"style\":30,\"action\":\"promotion://p/9\",\"page_title\":\"今日特价\",\"maxenddate\":\"\",\"sku_id\":\"\","
            + "\"itemList\":[{\"sku_id\":\"1001\",\"title\":\"苹果 1kg\",\"sale_price\":12.5,\"market_price\":15,"
            + "\"STOCK_BALANCE\":3,\"stock_balance\":3,\"type\":\"1\"},"
            + "{\"sku_id\":\"1002\",\"title\":\"香蕉 1kg\",\"sale_price\":6.8,\"STOCK_BALANCE\":0,\"stock_balance\":0}]}],"
            + "\"feature\":[]},\"store\":{\"SERVICE_TEL\":\"400-000-0000\"}}";

    @Test
    public void homeBlockKeepsItsStyleLinkAndPricedProducts() throws Exception {
        JSONObject reply = new JSONObject(HOME_REPLY);
        assertTrue(JsonMapper.isSuccess(reply.optJSONObject("ret")));

        HomeSection2 section = JsonMapper.parseHomeSection2(
                reply.optJSONObject("data").optJSONArray("content").optJSONObject(0));
        // The list code tests getType, the adapter picks its row by getStyleType.
        assertEquals(30, section.getType());
        assertEquals(30, section.getStyleType());
        assertEquals("promotion://p/9", section.getLink());
        assertEquals(2, section.getProducts().size());
        assertSame(section.getProducts(), section.getItems());
        Product3 first = section.getProducts().get(0);
        assertEquals("1001", first.getSkuId());
        assertEquals(12.5, first.getSalePrice(), 0);
        assertEquals(0, section.getProducts().get(1).getSkuStockBalance());
        // A missing market price reads as 0, not NaN, so the cache can write it back.
        assertEquals(0, section.getProducts().get(1).getMarketPrice(), 0);
    }

    @Test
    public void aFailedRetIsNoSuccessButAMissingCodeIs() throws Exception {
        assertFalse(JsonMapper.isSuccess(new JSONObject("{\"retCod\":-1,\"retMsg\":\"请先登录\"}")));
        assertFalse(JsonMapper.isSuccess(null));
        assertTrue(JsonMapper.isSuccess(new JSONObject("{\"retMsg\":\"\"}")));
    }
}
