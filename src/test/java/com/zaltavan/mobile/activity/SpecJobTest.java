/*
 * Opens ProductDetailActivity on a sku and drives its spec dialog under Robolectric against
 * MallServerRule: picking another spec, a sold-out spec, buy now through
 * MobileConfirmOrdersActivity, buying with no address, the points share bar and the close picture.
 * Every test starts with openDetail, which builds the detail with a SKU_ID extra and waits for
 * that sku's price. The dialog is reached through detail.specDialog, cart effects are read from
 * detail.orderList with cartQuantity, and order outcomes from the JSON that MallServerRule.state()
 * returns. Tests that buy log in through UserModule2 first and read its answer from an Inbox.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.net.impl.CartModule2;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The spec job against the mall stand-in: a multi-sku product's spec chooser, another spec, that sku to the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SpecJobTest {

    /**
     * JUnit 4 builds a new test instance, and so a new MallServerRule, for each test method, so
     * orders and addresses changed by one test start over in the next.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();


    @Test
    public void pickingAnotherSpecShowsItsPriceAndStockAndAddsThatSkuToTheCart() throws Exception {
        // as the list opens a row: 田园纯牛奶 (P100) has skus 1001 "12盒装" ¥39.90 and 1002 "24盒装" ¥75.00, stock 2
        ProductDetailActivity detail = openDetail("1001", "¥39.90");
        // Before the chooser opens the detail shows the current spec with the default count of 1.
        assertTrue(joined(detail.getWindow().getDecorView()), joined(detail.getWindow().getDecorView()).contains("12盒装,1件"));

        // product_detail_spec opens the chooser in cart mode, which is why exactly one 加入购物车 is
        // expected and neither 立即购买 nor 分享.
        detail.findViewById(R.id.product_detail_spec).performClick();
        View dialog = detail.specDialog.getWindow().getDecorView();
        String chooser = joined(dialog);
        assertTrue(chooser, chooser.contains("规格") && chooser.contains("24盒装") && chooser.contains("¥39.90"));
        // opened for the cart, the chooser shows the cart bar only
        List<String> words = texts(dialog);
        assertEquals(words.toString(), 1, Collections.frequency(words, "加入购物车"));
        assertTrue(words.toString(), !words.contains("立即购买") && !words.contains("分享"));

        // Sku 1001 shows no 仅剩 text, while sku 1002 with stock 2 later shows 仅剩2件.
        assertTrue(chooser, !chooser.contains("仅剩"));

        // the pick reloads the detail on sku 1002 and the chooser comes back on it
        button(dialog, "24盒装").performClick();
        Screens.run(() -> joined(detail.getWindow().getDecorView()).contains("¥75.00"), 100, 20000);
        String shown = joined(detail.getWindow().getDecorView());
        // After the reload the old price ¥39.90 must be gone, and the chooser must still be
        // showing the new price and stock.
        assertTrue(shown, shown.contains("24盒装,1件") && shown.contains("仅剩2件") && !shown.contains("¥39.90"));
        chooser = joined(detail.specDialog.getWindow().getDecorView());
        assertTrue(chooser, detail.specDialog.isShowing() && chooser.contains("¥75.00") && chooser.contains("仅剩2件"));

        detail.specDialog.findViewById(R.id.product_spcification_confirm).performClick();
        // Confirm adds the shown sku: 1002 reaches 1 in orderList while 1001 stays at 0, so it is
        // not the first sku that got added.
        Screens.run(() -> cartQuantity(detail.orderList, "1002") == 1, 100, 20000);
        assertEquals(0, cartQuantity(detail.orderList, "1001"));
    }

    @Test
    public void aSoldOutSpecShowsNoStockAndIsRefused() throws Exception {
        // 果园红富士苹果 (P300): 3001 "5斤装" stock 80, 3002 "10斤装" ¥55.00 stock 0
        ProductDetailActivity detail = openDetail("3001", "¥29.80");
        detail.findViewById(R.id.product_detail_spec).performClick();
        // Picking 10斤装 switches to sku 3002 with stock 0, and its price ¥55.00 marks the reload.
        button(detail.specDialog.getWindow().getDecorView(), "10斤装").performClick();
        Screens.run(() -> joined(detail.getWindow().getDecorView()).contains("¥55.00"), 100, 20000);

        String chooser = joined(detail.specDialog.getWindow().getDecorView());
        assertTrue(chooser, chooser.contains("仅剩0件"));
        // With 仅剩0件 the confirm is refused with the 库存不足 toast.
        detail.specDialog.findViewById(R.id.product_spcification_confirm).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 立即购买 on the detail: the dialog's buy-now button opens the confirm screen on the shown sku and the chosen count,
     * with the user's default address; Alipay and 确定 store the order unpaid, sent to that address.
     */
    @Test
    public void buyNowOpensTheConfirmScreenWithTheSkuAndCount() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.next().what);
        ProductDetailActivity detail = openDetail("3001", "¥29.80");

        // product_details_buy opens the same specDialog in buy-now mode, with only the 立即购买 bar.
        detail.findViewById(R.id.product_details_buy).performClick();
        View dialog = detail.specDialog.getWindow().getDecorView();
        // opened for buying now, the chooser shows the buy-now bar only
        List<String> words = texts(dialog);
        assertEquals(words.toString(), 1, Collections.frequency(words, "立即购买"));
        assertTrue(words.toString(), !words.contains("加入购物车") && !words.contains("分享"));
        // Two clicks on add raise the count from the default 1 to 3, which the confirm screen must
        // show as 数量：3 and the stored order as num 3.
        dialog.findViewById(R.id.product_spcification_add).performClick();
        dialog.findViewById(R.id.product_spcification_add).performClick();
        TextView confirm = (TextView) dialog.findViewById(R.id.product_spcification_confirm);
        assertEquals("立即购买", confirm.getText().toString());
        confirm.performClick();
        Screens.run(() -> shadowOf(detail).peekNextStartedActivity() != null, 100, 20000);
        Activity order = Screens.follow(detail);
        assertEquals(MobileConfirmOrdersActivity.class, order.getClass());
        // the stand-in prices three of sku 3001 plus the store's delivery fee, less demo's 满50减10
        Screens.run(() -> texts(order.getWindow().getDecorView()).containsAll(Arrays.asList(
                "收货人：     张三", "浙江省 金华市 义乌市 稠城街道 稠州北路100号", "果园红富士苹果", "数量：3", "实付款：¥87.40")), 100, 20000);
        // Buying now leaves the cart alone, so sku 3001 stays at 0 in orderList.
        assertEquals(0, cartQuantity(detail.orderList, "3001"));

        // payment_client_layout picks the Alipay option before confirm_orders_button submits the
        // order.
        order.findViewById(R.id.payment_client_layout).performClick();
        order.findViewById(R.id.confirm_orders_button).performClick();
        // the Alipay stand-in answers unpaid: the screen offers to pay later
        Screens.run(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("继续支付"), 100, 20000);
        JSONArray orders = MallServerRule.state().getJSONArray("orders");
        // The orders array starts with one entry, as the no-address test's length of 1 shows, so
        // the new order is whichever of the first two entries is not O900001.
        JSONObject made = orders.getJSONObject("O900001".equals(orders.getJSONObject(0).getString("id")) ? 1 : 0);
        assertEquals("2", made.getString("status")); // unpaid
        assertEquals("A1", made.getString("addressId"));
        assertEquals("3001", made.getJSONArray("items").getJSONObject(0).getString("skuId"));
        assertEquals(3, made.getJSONArray("items").getJSONObject(0).getInt("num"));
    }

    /** A user with no address (demo after deleting A1) buys now: 确定 on the confirm screen asks for an address. */
    @Test
    public void buyNowWithoutAnAddressAsksToChooseOrAddOne() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.next().what);
        // delUserAddress removes A1 before the detail opens, so the confirm screen has no address
        // to offer.
        CartModule2.getInstance().delUserAddress(inbox, "A1");
        assertEquals(CartModule2.DEL_ADDR_SUCCESS, inbox.next().what);
        ProductDetailActivity detail = openDetail("3001", "¥29.80");

        detail.findViewById(R.id.product_details_buy).performClick();
        // No add click comes first, so confirm buys the default count of 1.
        detail.specDialog.findViewById(R.id.product_spcification_confirm).performClick();
        Screens.run(() -> shadowOf(detail).peekNextStartedActivity() != null, 100, 20000);
        Activity order = Screens.follow(detail);
        assertEquals(MobileConfirmOrdersActivity.class, order.getClass());
        Screens.run(() -> texts(order.getWindow().getDecorView()).contains("数量：1"), 100, 20000);
        order.findViewById(R.id.payment_client_layout).performClick();
        order.findViewById(R.id.confirm_orders_button).performClick();
        assertEquals("请选择或添加收货地址", ShadowToast.getTextOfLatestToast());
        // The orders array still holds only its starting entry, so the refused confirm stored
        // nothing.
        assertEquals(1, MallServerRule.state().getJSONArray("orders").length());
    }

    /**
     * With points switched on in the spec dialog (田园纯牛奶 24盒装 is a points item), 立即购买 shows the share bar; 分享
     * opens the share page for the chosen sku with the product's name.
     */
    @Test
    public void shareBarOpensTheSharePageForTheChosenSku() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.next().what);
        ProductDetailActivity detail = openDetail("1002", "¥75.00");

        detail.findViewById(R.id.product_detail_spec).performClick();
        View dialog = detail.specDialog.getWindow().getDecorView();
        // The point_layout click switches points on; the condition given to Screens.run reads
        // pointFlag on the detail.
        dialog.findViewById(R.id.point_layout).performClick();
        Screens.run(() -> detail.pointFlag, 100, 20000);
        detail.specDialog.dismiss();
        detail.findViewById(R.id.product_details_buy).performClick();
        // dialog was captured before the dismiss, so this check relies on product_details_buy
        // showing the same specDialog again, now with bottom_share visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bottom_share).getVisibility());
        dialog.findViewById(R.id.product_share_confirm).performClick();
        Screens.run(() -> shadowOf(detail).peekNextStartedActivity() != null, 100, 20000);
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.zaltavan.mobile.wxapi.ProductShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1002", share.getStringExtra("skuId"));
        assertTrue(share.getStringExtra("title"), share.getStringExtra("title").contains("田园纯牛奶"));
        // The prices arrive as decimal strings: ¥75.00 becomes "75.0", and the market price is
        // "96.0".
        assertEquals("75.0", share.getStringExtra("current_price"));
        assertEquals("96.0", share.getStringExtra("market_price"));
    }

    /** The chooser's close button shows its picture and closes the chooser. */
    @Test
    public void theClosePictureClosesTheChooser() throws Exception {
        ProductDetailActivity detail = openDetail("3001", "¥29.80");
        detail.findViewById(R.id.product_detail_spec).performClick();
        ImageView close = (ImageView) detail.specDialog.findViewById(R.id.spec_dlg_back);
        // The close picture must have a drawable and be shown before its click dismisses the
        // chooser.
        assertTrue(close.getDrawable() != null && close.isShown());
        close.performClick();
        assertTrue(!detail.specDialog.isShowing());
    }

    /** Opens the detail on the sku as the product list does and waits for its price. */
    private static ProductDetailActivity openDetail(String skuId, String price) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        intent.putExtra("SKU_ID", skuId);
        // Only SKU_ID is put on the intent; after setup the detail's texts must come to contain
        // the given price string.
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        Screens.run(() -> joined(detail.getWindow().getDecorView()).contains(price), 100, 20000);
        return detail;
    }

    private static Button button(View root, String text) {
        // Depth-first search for a Button whose text equals text exactly, neither trimmed nor
        // checked for visibility; null when none matches.
        if (root instanceof Button && text.equals(((Button) root).getText().toString())) {
            return (Button) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button found = button(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Casts each element to CartGroup and returns the count of the first item with the sku, or 0
     * when no group holds it.
     */
    private static int cartQuantity(List<?> cart, String skuId) {
        for (Object group : cart) {
            for (Product2 item : ((CartGroup) group).getItems()) {
                if (skuId.equals(item.getSkuId())) {
                    return item.getCount();
                }
            }
        }
        return 0;
    }

    private static String joined(View root) {
        // Joins every text under root with " | ", giving one string for contains checks and for
        // assertion messages.
        return String.join(" | ", texts(root));
    }
}
