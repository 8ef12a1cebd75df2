package com.zaltavan.mobile.fragment;

import static com.zaltavan.mobile.testing.MallServerRule.serverCartQuantity;
import static com.zaltavan.mobile.testing.MallServerRule.deviceCartQuantity;
import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.CaptureActivity;
import com.zaltavan.mobile.activity.MainActivity;
import com.zaltavan.mobile.activity.ProductDetailActivity;
import com.zaltavan.mobile.activity.SearchActivity;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.style.StyleHome12;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home tab as a guest sees it from the launcher, in 婺城区 (a district the seed serves). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeJobTest {

    @Rule
    public MallServerRule mall = new MallServerRule();

    private MainActivity main;
    private Fragment home;

    @Before
    public void startInWucheng() throws Exception {
        System.setProperty("baidu.location", "29.08,119.65,浙江省,金华市,婺城区");
        Activity splash = Screens.launch();
        Screens.run(() -> shadowOf(splash).peekNextStartedActivity() != null, 500, 30000);
        main = (MainActivity) Screens.follow(splash);
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(0).performClick();
        home = main.getSupportFragmentManager().findFragmentByTag("HomeNewFragment");
        Screens.run(() -> home.getView() != null && texts(home.getView()).contains("新鲜水果"), 100, 20000);
    }

    @After
    public void forgetLocation() {
        System.clearProperty("baidu.location");
    }

    /**
     * The home as the start leaves it: the feature tiles and every channel title shown, the new-user
     * red packet dialog with its amount, and no "not served" prompt for a served district.
     */
    @Test
    public void homeShowsFeaturesChannelsAndTheRedPacketOfTheServedCity() throws Exception {
        List<String> shown = texts(home.getView());
        assertTrue(shown.toString(), shown.contains("天天低价") && shown.contains("会员专享") && shown.contains("积分换购") && shown.contains("领券中心"));

        RecyclerView channels = (RecyclerView) home.getView().findViewById(R.id.recyclerView);
        Screens.run(() -> channels.getChildCount() == 3, 100, 20000);
        List<String> titles = texts(channels);
        assertEquals("[首页, 生鲜, 零食]", titles.toString());
        assertTrue(channels.getChildAt(0).getWidth() < channels.getWidth() / 3);
        // the part of a channel that takes the tap holds its word
        View channel = channels.getChildAt(1).findViewById(R.id.root_layout);
        assertTrue(channel.getHeight() > 0 && texts(channel).contains("生鲜"));

        Screens.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 100, 20000);
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("恭喜您获得5元红包优惠券") && dialog.contains("新人红包"));

        for (Intent sent = shadowOf(main).getNextStartedActivity(); sent != null; sent = shadowOf(main).getNextStartedActivity()) {
            assertTrue(sent.toString(), !sent.getComponent().getClassName().endsWith("NonJilinCityActivity"));
        }
    }

    /**
     * "+" on home products in stock adds them for the guest: the cart badge counts them and the lines are
     * kept in the device's cart (a second "+" raises the line to 2); on the sold-out 10斤装 it still says
     * so; a product's tap opens its detail.
     */
    @Test
    public void guestAddsHomeProductsInStockAndOpensOne() throws Exception {
        TextView badge = (TextView) ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).findViewById(R.id.tabb_num);
        slot("好味坚果礼盒", "¥88.00", 1).performClick();
        assertEquals("1", badge.getText().toString());
        Screens.run(() -> deviceCartQuantity("2001") == 1, 100, 20000);
        slot("好味坚果礼盒", "¥88.00", 1).performClick();
        Screens.run(() -> deviceCartQuantity("2001") == 2, 100, 20000);
        slot("洁家抽纸 3层100抽", "¥19.90", 1).performClick();
        Screens.run(() -> deviceCartQuantity("4001") == 1, 100, 20000);
        assertEquals("3", badge.getText().toString());
        assertEquals(2, deviceCartQuantity("2001"));
        assertFalse("商品已售罄".equals(ShadowToast.getTextOfLatestToast()));

        slot("果园红富士苹果", "¥55.00", 1).performClick();
        assertEquals("商品已售罄", ShadowToast.getTextOfLatestToast());

        slot("果园红富士苹果", "¥29.80", 2).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("3001", sent.getStringExtra("SKU_ID"));
    }

    /** A logged-in user's "+" (checked by the stand-in's canBuy first) puts the line in the user's cart there. */
    @Test
    public void loggedInUserAddsAHomeProductToTheirCart() throws Exception {
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Screens.run(() -> !inbox.messages.isEmpty(), 100, 20000);
        assertEquals(UserModule2.LOGIN_SUCCESS, inbox.messages.get(0).what);
        slot("洁家抽纸 3层100抽", "¥19.90", 1).performClick();
        Screens.run(() -> serverCartQuantity("4001") == 1, 100, 20000);
        Screens.run(() -> deviceCartQuantity("4001") == 1, 100, 20000);
    }

    /**
     * The home cards name their product's promotion: 果园红富士苹果 (in 天天低价, a price promotion) with its
     * saving, market less sale price; 好味坚果礼盒 (in 会员专享, a full-cut) without one; 洁家抽纸 (in none) with
     * no label. The notice bar shows the seed's notice.
     */
    @Test
    public void homeCardsShowTheirPromotionAndTheNotice() throws Exception {
        assertEquals("天天低价", shownText(slot("果园红富士苹果", "¥29.80", 3)));
        assertEquals("省10", shownText(slot("果园红富士苹果", "¥29.80", 4)));
        assertEquals("会员专享", shownText(slot("好味坚果礼盒", "¥88.00", 3)));
        assertFalse(slot("好味坚果礼盒", "¥88.00", 4).isShown());
        assertFalse(slot("洁家抽纸 3层100抽", "¥19.90", 3).isShown());
        AbsListView feed = null;
        for (View v = slot("洁家抽纸 3层100抽", "¥19.90", 1); feed == null; v = (View) v.getParent()) {
            feed = v instanceof AbsListView ? (AbsListView) v : null;
        }
        feed.setSelection(feed.getCount() - 1);
        Screens.run(() -> texts(home.getView()).contains("配送时间调整为8:00-22:00"), 100, 20000);
    }

    /** On a device set to a language that writes decimals with a comma (German), the cards show their saving alike. */
    @Test
    @Config(qualifiers = "de-h2000dp")
    public void homeCardsShowTheirSavingOnACommaDecimalDevice() throws Exception {
        assertEquals("省10", shownText(slot("果园红富士苹果", "¥29.80", 4)));
    }

    /**
     * The home's title bar as a user sees it: the city, the search box's word and the scan and service
     * pictures, each of a size to tap, and no not-served panel over a served city; the search box opens
     * the search screen and the scan entry the scan screen.
     */
    @Test
    public void titleBarShowsItsEntriesAndTheyOpenTheirScreens() throws Exception {
        View bar = home.getView().findViewById(R.id.home_title_layout);
        List<String> shown = texts(bar);
        assertTrue(shown.toString(), shown.contains("婺城区") && shown.contains("搜索商品"));
        for (int id : new int[] {R.id.home_title_citylist_layout, R.id.home_search, R.id.home_erweima_layout, R.id.home_kefu_layout}) {
            View entry = bar.findViewById(id);
            assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        }
        assertFalse(texts(home.getView()).contains("当前城市暂未开通服务，手动切换城市试试吧~"));

        bar.findViewById(R.id.home_search).performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals(1, sent.getIntExtra("source", 0));
        bar.findViewById(R.id.home_erweima_layout).performClick();
        assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The check-in box shows its reminder and 签到; its 关闭 takes them away with it. */
    @Test
    public void closingTheCheckInBoxTakesItsWordsAway() throws Exception {
        Screens.run(() -> texts(home.getView()).contains("签到"), 100, 20000);
        assertTrue(texts(home.getView()).contains("今日签到可领5积分"));
        home.getView().findViewById(R.id.home_qd_anim_close).performClick();
        List<String> shown = texts(home.getView());
        assertFalse(shown.toString(), shown.contains("签到") || shown.contains("今日签到可领5积分") || shown.contains("关闭"));
    }

    /** A first page whose view is made after a guest's "+" hands its list adapter the device's cart (one store group). */
    @Test
    public void firstPageMadeAfterAnAddHandsItsAdapterTheCart() throws Exception {
        slot("洁家抽纸 3层100抽", "¥19.90", 1).performClick();
        Screens.run(() -> deviceCartQuantity("4001") == 1, 100, 20000);
        HomeNewFirstPageFragment page = new HomeNewFirstPageFragment();
        main.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        assertEquals(1, ((List<?>) ReflectionHelpers.getField(page.adapter, "itemsA")).size());
    }

    /**
     * A guest's "+" on a style-12 card (as HomeAdapter builds for section type 12) stops at the stock: with
     * the one left in the cart, a second tap adds none and the badge stays at 1.
     */
    @Test
    public void styleTwelvePlusStopsAtTheStockInTheCart() throws Exception {
        Product3 tissue = new Product3();
        tissue.setSkuId("4001");
        tissue.setName("洁家抽纸");
        tissue.setType("1");
        tissue.setStock(1);
        HomeSection2 section = new HomeSection2();
        section.setProducts(new ArrayList<Product3>(Arrays.asList(tissue)));
        StyleHome12 card = new StyleHome12(main, main.getLayoutInflater(), new Handler(), null, ImageLoader.getInstance(), new ArrayList(), new ArrayList());
        View plus = card.getView(0, new ArrayList<Object>(Arrays.asList(section))).findViewById(R.id.style_home12_item_add_cart);
        TextView badge = (TextView) ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(3).findViewById(R.id.tabb_num);
        plus.performClick();
        Screens.run(() -> deviceCartQuantity("4001") == 1, 100, 20000);
        plus.performClick();
        assertEquals("1", badge.getText().toString());
    }

    /** The home footer shows the store's service phone from the home answer, and a tap on it dials that number. */
    @Test
    public void footerCallDialsTheServicePhoneItShows() throws Exception {
        TextView call = (TextView) home.getView().findViewById(R.id.home_footer_call);
        Screens.run(() -> call.getText().toString().startsWith("0579-"), 100, 20000);
        call.performClick();
        assertEquals("tel:" + call.getText(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    private static String shownText(View view) {
        assertTrue(view.isShown());
        return ((TextView) view).getText().toString();
    }

    /** Title, price, "+", whole-slot, promotion label and saving ids of StyleHome14's three product slots. */
    private static final int[][] SLOTS = {
        {R.id.style_home14_item_grid_item_title, R.id.style_home14_item_grid_price, R.id.style_home14_item_add_cart, R.id.style_home14_item_whole,
            R.id.style_home14_desc_status, R.id.style14_prod_prom_sheng},
        {R.id.style_home14_item_grid_item_title1, R.id.style_home14_item_grid_price1, R.id.style_home14_item_add_cart1, R.id.style_home14_item_whole1,
            R.id.style_home14_desc_status1, R.id.style14_prod_prom_sheng1},
        {R.id.style_home14_item_grid_item_title2, R.id.style_home14_item_grid_price2, R.id.style_home14_item_add_cart2, R.id.style_home14_item_whole2,
            R.id.style_home14_desc_status2, R.id.style14_prod_prom_sheng2}};

    /**
     * The "+" (kind 1), the whole slot (kind 2), the promotion label (kind 3) or the saving (kind 4) of the home
     * product slot showing name at price.
     */
    private View slot(String name, String price, int kind) throws InterruptedException {
        View[] found = new View[1];
        Screens.run(() -> (found[0] = findSlot(name, price, kind)) != null, 100, 20000);
        return found[0];
    }

    private View findSlot(String name, String price, int kind) {
        for (int[] slot : SLOTS) {
            for (View title : withId(home.getView(), slot[0], new ArrayList<View>())) {
                if (title.isShown() && name.contentEquals(((TextView) title).getText())) {
                    for (View row = (View) title.getParent(); row != null; row = (View) row.getParent()) {
                        TextView shownPrice = (TextView) row.findViewById(slot[1]);
                        if (shownPrice != null && row.findViewById(slot[1 + kind]) != null) {
                            if (!price.contentEquals(shownPrice.getText())) {
                                break;
                            }
                            return row.findViewById(slot[1 + kind]);
                        }
                    }
                }
            }
        }
        return null;
    }

    private static List<View> withId(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                withId(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
        return out;
    }
}
