/*
 * Exercises SearchActivity and AutoCompleteActivity under Robolectric against MallServerRule:
 * suggestions while typing, hot words, switching to store search, Enter handling, and the clear
 * and scan pictures. Each test opens a screen, acts on its views directly or through key events,
 * then checks the texts of the followed activity or the intents recorded by the activity's shadow.
 * open builds SearchActivity for the tests that start there.
 */
package com.zaltavan.mobile.activity;

import static com.zaltavan.mobile.testing.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.testing.MallServerRule;
import com.zaltavan.mobile.testing.Screens;
import com.zaltavan.mobile.ui.SearchLineLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The search screen against the mall stand-in: suggestions while typing, the store search mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SearchJobTest {

    /**
     * A new MallServerRule is made for each test method, as JUnit 4 builds a fresh test instance
     * for every test.
     */
    @Rule
    public MallServerRule mall = new MallServerRule();

    @Test
    public void typingShowsSuggestionsAndATapListsThatProduct() throws Exception {
        SearchActivity search = open();
        // setText is the only input; the condition given to Screens.run then looks for the full
        // product name among the suggestion list's texts.
        search.searchEdit.setText("洁家");
        ListView suggestions = (ListView) search.findViewById(R.id.key_word_listview);
        Screens.run(() -> texts(suggestions).contains("洁家抽纸 3层100抽"), 100, 20000);
        // A child count of 1 means exactly one suggestion row is laid out for 洁家.
        assertEquals(1, suggestions.getChildCount());

        // The first row is clicked with position 0 and id 0, and the results screen must show that
        // product and not the nut box.
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        Activity results = Screens.follow(search);
        Screens.run(() -> texts(results.getWindow().getDecorView()).contains("洁家抽纸 3层100抽 10包"), 100, 20000);
        assertTrue(!texts(results.getWindow().getDecorView()).contains("好味坚果礼盒 750g"));
    }

    /** A hot word's tap opens the product list searching for it. */
    @Test
    public void hotWordListsItsProducts() throws Exception {
        SearchActivity search = open();
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.search_hot_li);
        Screens.run(() -> texts(hot).contains("牛奶"), 100, 20000);
        SearchLineLayout words = Screens.find(hot, SearchLineLayout.class);
        // indexOf over the texts of words is used as a child index, which works only while each
        // child of the SearchLineLayout carries one text, in child order.
        words.getChildAt(texts(words).indexOf("牛奶")).performClick();
        Activity results = Screens.follow(search);
        assertEquals(ProductListActivity.class, results.getClass());
        Screens.run(() -> texts(results.getWindow().getDecorView()).contains("田园纯牛奶 250ml 12盒装"), 100, 20000);
        assertTrue(!texts(results.getWindow().getDecorView()).contains("好味坚果礼盒 750g"));
    }

    @Test
    public void typeSelectorSwitchesToStoreSearch() throws Exception {
        SearchActivity search = open();
        search.findViewById(R.id.type_selector).performClick();
        PopupWindow types = search.typePopup;
        assertTrue(types.isShowing());
        // The popup's texts are compared as a list string, so it must hold exactly the two options
        // in this order.
        assertEquals("[商品, 店铺]", texts(types.getContentView()).toString());
        types.getContentView().findViewById(R.id.search_type_2).performClick();
        assertEquals("搜索店铺", search.searchEdit.getHint().toString());

        EditText edit = search.searchEdit;
        edit.setText("鲜果");
        // requestFocusFromTouch and setCurrentFocus make the edit the activity's focused view;
        // only ACTION_DOWN is dispatched here, so the down event alone must start the store
        // search.
        edit.requestFocusFromTouch();
        shadowOf(search).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Activity stores = Screens.follow(search);
        assertEquals(StoreSearchResultActivity.class, stores.getClass());
        Screens.run(() -> texts(stores.getWindow().getDecorView()).contains("鲜果工坊"), 100, 20000);
        assertTrue(!texts(stores.getWindow().getDecorView()).contains("城市生活馆"));
    }

    /** One Enter (down and up) in the search box opens one product list, for the word typed. */
    @Test
    public void oneEnterRunsOneSearch() throws Exception {
        SearchActivity search = open();
        EditText edit = search.searchEdit;
        edit.setText("洁家");
        edit.requestFocusFromTouch();
        shadowOf(search).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // getNextStartedActivity removes the intent it returns, so the second call returning null
        // proves the down and up pair started nothing more.
        Intent sent = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("洁家", sent.getStringExtra("search_text"));
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** On the web pages' search screen an Enter on the empty box says 不能为空, and an Enter after typing searches. */
    @Test
    public void enterSearchesAfterAnEmptyEnter() throws Exception {
        // The edit starts empty, so the first Enter must end in the 不能为空 toast rather than an
        // intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AutoCompleteActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        AutoCompleteActivity search = Robolectric.buildActivity(AutoCompleteActivity.class, intent).setup().get();
        EditText edit = (EditText) search.findViewById(R.id.auto_edit_text);
        edit.requestFocusFromTouch();
        shadowOf(search).setCurrentFocus(edit);
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText("洁家");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Because the empty Enter started nothing, the next recorded intent is the one from the
        // typed search, carrying 洁家 as search_text.
        Intent sent = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), sent.getComponent().getClassName());
        assertEquals("洁家", sent.getStringExtra("search_text"));
    }

    /** The search bar shows the scan picture while empty and the clear picture once typed in: clear empties it, scan opens the scanner. */
    @Test
    public void clearAndScanButtonsShowAndWork() throws Exception {
        SearchActivity search = open();
        ImageView clear = (ImageView) search.findViewById(R.id.search_cancel);
        ImageView scan = (ImageView) search.findViewById(R.id.search_scan);
        // A width above 0 means the scan picture has been laid out; isShown false on clear means
        // it or one of its ancestors is not visible.
        Screens.run(() -> scan.getWidth() > 0, 100, 20000);
        assertTrue(scan.getDrawable() != null && !clear.isShown());
        search.searchEdit.setText("洁家");
        Screens.run(() -> clear.getWidth() > 0, 100, 20000);
        assertTrue(clear.getDrawable() != null && !scan.isShown());
        // The click empties the edit and swaps the pictures back right away, as the checks
        // straight after it read no condition from Screens.run.
        clear.performClick();
        assertEquals("", search.searchEdit.getText().toString());
        assertTrue(scan.isShown() && !clear.isShown());
        scan.performClick();
        // The scan click's intent must name CaptureActivity as its component.
        assertEquals(CaptureActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
    }
}
