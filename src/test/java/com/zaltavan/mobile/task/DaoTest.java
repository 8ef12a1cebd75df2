/*
 * Exercises on-device storage through the DAOs that ZaltaVanApp returns: the cart, kept per user
 * id, and two separate keyword lists. Store names with an apostrophe and Chinese characters check
 * that a save and load keep them intact. No MallServerRule is used, so only local storage is
 * involved. Each test clears its tables first, so that only rows written by the test are counted.
 */
package com.zaltavan.mobile.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.util.JsonMapper;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = ZaltaVanApp.class)
public class DaoTest {

    /**
     * Builds an empty-item CartGroup through JsonMapper.parseCartStore, the parser the app also
     * uses for JSON, rather than through setters.
     */
    private static CartGroup group(String storeId, String name) throws Exception {
        JSONObject json = new JSONObject().put("storeId", storeId).put("storeName", name).put("cartItems", new JSONArray());
        return JsonMapper.parseCartStore(json);
    }

    @Test
    public void cartIsSavedLoadedRemovedByStoreAndClearedPerUser() throws Exception {
        CartDao dao = ZaltaVanApp.getDataManager();
        // Both user 7's cart and the "" cart are cleared before saving, so the sizes asserted
        // below count only this test's rows.
        dao.createCartTable("7");
        dao.clearCart("");
        dao.clearCart("7");
        dao.saveCart("7", new ArrayList<CartGroup>(Arrays.asList(group("s1", "O'Brien 果园"), group("s2", "菜场"))));
        dao.saveCart("", new ArrayList<CartGroup>(Arrays.asList(group("s9", "guest"))));

        ArrayList loaded = dao.loadCartList("7");
        assertEquals(2, loaded.size());
        assertEquals("O'Brien 果园", ((CartGroup) loaded.get(0)).getStoreName());

        // Removing store s1 leaves s2 as the first and only group of user 7.
        assertTrue(dao.removeCartByStoreId("7", "s1"));
        assertEquals("s2", ((CartGroup) dao.loadCartList("7").get(0)).getStoreId());
        assertTrue(dao.clearCart("7"));
        assertTrue(dao.loadCartList("7").isEmpty());
        // The guest cart lives in its own table.
        assertEquals(1, dao.loadCartList("").size());
    }

    @Test
    public void searchAndStoreSearchHistoriesAreKeptApart() {
        SearchHistoryDao history = ZaltaVanApp.getConfigManager();
        SearchKeywordDao stores = ZaltaVanApp.getFileManager();
        // Both lists are cleared first, so the equality checks see only the keywords saved here.
        history.clearSearchKeywords();
        stores.clearKeywords();
        history.saveSearchKeywords(new ArrayList<String>(Arrays.asList("牛奶", "it's")));
        stores.saveKeywords(new ArrayList<String>(Arrays.asList("便利店")));

        assertEquals(Arrays.asList("牛奶", "it's"), history.loadSearchKeywords(""));
        assertEquals(Arrays.asList("便利店"), stores.loadKeywords(""));
        assertTrue(history.clearSearchKeywords());
        assertTrue(history.loadSearchKeywords("").isEmpty());
        // The store keyword survives clearing the search history, which shows the two lists are
        // stored apart.
        assertEquals(1, stores.loadKeywords("").size());
    }
}
