package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.open;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** City and store jobs against the mall stand-in: switching the home's city, a store's pages. */
@RunWith(RobolectricTestRunner.class)
public class CityStoreJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    @Before
    public void placeThePhoneInYiwu() throws Exception {
        // the Baidu location stand-in places the phone in 义乌市, a city the seed serves
        System.setProperty("baidu.location", "29.3,120.07,浙江省,金华市,义乌市");
    }

    @After
    public void forgetLocation() {
        System.clearProperty("baidu.location");
    }

    /**
     * The home's city selector lists the seed's cities under the located city (义乌市), named also when the selector
     * is opened again after a pick; picking 婺城区 makes it the city the home loads for.
     * A tall screen, so that the area list lays out all its rows under its big header.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void pickingAnotherCityOnTheHomeReloadsItForThatCity() throws Exception {
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        MainActivity main = (MainActivity) Screens.follow(splash);
        TabHost tabHost = (TabHost) main.findViewById(android.R.id.tabhost);
        tabHost.getTabWidget().getChildTabViewAt(0).performClick();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("HomeNewFragment");
        Screens.run(() -> home.getView() != null && texts(home.getView()).contains("义乌站已开通"), 100, 20000);
        // the home's pages loaded too: an answer for 义乌市 still on its way would set its store back after the pick
        Screens.run(() -> "0579-80000001".equals(ZaltaVanApp.getInstance().getServicePhone())
                && texts(home.getView()).contains("新鲜水果") && !texts(home.getView()).contains("正在加载…"), 100, 20000);

        View cityEntry = home.getView().findViewById(R.id.home_title_citylist_layout);
        assertTrue(texts(cityEntry).toString(), texts(cityEntry).contains("义乌市"));
        cityEntry.performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        ReceiveAreaActivity areas = Robolectric.buildActivity(ReceiveAreaActivity.class, request.intent).setup().get();
        ListView list = (ListView) areas.findViewById(R.id.receive_area_list);
        int row = -1;
        for (int i = 0; i < list.getCount() && row < 0; i++) {
            View v = list.getAdapter().getView(i, null, list);
            if ("婺城区".contentEquals(((TextView) v.findViewById(R.id.receive_city)).getText())) {
                row = i;
            }
        }
        Screens.run(() -> texts(list).contains("婺城区"), 100, 20000);
        assertTrue(texts(list.getChildAt(1)).toString(), texts(list.getChildAt(1)).contains("义乌市"));
        View picked = list.getChildAt(row - list.getFirstVisiblePosition());
        assertTrue(texts(picked).contains("婺城区"));
        list.performItemClick(picked, row, row);
        assertTrue(areas.isFinishing());
        assertEquals("婺城区", ZaltaVanApp.getInstance().cityConfig.getPhone());

        shadowOf(main).receiveResult(request.intent, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        Screens.run(() -> texts(home.getView()).contains("金华站已开通"), 100, 20000);
        assertTrue(texts(cityEntry).contains("婺城区"));
        // the reloaded home's store comes from the stand-in for the new city's id
        Screens.run(() -> "0579-80000002".equals(ZaltaVanApp.getInstance().getServicePhone()), 100, 20000);
        cityEntry.performClick();
        Activity again = Robolectric.buildActivity(ReceiveAreaActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        ListView areasAgain = (ListView) again.findViewById(R.id.receive_area_list);
        Screens.run(() -> texts(areasAgain).contains("婺城区"), 100, 20000);
        View located = areasAgain.getChildAt(1);
        assertTrue(texts(located).toString(), texts(located).contains("义乌市"));
    }

    /**
     * Placed where the seed serves no city (浦东新区), the start asks the user to pick a city or join
     * (NonJilinCityActivity); a served district opens no such page (HomeJobTest).
     */
    @Test
    public void anUnservedLocationOpensTheNotServedPage() throws Exception {
        System.setProperty("baidu.location", "31.22,121.54,上海市,上海市,浦东新区");
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        MainActivity main = (MainActivity) Screens.follow(splash);
        Screens.run(() -> shadowOf(main).peekNextStartedActivity() != null, 100, 20000);
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(NonJilinCityActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("上海市", sent.getStringExtra("NOWCITY"));
    }

    /** A home advert's "shop:" action opens the store with its id (as AdapterStyle builds it). */
    @Test
    @Config(qualifiers = "h2000dp")
    public void storeHomeShowsTheStoresNameAndItsProducts() throws Exception {
        Activity store = open(StoreHomeActivity.class, "STORE_ID", "S1");
        Screens.run(() -> texts(store.getWindow().getDecorView()).contains("城市生活馆"), 100, 20000);
        Screens.run(() -> ((StoreHomeActivity) store).moreItems.size() == 4, 100, 20000);
        // frames run as the clock moves: let the grid lay out its rows
        Screens.run(() -> texts(store.getWindow().getDecorView()).contains("¥19.90"), 100, 20000);
        List<String> shown = texts(store.getWindow().getDecorView());
        // the shop's four skus on shelf (the seed's 海苔脆片 is off the shelf), two a row
        assertTrue(shown.toString(), shown.contains("¥39.90") && shown.contains("¥75.00") && shown.contains("¥88.00") && shown.contains("¥19.90"));
        assertFalse(shown.toString(), shown.contains("¥29.80")); // 鲜果工坊's apple
    }

    /** The store's menu (top right) -> 店铺简介: the store's introduction from the stand-in's record. */
    @Test
    public void storeIntroductionShowsTheStoresAddressAndPhone() throws Exception {
        StoreHomeActivity store = (StoreHomeActivity) open(StoreHomeActivity.class, "STORE_ID", "S2");
        Screens.run(() -> texts(store.getWindow().getDecorView()).contains("鲜果工坊"), 100, 20000);
        store.findViewById(R.id.store_choose).performClick();
        assertTrue(store.popupWindow.isShowing());
        store.popupWindow.getContentView().findViewById(R.id.store_info).performClick();
        Activity intro = Screens.follow(store);
        assertEquals(StoreIntroductionActivity.class, intro.getClass());
        List<String> shown = texts(intro.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("鲜果工坊") && shown.contains("江东路8号") && shown.contains("0579-80000002"));
    }

    /** A product page's store row (the points page of 洁家抽纸) -> the store -> 店铺简介: the detail's store record. */
    @Test
    public void storeIntroductionFromAProductShowsTheStoresAddressAndPhone() throws Exception {
        Activity page = open(ExchangeScoreActivity.class, "SKU_ID", "4001");
        Screens.run(() -> texts(page.getWindow().getDecorView()).contains("城市生活馆"), 100, 20000);
        // the page's back arrow shows its picture; its pages have room on the screen
        assertTrue(((android.widget.ImageView) page.findViewById(R.id.product_back)).getDrawable() != null);
        Screens.run(() -> page.findViewById(R.id.product_back).getWidth() > 0 && page.findViewById(R.id.double_view).getHeight() > 0, 100, 20000);
        page.findViewById(R.id.product_store_info).performClick();
        StoreHomeActivity store = (StoreHomeActivity) Screens.follow(page);
        store.findViewById(R.id.store_choose).performClick();
        store.popupWindow.getContentView().findViewById(R.id.store_info).performClick();
        Activity intro = Screens.follow(store);
        assertEquals(StoreIntroductionActivity.class, intro.getClass());
        List<String> shown = texts(intro.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("城市生活馆") && shown.contains("稠州北路1号") && shown.contains("0579-80000001"));
    }

    /** The search screen's store search for 苹果: the store selling it, whose row opens its front page. */
    @Test
    public void storeSearchListsTheStoreSellingTheWordAndOpensIt() throws Exception {
        StoreSearchResultActivity search = (StoreSearchResultActivity) open(StoreSearchResultActivity.class, "search_text", "苹果");
        ListView list = (ListView) search.findViewById(R.id.store_list);
        Screens.run(() -> texts(list).contains("鲜果工坊"), 100, 20000);
        assertTrue(texts(list).contains("共1件商品"));
        assertFalse(texts(list).contains("城市生活馆"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent sent = shadowOf(search).getNextStartedActivity();
        assertEquals(StoreHomeActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("S2", sent.getStringExtra("STORE_ID"));
    }
}
