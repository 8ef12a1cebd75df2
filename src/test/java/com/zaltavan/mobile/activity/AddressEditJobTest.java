/*
 * Drives the address list's add and edit flows for user demo, whose one seeded address A1 sits at
 * list position 0. Each test clicks a list button and rebuilds the activity the list asked for
 * from its recorded intent through started. It then steers the region dialog and the map result
 * through pickArea and pickRegion, saves, and checks both the MallServerRule JSON state and what
 * the list shows. Because separately built activities are not linked, every save passes the edit
 * screen's result intent back to the list by hand. The order matters: started must come before any
 * dialog or map step, since those steps read the built screen's cityList and regionInfo.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.HomeSection;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The address list's own add/edit screen, opened by the list's buttons, for user demo against the mall stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditJobTest {

    /**
     * Each test runs against this rule's mall server, and state() returns the address records the
     * asserts read back.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    /**
     * Built in login and shared by the tests and the edit and save helpers; its recorded
     * startActivityForResult intents are what started rebuilds.
     */
    private MobileAddrListActivity list;

    @Before
    public void login() throws Exception {
        // The Inbox receives the message that Login reports its outcome with, and next() hands
        // over that message.
        MallServerRule.Inbox inbox = new MallServerRule.Inbox();
        UserModule2.getInstance().Login("demo", "123456", true, inbox);
        Message msg = inbox.next();
        // msg.obj becomes the failure text, so a refused login shows the server's reason rather
        // than only a code mismatch.
        assertEquals(String.valueOf(msg.obj), UserModule2.LOGIN_SUCCESS, msg.what);
        Intent intent = new Intent(ZaltaVanApp.getInstance(), MobileAddrListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // setup() runs the list through create, start and resume, which is where it asks the
        // server for addresses.
        list = Robolectric.buildActivity(MobileAddrListActivity.class, intent).setup().get();
        // The tests all edit row 0, so they first wait until exactly one address is loaded.
        Screens.run(() -> list.addresses.size() == 1, 100, 20000);
    }

    /** A1's edit button opens the screen; the district moves to 婺城区 (served) and the list shows the edited address. */
    @Test
    public void editingA1MovesItToAnotherDistrict() throws Exception {
        // The row view comes from the adapter rather than from the ListView's children, so its
        // edit button exists whether or not the list has been laid out.
        list.adapter.getView(0, null, list.addressList).findViewById(R.id.address_edit).performClick();
        AddrCreateActivity edit = started(list);
        // The edit screen starts from A1's stored region, whose desc is 义乌市 and total 3.
        assertEquals("义乌市", edit.regionInfo.getDesc());
        assertEquals(3, edit.regionInfo.getTotal());
        pickRegion(edit, "浙江省", "婺城区");
        text(edit, R.id.addr_recieve_name, "张三丰");
        edit.findViewById(R.id.addr_save).performClick();
        Screens.run(edit::isFinishing, 100, 20000);

        // After the save the server's first record must still be A1, now carrying the district
        // code stored for 婺城区, "330702".
        JSONObject a1 = MallServerRule.state().getJSONArray("addresses").getJSONObject(0);
        assertEquals("A1", a1.getString("id"));
        assertEquals("330702", a1.getString("district"));
        // Robolectric does not deliver results between separately built activities, so the list
        // gets the edit screen's result directly; without this call the list would never refresh.
        shadowOf(list).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Screens.run(() -> texts(list.getWindow().getDecorView()).contains("张三丰"), 100, 20000);
        assertTrue(texts(list.getWindow().getDecorView()).toString().contains("婺城区"));
    }

    /** 女士 and 公司 saved on A1 are listed and chosen again on reopening; 先生 and 学校 then replace them. */
    @Test
    public void theSexAndTagSurviveASave() throws Exception {
        // Clicks 女士 and 公司 on A1, saves, and hands the result to the list.
        save(edit(), R.id.addr_female, R.id.addr_flag_company);
        Screens.run(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("女士", "公司")), 100, 20000);
        AddrCreateActivity again = edit();
        // A reopened screen must restore the saved choices, seen through the drawable resources
        // its backgrounds were created from.
        assertEquals(R.drawable.check_selected, shadowOf(again.findViewById(R.id.addr_female_select).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.red_border_bg, shadowOf(again.findViewById(R.id.addr_flag_company).getBackground()).getCreatedFromResId());
        save(again, R.id.addr_male, R.id.addr_flag_school);
        Screens.run(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("先生", "学校")), 100, 20000);
        // The second save replaces the tag rather than adding one, so 公司 must be gone.
        assertFalse(texts(list.getWindow().getDecorView()).contains("公司"));
    }

    /** The add button opens the screen empty; a district no store serves is flagged, and the new address is listed. */
    @Test
    public void addingAnAddressInAnUnservedDistrict() throws Exception {
        list.findViewById(R.id.addr_create).performClick();
        AddrCreateActivity add = started(list);
        // pickRegion feeds a map result with latitude 29.3 and longitude 120.07, and those values
        // are what the new record must keep.
        pickRegion(add, "上海市", "浦东新区");
        // Picking 浦东新区 must raise this toast; the save below still goes ahead.
        Screens.run(() -> "您当前定位地址尚未开通服务，暂不支持配送".equals(ShadowToast.getTextOfLatestToast()), 100, 20000);
        text(add, R.id.addr_recieve_name, "赵六");
        text(add, R.id.addr_contact, "13900000006");
        add.findViewById(R.id.addr_save).performClick();
        Screens.run(add::isFinishing, 100, 20000);
        // The new address is appended after A1, so it is index 1 and the array length becomes 2.
        JSONObject made = MallServerRule.state().getJSONArray("addresses").getJSONObject(1);
        assertEquals(2, MallServerRule.state().getJSONArray("addresses").length());
        // the map's position is kept with it, for its orders' lng/lat
        assertEquals(29.3, made.getDouble("latitude"), 1e-9);
        assertEquals(120.07, made.getDouble("longitude"), 1e-9);
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Screens.run(() -> texts(list.getWindow().getDecorView()).contains("赵六"), 100, 20000);
    }

    /** Opened from the list, the empty screen words its save button and building row, hides the custom tag's 确定 / 编辑 and takes 先生. */
    @Test
    public void theNewAddressScreenShowsItsWordsAndTakesTheSex() throws Exception {
        list.findViewById(R.id.addr_create).performClick();
        AddrCreateActivity add = started(list);
        // Opened by addr_create, the screen words its button 保存.
        assertEquals("保存", ((TextView) add.findViewById(R.id.addr_save)).getText().toString());
        List<String> shown = texts(add.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("请补充楼号、门牌号", "女士", "先生", "自定义")));
        // The custom tag's 确定 and 编辑 stay hidden until addr_tag_add is clicked, which the end of
        // this test checks.
        assertFalse(shown.toString(), shown.contains("确定") || shown.contains("编辑"));
        // the region row asks for the region; the default switch shows its off picture
        TextView area = (TextView) add.findViewById(R.id.addr_area);
        assertEquals("请选择所在地区", area.getHint().toString());
        // A width above zero shows that the region row and the default switch were laid out.
        assertTrue(area.getWidth() > 0 && add.findViewById(R.id.addr_set_switch).getWidth() > 0);
        View male = add.findViewById(R.id.addr_male_select);
        // Neither sex starts out selected; clicking 先生 selects its mark and leaves 女士 at
        // check_normal.
        assertEquals(R.drawable.check_normal, shadowOf(male.getBackground()).getCreatedFromResId());
        add.findViewById(R.id.addr_male).performClick();
        assertEquals(R.drawable.check_selected, shadowOf(male.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.check_normal, shadowOf(add.findViewById(R.id.addr_female_select).getBackground()).getCreatedFromResId());
        add.findViewById(R.id.addr_tag_add).performClick();
        assertTrue(texts(add.getWindow().getDecorView()).contains("确定"));
    }

    /** The building row opens the map for 婺城区: located there it lists nearby places, 政府 finds the district's, and a pick returns it. */
    @Test
    public void theMapListsAndFindsPlacesOfTheDistrict() throws Exception {
        list.adapter.getView(0, null, list.addressList).findViewById(R.id.address_edit).performClick();
        AddrCreateActivity edit = started(list);
        // Only the region is picked here; the map activity itself is run below instead of
        // receiving a made-up result.
        pickArea(edit, "浙江省", "婺城区");
        edit.findViewById(R.id.addr_building_re).performClick();
        // This is the intent the building row started, carrying the district the map should open
        // on.
        Intent toMap = shadowOf(edit).getNextStartedActivityForResult().intent;
        // The earlier value is kept so the finally block can put it back and leave other tests
        // unaffected.
        String before = System.getProperty("baidu.location");
        // The property is read as comma-separated latitude, longitude, province, city and
        // district, placing the map inside 婺城区.
        System.setProperty("baidu.location", "29.085,119.652,浙江省,金华市,婺城区");
        try {
            AddressMapActivity map = Robolectric.buildActivity(AddressMapActivity.class, toMap).setup().get();
            ListView nearby = (ListView) map.findViewById(R.id.poi_list);
            // Waits for more than two nearby places, of which the first must be 婺城区政府.
            Screens.run(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 2, 100, 20000);
            assertEquals("婺城区政府", ((PoiInfo) nearby.getAdapter().getItem(0)).name);

            map.findViewById(R.id.map_keyword).performClick();
            ((TextView) map.findViewById(R.id.map_keyword_search)).setText("政府");
            ListView found = (ListView) map.findViewById(R.id.key_list);
            Screens.run(() -> found.getAdapter() != null && found.getAdapter().getCount() > 0, 100, 20000);
            // The keyword 政府 must match exactly one place, which is then picked at position 0.
            assertEquals(1, found.getAdapter().getCount());
            found.performItemClick(null, 0, 0);
            Screens.run(map::isFinishing, 100, 20000);
            Intent picked = shadowOf(map).getResultIntent();
            // The map's result carries the district and the picked place's name as addr.
            assertEquals("婺城区", picked.getStringExtra("district"));
            assertEquals("婺城区政府", picked.getStringExtra("addr"));
        } finally {
            if (before == null) {
                System.clearProperty("baidu.location");
            } else {
                System.setProperty("baidu.location", before);
            }
        }
    }

    /** A1's edit button, as the list shows it now. */
    private AddrCreateActivity edit() throws InterruptedException {
        // The row view is rebuilt on every call, so its button reflects the adapter's current data
        // after earlier saves.
        list.adapter.getView(0, null, list.addressList).findViewById(R.id.address_edit).performClick();
        return started(list);
    }

    /** Taps the sex and the tag, saves and hands the result back to the list. */
    private void save(AddrCreateActivity screen, int sex, int tag) throws InterruptedException {
        screen.findViewById(sex).performClick();
        screen.findViewById(tag).performClick();
        screen.findViewById(R.id.addr_save).performClick();
        // The result is handed back only after the screen finishes, because its result intent is
        // set as part of the save.
        Screens.run(screen::isFinishing, 100, 20000);
        shadowOf(list).receiveResult(screen.getIntent(), Activity.RESULT_OK, shadowOf(screen).getResultIntent());
    }

    /** Builds the screen the list started, from the list's own intent, and waits for the region list. */
    private static AddrCreateActivity started(Activity from) throws InterruptedException {
        // Idling the main looper first lets posted work from the click run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // getNextStartedActivityForResult removes the intent from the shadow's queue, so each call
        // picks up the newest start.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        AddrCreateActivity screen = Robolectric.buildActivity(AddrCreateActivity.class, intent).setup().get();
        // Waits for cityList to fill, because pickArea looks up its province and district rows
        // there.
        Screens.run(() -> !screen.cityList.isEmpty(), 100, 20000);
        return screen;
    }

    /** Picks province then district in the city dialog, then the building on the map screen, and fills the detail. */
    private static void pickRegion(AddrCreateActivity screen, String province, String district) throws InterruptedException {
        pickArea(screen, province, district);

        screen.findViewById(R.id.addr_building_re).performClick();
        // The map screen is not run here; only its intent is checked and a result is made up for
        // it.
        Intent map = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The map is told the picked district through the "city" extra.
        assertEquals(district, map.getStringExtra("city"));
        // Example: picking 婺城区 returns addr "婺城区中心大厦" with latitude 29.3 and longitude 120.07.
        Intent picked = new Intent().putExtra("addr", district + "中心大厦").putExtra("latitude", 29.3).putExtra("longitude", 120.07);
        shadowOf(screen).receiveResult(map, Activity.RESULT_OK, picked);
        text(screen, R.id.addr_detail, "8号楼");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks province then district in the city dialog. */
    private static void pickArea(AddrCreateActivity screen, String province, String district) throws InterruptedException {
        screen.findViewById(R.id.addr_area).performClick();
        // Idling lets the region dialog show before its lists are read from getLatestDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView provinces = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.addr_pov_list);
        provinces.performItemClick(null, index(provinces, province), 0);
        // The district list is read only after the province click has been performed.
        ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.addr_city_list);
        areas.performItemClick(null, index(areas, district), 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // regionInfo's desc confirms that the screen took the district.
        assertEquals(district, screen.regionInfo.getDesc());
    }

    private static void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * A row is matched on its title when getTotal() is 1 and on its desc otherwise, so provinces
     * and districts can be looked up the same way.
     */
    private static int index(ListView rows, String name) {
        for (int i = 0; i < rows.getCount(); i++) {
            HomeSection row = (HomeSection) rows.getItemAtPosition(i);
            if (name.equals(row.getTotal() == 1 ? row.getTitle() : row.getDesc())) {
                return i;
            }
        }
        // An unlisted name fails the test with the missing name instead of clicking a wrong row.
        throw new AssertionError(name + " not listed");
    }
}
