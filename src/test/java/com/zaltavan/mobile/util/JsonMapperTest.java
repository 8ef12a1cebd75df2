/*
 * Checks JsonMapper against the home-data reply fetched from the URL in homeReply, and against
 * hand-made ret objects. homeReply reads the whole reply body and parses it. The first test checks
 * the ret block with isSuccess, then maps the first two entries of data.content with
 * parseHomeSection2. Because MallServerRule is a JUnit @Rule, whatever it prepares is in place
 * before each test opens the URL.
 */
package com.zaltavan.mobile.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.testing.MallServerRule;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonMapperTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The home reply as the stand-in serves it, read from the URL the app's HomeModule calls. */
    private static JSONObject homeReply() throws Exception {
        // openStream throws IOException if nothing answers, so the test fails instead of parsing
        // an empty reply.
        InputStream in = new URL("https://m2.mall.example/index.php?r=verson2/App&api=GetHomeData").openStream();
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty body would make next() throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } finally {
            // Closing in finally releases the connection even when the body is not valid JSON and
            // the JSONObject constructor throws.
            in.close();
        }
    }

    @Test
    public void homeBlocksFromTheStandInKeepTheirStyleAndPricedProducts() throws Exception {
        JSONObject reply = homeReply();
        // optJSONObject gives null when ret is missing or not an object, and isSuccess(null) is
        // false, so a reply without ret fails here.
        assertTrue(JsonMapper.isSuccess(reply.optJSONObject("ret")));
        JSONArray content = reply.optJSONObject("data").optJSONArray("content");

        HomeSection2 first = JsonMapper.parseHomeSection2(content.optJSONObject(0));
        // The list code splits type 30 into rows; the adapter picks its row by getStyleType.
        assertEquals(30, first.getType());
        assertEquals(30, first.getStyleType());
        assertEquals(4, first.getProducts().size());
        // assertSame, not assertEquals: getItems must return the very list that getProducts
        // returns, not a copy.
        assertSame(first.getProducts(), first.getItems());
        Product3 apple = first.getProducts().get(0);
        assertEquals("1001", apple.getSkuId());
        // A sale price read as 0, or sale and market prices swapped, both fail this strict check.
        assertTrue(apple.getSalePrice() > 0 && apple.getSalePrice() < apple.getMarketPrice());
        assertEquals(14, JsonMapper.parseHomeSection2(content.optJSONObject(1)).getType());
    }

    @Test
    public void aFailedRetIsNoSuccessButAMissingCodeIs() throws Exception {
        assertFalse(JsonMapper.isSuccess(new JSONObject("{\"retCod\":-1,\"retMsg\":\"请先登录\"}")));
        assertFalse(JsonMapper.isSuccess(null));
        // Only retMsg is present and retCod is absent, and that is expected to count as success.
        assertTrue(JsonMapper.isSuccess(new JSONObject("{\"retMsg\":\"\"}")));
    }
}
