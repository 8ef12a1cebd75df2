package com.zaltavan.mobile.wxapi;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The WeChat share screens: the home's share-for-a-red-packet page and a product's share page. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Logged in, the share page follows the new-user red packet: first the invitation, after WeChat reports
     * the share done the stand-in gives the red packet and the success page shows, a new visit shows it taken.
     */
    @Test
    public void homeSharePageGivesTheRedPacketAfterTheShare() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);

        // as MainActivity starts it
        HomeShareActivity share = Robolectric.buildActivity(HomeShareActivity.class).setup().get();
        Screens.run(() -> page(share).endsWith("/shareing.html"), 100, 20000);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        assertTrue(fetch(page(share)).contains("<title>分享领红包</title>"));

        // WeChat's answer ERR_OK, as WXEntryActivity.onResp takes it, back on the share page
        ZaltaVanApp.getInstance().isLoaded = true;
        shadowOf(share).callOnActivityResult(3, Activity.RESULT_OK, null);
        Screens.run(() -> page(share).endsWith("/sharesuccess.html"), 100, 20000);
        assertTrue(fetch(page(share)).contains("5元新人红包已放入您的账户"));
        JSONArray coupons = MallServerRule.state().getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if ("C4".equals(coupons.getJSONObject(i).optString("id"))) {
                assertEquals("10001", coupons.getJSONObject(i).optString("owner"));
            }
        }

        HomeShareActivity again = Robolectric.buildActivity(HomeShareActivity.class).setup().get();
        Screens.run(() -> page(again).endsWith("/shared.html"), 100, 20000);
    }

    /** The product's share page, as ProductDetailHandler opens it, is handed the product once it has loaded. */
    @Test
    public void productSharePageIsHandedTheProduct() throws Exception {
        Intent intent = new Intent(ZaltaVanApp.getInstance(), ProductShareActivity.class);
        intent.putExtra("img", "https://img4.mallimg.example/img/sku/3001.png");
        intent.putExtra("title", "果园红富士苹果 5斤装");
        intent.putExtra("current_price", "29.8");
        intent.putExtra("market_price", "39.8");
        intent.putExtra("skuId", "3001");
        ProductShareActivity share = Robolectric.buildActivity(ProductShareActivity.class, intent).setup().get();
        String loaded = page(share);
        assertTrue(fetch(loaded).contains("<title>分享商品</title>"));

        // the page has loaded, as the WebView reports it
        shadowOf(share.webView).getWebViewClient().onPageFinished(share.webView, loaded);
        String handed = page(share);
        assertTrue(handed, handed.startsWith("javascript:getShareProductInfo(") && handed.contains("\"skuId\":\"3001\"")
                && handed.contains("果园红富士苹果 5斤装"));
        assertTrue(texts(share.getWindow().getDecorView()).contains("返回"));
    }

    /** The share pages, whose script reaches the screens' jsInterface, come over https (also the product page's reload). */
    @Test
    public void sharePagesComeOverHttps() throws Exception {
        HomeShareActivity home = Robolectric.buildActivity(HomeShareActivity.class).setup().get();
        Screens.run(() -> page(home).endsWith(".html"), 100, 20000);
        ProductShareActivity product = Robolectric.buildActivity(ProductShareActivity.class).setup().get();
        product.findViewById(R.id.reload).performClick();
        assertTrue(page(home) + " " + page(product), page(home).startsWith("https:") && page(product).startsWith("https:"));
        assertTrue(fetch(page(product)).contains("<title>分享商品</title>"));
    }

    private static String page(Activity share) {
        return String.valueOf(shadowOf(share instanceof HomeShareActivity ? ((HomeShareActivity) share).webView
                : ((ProductShareActivity) share).webView).getLastLoadedUrl());
    }

    /** The page as the WebView fetches it (the JVM's proxy settings lead to the stand-in). */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
