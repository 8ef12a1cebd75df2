/*
 * Sends a cart through the CommandCenter path instead of a Handler. An ApiRequest names the module
 * method by its path, and a ResultCallback stores the CommandResult it receives.
 * MallServerRule.idleUntil runs the main looper for up to 20 s until the callback has run. The
 * test then checks both the parsed store list and the cart the server now holds for user 10001.
 */
package com.zaltavan.mobile.net;

import static org.junit.Assert.assertEquals;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** CartModule (the CommandCenter cart module, over HttpUtil) against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class CartModuleCommandTest {

    /**
     * Restores the server's seed state before the test, so the cart lookup at the end starts from
     * known data.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void getCartListByUriParsesTheStoresOfTheServerCart() throws Exception {
        // The server keys the cart by this uid, as the carts "10001" lookup at the end shows.
        ZaltaVanApp.getInstance().setUserId("10001");
        Product2 milk = new Product2();
        milk.setSkuId("1001");
        milk.setCount(3);
        ArrayList<Product2> products = new ArrayList<Product2>();
        products.add(milk);
        CartGroup group = new CartGroup();
        group.setProducts(products);
        ArrayList<CartGroup> groups = new ArrayList<CartGroup>();
        groups.add(group);

        // A final holder that the anonymous callback can write and the polling lambda can read.
        // Atomic get and set make the value visible whichever thread the callback runs on.
        final AtomicReference<CommandResult> answer = new AtomicReference<CommandResult>();
        ApiRequest request = ApiRequest.create("/Zaltavan/ICartModule/getCartList", groups);
        request.setCallback(new ResultCallback() {
            @Override
            public void onResult(CommandResult result) {
                answer.set(result);
            }
        });
        CommandCenter.getInstance().execute(request);
        MallServerRule.idleUntil(() -> answer.get() != null, 20000);

        // The exception's text is the failure message, so a failed command shows its cause and not
        // only the wrong ResultType.
        assertEquals(String.valueOf(answer.get().getException()), ResultType.Success, answer.get().getResultType());
        ArrayList stores = (ArrayList) answer.get().getResult();
        assertEquals(1, stores.size());
        CartGroup store = (CartGroup) stores.get(0);
        assertEquals("S1", store.getStoreId());
        assertEquals("1001", store.getCartItems().get(0).getSkuId());
        // the server cart now holds what the app sent
        assertEquals(3, MallServerRule.state().getJSONObject("carts").getJSONObject("10001")
                .getJSONObject("1001").getInt("num"));
    }
}
