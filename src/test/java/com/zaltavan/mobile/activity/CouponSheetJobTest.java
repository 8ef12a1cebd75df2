/*
 * Checks the product detail's coupon sheet while the seed user is logged in. The test opens
 * ProductDetailActivity for SKU 1001, opens the CouponDialog, and taps the claimable red packet's
 * row. It then checks both the server's record, the owner of coupon C4, and the sheet's redrawn
 * sections. The class-level qualifiers give a narrow, tall screen so the RecyclerView lays out
 * every row.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.ui.CouponDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The product detail's coupon sheet against the mall stand-in: claimable red packet listed, a tap claims it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CouponSheetJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * This logs in through UserModule2 directly, with an Inbox as the handler. inbox.next() yields
     * the first message, and msg.obj is used as the failure message so a refused login shows the
     * server's text.
     */
    @Before
    public void login() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);
    }

    @Test
    public void sheetListsTheClaimableRedPacketAndATapClaimsIt() throws Exception {
        Intent intent = new Intent(ZaltaVanApp.getInstance(), ProductDetailActivity.class);
        intent.putExtra("SKU_ID", "1001");
        intent.putExtra("PROD_ID", "P100");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // couponList fills asynchronously; clicking before it has entries would open the sheet
        // with nothing to claim.
        Screens.run(() -> !detail.couponList.isEmpty(), 100, 20000);
        detail.findViewById(R.id.store_coupon_re).performClick();
        // ShadowDialog.getLatestDialog returns the dialog shown most recently, which must be the
        // coupon sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof CouponDialog);
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.coupon_list);
        Screens.run(() -> texts(list).contains("新人红包"), 100, 20000);
        List<String> before = texts(list);
        // The section header comes first in the list's texts, and the red packet's name comes
        // before its claim button.
        assertEquals(before.toString(), "可领取红包", before.get(0));
        assertTrue(before.toString(), before.indexOf("新人红包") < before.indexOf("点击领取"));
        // Before the tap, C4's owner is the empty string. couponOwner returns null when the coupon
        // is absent, so this also checks that C4 exists.
        assertEquals("", couponOwner("C4"));

        // The loop keeps the root_layout of the last child whose texts include 新人红包; this is the
        // part of the row that receives the tap.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("新人红包")) {
                row = list.getChildAt(i).findViewById(R.id.root_layout);
            }
        }
        // the part of the row that takes the tap holds the coupon's words
        assertTrue(row.getHeight() > 0 && texts(row).containsAll(java.util.Arrays.asList("新人红包", "点击领取")));
        row.performClick();
        // The claim is confirmed through the server state first: 10001 is the uid the demo login
        // gets, as LoginJobTest asserts.
        Screens.run(() -> "10001".equals(couponOwner("C4")), 100, 20000);
        // After the claim, the sheet rebuilds with no claimable packet left, and the claimed one
        // moves to a later section.
        Screens.run(() -> texts(list).contains("暂无可领取的红包"), 100, 20000);
        List<String> after = texts(list);
        assertTrue(after.toString(), after.indexOf("暂无可领取的红包") < after.indexOf("已领未使用红包"));
        assertTrue(after.toString(), !after.contains("点击领取"));
    }

    /**
     * The method scans the "coupons" array of MallServerRule.state() linearly and returns the
     * owner of the first entry with that id. optString gives "" when the owner field is missing,
     * and the method returns null when no entry matches. Any JSON or state error is rethrown as an
     * AssertionError, so the method can be called inside Screens.run lambdas without handling
     * checked exceptions.
     */
    private static String couponOwner(String id) {
        try {
            JSONArray all = MallServerRule.state().getJSONArray("coupons");
            for (int i = 0; i < all.length(); i++) {
                if (id.equals(all.getJSONObject(i).optString("id"))) {
                    return all.getJSONObject(i).optString("owner");
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
