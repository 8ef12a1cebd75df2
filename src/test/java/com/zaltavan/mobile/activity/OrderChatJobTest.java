/*
 * Drives one path end to end under Robolectric against the MallServerRule server. It logs demo in
 * through UserModule2, then opens MobileOrderByDetailedActivity on order O900001 the way an order
 * list click would. It then taps the detail's order_detail_kefu_layout and checks Ntalker's
 * recorded chat requests: the new entry must carry the order's store in its settingId.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.xiaoneng.uiapi.Ntalker;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat with the store from an order's detail (user demo, the seed's order O900001 of store S1). */
@RunWith(RobolectricTestRunner.class)
public class OrderChatJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    /** The detail's 客服 asks the chat service for the order's store, as the product detail does (tw_S2_9999). */
    @Test
    public void chatFromTheOrderDetailAsksForTheOrdersStore() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        // The login answer comes back as a Message in the inbox. Its what must equal
        // LOGIN_SUCCESS, and its obj is shown as the failure text otherwise.
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);

        // as the order list's item click opens it
        Intent intent = new Intent(ZaltaVanApp.getInstance(), MobileOrderByDetailedActivity.class);
        intent.putExtra("orderId", "O900001");
        Activity detail = Robolectric.buildActivity(MobileOrderByDetailedActivity.class, intent).setup().get();
        // The detail loads asynchronously. The product name appearing in the window's texts shows
        // the order has arrived, so its store is known before the tap.
        Screens.run(() -> texts(detail.getWindow().getDecorView()).contains("好味坚果礼盒"), 100, 20000);

        // Counting first makes the check independent of requests left by earlier work. Exactly one
        // new request must follow the click, at index before; for example, 3 before gives 4 after,
        // with the new one at index 3.
        int before = Ntalker.getInstance().getChatRequests().size();
        detail.findViewById(R.id.order_detail_kefu_layout).performClick();
        List<Ntalker.ChatRequest> chats = Ntalker.getInstance().getChatRequests();
        assertEquals(before + 1, chats.size());
        assertEquals("tw_S1_9999", chats.get(before).settingId);
    }
}
