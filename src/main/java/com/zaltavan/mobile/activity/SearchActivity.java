/*
 * Lets the user type or pick a keyword and opens product or store search results, and also shows
 * hot keywords, search history for each type and a classify fragment. onCreate reads the intent
 * extras and binds views first, because the later steps use searchEdit, searchView and
 * keyWordListView found there. It then builds the type popup, the hot-word and history sections
 * and the fragment. The chosen searchType decides which history is loaded, which insert path
 * saveHistory calls and which result activity is started. History lives in historyList with the
 * latest query first, is sent to the server on each search and is reloaded in onResume.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.KeywordAdapter;
import com.zaltavan.mobile.fragment.ProductSecondClassifyFragment;
import com.zaltavan.mobile.model.FilterOption;
import com.zaltavan.mobile.model.Section;
import com.zaltavan.mobile.model.SimpleItem;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.task.CategoryTask;
import com.zaltavan.mobile.ui.PositionListener;
import com.zaltavan.mobile.ui.SearchLineLayout;
import com.zaltavan.mobile.ui.SearchView;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 搜索页面（选择何种类型的搜索）
 */
public class SearchActivity extends BaseFragmentActivity implements View.OnClickListener,PositionListener {

    /**
     * Read from the "from" extra, default 1. With source 3, the value 0 fills the box with tags
     * only; in searchProduct any value other than 1 sends the trimmed text.
     */
    private int from = 1;

    private TextView historyTitleText;
    private TextView historyEmptyText;


    SearchView searchView;

    ProductSecondClassifyFragment classifyFragment;
    EditText searchEdit;
    ImageView cancelButton;
    ImageView scanButton;
    /**
     * 热搜关键字容器
     */
    private LinearLayout hotLayout;
    /**
     * 历史记录容器
     */
    private LinearLayout historyLayout;
    /**
     * 清空历史记录按钮
     */
    private Button cleanButton;

    /**
     * Newest query first. showHistory replaces it wholesale on every resume, so a change lasts
     * only if saveHistory sent it.
     */
    private ArrayList historyList = new ArrayList();
    PopupWindow typePopup;
    Handler uiHandler = new SearchHandler(this);
    /**
     * Read from "search_from"; when it is 3, doSearch does nothing.
     */
    private int searchFrom = 1;
    Boolean hasResult = false;

    ListView keyWordListView;
    KeywordAdapter keywordAdapter;
    ArrayList tagList = new ArrayList();
    ArrayList<String> pendingList = new ArrayList<String>();
    String searchText;
    /**
     * 搜索类型：1、商品 2、门店
     */
    int searchType = 1;
    Bundle params = new Bundle();


    ArrayList keywordList = new ArrayList();
    private TextView searchButton;

    /**
     * Text put in the edit box at start-up. searchProduct compares the current text with it to
     * decide whether the original keyword and tags still apply.
     */
    String presetText;
    /**
     * Only the value 3 makes initReceiver fill the edit box.
     */
    int source;
    /**
     * Passed as a string to CategoryTask by loadData.
     */
    String channelId = "11";
    ArrayList classifyList = new ArrayList();

    LinearLayout classifyContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);
        initReceiver();
        initPopup(); // popup.
        initSearchView();
        initHotWords(); // hot keywords.
        showHotWords();
        initHistoryViews();
        showHistory(); // history keywords.
        initClassifyFragment();


    }



    /**
     * Must run before the other init methods, because it finds the views they use. The search text
     * is trimmed here. getSerializableExtra gives null when no tags were sent, and every use of
     * tagList checks for that.
     */
    public void initReceiver() {
        if (getIntent() != null) {
            source = getIntent().getIntExtra("source", 0);
            from = getIntent().getIntExtra("from", 1);
            searchFrom = getIntent().getIntExtra("search_from", 1);
            searchText = getIntent().getStringExtra("search_text");
            if (searchText != null) {
                searchText = searchText.trim();
            }
            this.tagList = (ArrayList) getIntent().getSerializableExtra("tag_list");

        }

        searchView = (SearchView) findViewById(R.id.search_view);
        keyWordListView = (ListView) findViewById(R.id.key_word_listview);

        // init searchview
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchButton = (TextView) findViewById(R.id.search_search);
        cancelButton = (ImageView) findViewById(R.id.search_cancel);
        cancelButton.setOnClickListener(this);

        scanButton = (ImageView) findViewById(R.id.search_scan);
        scanButton.setOnClickListener(this);

        // 搜索类型选择：弹出typePopup（商品/店铺）
        findViewById(R.id.type_selector).setOnClickListener(this);

        searchEdit.setOnKeyListener(new SearchKeyListener(SearchActivity.this));
        searchEdit.addTextChangedListener(new SearchTextWatcher2(SearchActivity.this));

        // Worked example: tags named "color:red" and "size:L" give buildTagText " red L". With
        // from 0 the box shows " red L ". With from 1 and search text "shoes" it shows "shoes red
        // L ". In both cases the cursor goes to the end.
        if (source == 3) {
            if (from == 0) {
                if (tagList != null && !tagList.isEmpty()) {
                    presetText  = buildTagText() + " ";
                    searchEdit.setText(presetText);
                    searchEdit.setSelection(
                            presetText.length());
                }
            } else {
                if (searchText != null) {
                    if (tagList != null && !tagList.isEmpty()) {
                        presetText  = searchText + buildTagText() + " ";
                        searchEdit.setText(presetText);
                        searchEdit.setSelection(
                                presetText.length());
                    } else {
                        searchEdit.setText(searchText);
                        searchEdit.setSelection(searchText.length());
                    }
                } else {
                    // With no search text and a from other than 0, the tags are shown without the
                    // trailing space; an empty or null tag list gives presetText "".
                    presetText  = buildTagText();
                    searchEdit.setText(  presetText);
                    searchEdit.setSelection(
                            presetText.length());
                }
            }
        }
        searchButton.setOnClickListener(new SearchButtonClickListener(SearchActivity.this));
    }

    public void initPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.search_type_pop_layout, null);
        // Focusable and wrap-sized. The empty BitmapDrawable gives the popup a background, which
        // PopupWindow needs on older platform versions to close on an outside touch.
        typePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        typePopup.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout searchType1 = (LinearLayout) view.findViewById(R.id.search_type_1);
        LinearLayout searchType2 = (LinearLayout) view.findViewById(R.id.search_type_2);

        // The two rows of the popup switch between product mode and store mode through listeners
        // that hold this activity.
        searchType1.setOnClickListener(new SearchProductModeClickListener(SearchActivity.this));

        searchType2.setOnClickListener(new SearchStoreModeClickListener(SearchActivity.this));
    }

    public void initSearchView() {
        searchView.setPositionListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                searchEdit.setText("");
                break;
            case R.id.search_scan:
                Intent intent = new Intent(SearchActivity.this, CaptureActivity.class);
                startActivity(intent);
                break;
            case R.id.type_selector:
                typePopup.showAsDropDown(v);
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches on searchType: 1 goes to product search and any other value to store search.
     * Nothing runs when searchFrom is 3.
     */
    public void doSearch() {
        if (searchFrom != 3) {
            if (searchType == 1)
                searchProduct();
            else
                searchStore();
        }
    }

    /**
     * Blank or whitespace-only input shows a toast and stops. The untrimmed text is sent and
     * stored. An identical entry is removed and the text is put first, so there are no duplicates
     * and the latest query leads: ["a","b","c"] with query "b" becomes ["b","a","c"], and the
     * whole list is saved. The activity finishes after starting the result screen.
     */
    private void searchStore() {
        if ("".equals(searchEdit.getText().toString().trim())) {
            Toast.makeText(SearchActivity.this, getString(R.string.search_null), Toast.LENGTH_SHORT).show();
            return;
        }
        params.putString("search_text", searchEdit.getText().toString());
        int index = indexOfHistory(searchEdit.getText().toString());
        if(index != -1)
            historyList.remove(index);
        ArrayList temp = new ArrayList();
        temp.addAll(historyList);
        historyList.clear();
        historyList.add(searchEdit.getText().toString());
        historyList.addAll(temp);
        saveHistory(historyList);
        Intent intent = new Intent(SearchActivity.this, StoreSearchResultActivity.class);
        intent.putExtras(params);
        startActivity(intent);
        finish();
    }

    /**
     * Exact, case-sensitive match. Each entry is cast to String, so the list must hold only
     * strings. Returns -1 when the text is absent.
     */
    public int indexOfHistory(String str){
        for(int i = 0; i < historyList.size(); i++){
            if(((String)historyList.get(i)).equals(str))
                return i;
        }
        return -1;
    }

    private void searchProduct() {
        if ("".equals(searchEdit.getText().toString().trim())) {
            Toast.makeText(SearchActivity.this, getString(R.string.search_null), Toast.LENGTH_SHORT).show();
            return;
        }

        String text = searchEdit.getText().toString();

        // The original searchText and tagList are kept only when the page came in with from 1, a
        // search text and tags, and the text is still the unchanged preset. An edited text drops
        // the tags and sends the trimmed input. From 1 without a search text sends the text
        // untrimmed.
        if (from == 1) {
            if (searchText != null) {
                if (tagList != null && !tagList.isEmpty()) {
                    // 文本未改动时沿用原关键字和标签
                    if (text.equals(presetText)) {
                        params.putSerializable("tag_list", tagList);
                        params.putString("search_text", searchText);

                    } else {
                        params.putString("search_text", searchEdit.getText().toString().trim());
                    }

                } else {
                    params.putString("search_text", searchEdit.getText().toString().trim());
                }
            } else {
                params.putString("search_text", searchEdit.getText().toString());
            }
        } else {
            params.putString("search_text", searchEdit.getText().toString().trim());
        }

        // Removing the entry first makes addHistory always insert, so a repeated query moves to
        // the front instead of being skipped.
        int index = indexOfHistory(searchEdit.getText().toString());
        if (index != -1)
            historyList.remove(index);
        addHistory(searchEdit.getText().toString());

        // 跳转搜索结果页面
        params.putString("source_page","search");
        params.putString("target_val",searchEdit.getText().toString());
        params.putString("module","keywords");
        params.putString("click_pos","");
        Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
        intent.putExtras(params);
        startActivity(intent);
        finish();
    }


    /**
     * Puts target at the head and saves only when target is not already present; otherwise neither
     * the list nor the server changes.
     */
    final void addHistory(String target) {
        if (historyList.indexOf(target) == -1) {
            ArrayList temp = new ArrayList();
            temp.addAll(historyList);
            historyList.clear();
            historyList.add(target);
            historyList.addAll(temp);
            saveHistory(historyList);
        }
    }

    /**
     * Sends the whole list, not just the new entry, to the insert path for the current type. The
     * answer goes to SearchResultListener. A CommandException is only printed, so the local list
     * stays changed even if the request never starts.
     */
    private void saveHistory(ArrayList list) {
        String path = (searchType == 1) ? "/Zaltavan/IDBModule/insertSearch" : "/Zaltavan/IDBModule/insertSearchStore";
        ApiRequest ar = ApiRequest.create(path, list);
        ar.setCallback(new SearchResultListener(SearchActivity.this));
        try {
            CommandCenter.getInstance().execute(ar);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the part after the first colon of each tag name, each with a leading space. Names that
     * are empty, equal to "null" or without a colon add nothing. "brand:X:Y" adds " X", because
     * index 1 of the split is used. Every tag is cast to SimpleItem.
     */
    public String buildTagText() {
        String text = "";
        if (tagList != null && !tagList.isEmpty()) {
            for (int i = 0; i < tagList.size(); i++) {
                SimpleItem simpleItem = (SimpleItem) tagList.get(i);
                String name = simpleItem.getName();
                if (!StringUtils.isEmpty(name) && !"null".equals(name)) {
                    String[] nameText = name.split(":");
                    if (nameText.length > 1) {
                        text += " " + nameText[1];
                    }
                }
            }
        }
        return text;
    }


    public void initHotWords() {
        hotLayout = ((LinearLayout) findViewById(R.id.search_hot_li));
        loadHotKeywords();
    }

    /**
     * keywordList starts empty, so at onCreate this hides the section unless the list was filled
     * before the call. Only the first Section's items are shown, inserted as child 1 of hotLayout.
     */
    public void showHotWords() {
        if (this.keywordList != null && keywordList.size() > 0) {
            SearchLineLayout hotWordsView = new SearchLineLayout(this, null, null, ((Section) this.keywordList.get(0)).getItems());
            hotWordsView.setOnKeywordClickListener(new SearchSuggestListener(SearchActivity.this));
            hotLayout.addView(hotWordsView, 1);
            hotLayout.setVisibility(View.VISIBLE);
        } else {
            hotLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The results come back through uiHandler.
     */
    public void loadHotKeywords() {
        CategoryModule2.getInstance().appSearchKw(uiHandler);
    }


    public void initHistoryViews() {
        historyLayout = ((LinearLayout) findViewById(R.id.search_histoty_li));
        cleanButton = ((Button) findViewById(R.id.search_clean));
        historyEmptyText = ((TextView) findViewById(R.id.history_empty));
        historyTitleText = ((TextView) findViewById(R.id.search_history));
    }

    /**
     * 显示历史记录
     */
    public void showHistory() {
        // Type 1 reads from the config manager and type 2 from the file manager, both keyed by the
        // current user id. Any other type keeps the current list.
        if (searchType == 1) {
            this.historyList = ZaltaVanApp.getConfigManager().loadSearchKeywords(ZaltaVanApp.getInstance().getUid());
        } else if (searchType == 2) {
            this.historyList = ZaltaVanApp.getFileManager().loadKeywords(ZaltaVanApp.getInstance().getUid());
        }
        // Child 1 is where the keyword line goes. Removing an earlier line stops repeated calls
        // from onResume from stacking lines.
        if (historyLayout.getChildAt(1) instanceof SearchLineLayout) {
            historyLayout.removeViewAt(1);
        }
        if (historyList != null && historyList.size() > 0) {
            SearchLineLayout historyView = new SearchLineLayout(this, historyList, null, null);
            historyView.setOnKeywordClickListener(new SearchQueryListener(SearchActivity.this));
            historyLayout.addView(historyView, 1);
            cleanButton.setOnClickListener(new SearchRefreshClickListener(SearchActivity.this));
            historyTitleText.setVisibility(View.VISIBLE);
            cleanButton.setVisibility(View.VISIBLE);
            historyEmptyText.setVisibility(View.GONE);
            historyLayout.setVisibility(View.VISIBLE);
        } else {
            // An empty or null list hides the whole history section, including the title and the
            // clean button.
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens results for a picked keyword directly, without updating history. Product results get
     * the same tracking extras as searchProduct. This screen then finishes.
     */
    public void openSearchResult(String searchText) {
        if (searchType == 1) {
            Intent intent = new Intent(SearchActivity.this, ProductListActivity.class);
            intent.putExtra("search_text", searchText);
            intent.putExtra("source_page","search");
            intent.putExtra("target_val",searchText);
            intent.putExtra("module","keywords");
            intent.putExtra("click_pos","");
            startActivity(intent);
        } else {
            Intent storeSearchIntent = new Intent(SearchActivity.this, StoreSearchResultActivity.class);
            storeSearchIntent.putExtra("search_text", searchText);
            startActivity(storeSearchIntent);
        }
        finish();
    }



    /**
     * Needs keyWordListView, which initReceiver found. commitAllowingStateLoss lets the commit go
     * through even after the activity state is saved. The fragment receives an argument under the
     * key "SearchActivity".
     */
    public void initClassifyFragment()  {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putString("SearchActivity","SearchActivity");
        classifyFragment = new ProductSecondClassifyFragment();
        classifyFragment.setArguments(bundle);
        transaction.replace(R.id.search_classify_li,classifyFragment);
        transaction.commitAllowingStateLoss();

        keyWordListView.setOnItemClickListener(new SearchItemClickListener(SearchActivity.this));
    }


    public void showClassifyList() {
        // classify labels
        if (classifyList != null && classifyList.size() > 0) {
            // Each FilterOption adds a grey 12sp hint text, and when it has children, a line of
            // clickable children below it.
            Iterator classIter = classifyList.iterator();
            FilterOption filter;
            while (classIter.hasNext()) {
                filter = (FilterOption) classIter.next();
                TextView classifyHint = new TextView(SearchActivity.this);
                classifyHint.setPadding((int) (10 * ZaltaVanApp.density), 0, 0, 0);
                classifyHint.setText(filter.getHint());
                classifyHint.setTextSize(12);
                classifyHint.setTextColor(getResources().getColor(R.color.font_color_light_grey));
                // This second setPadding replaces the first, so the hint gets 10dp of left and top
                // padding: 20 px each at density 2.
                classifyHint.setPadding((int) (10 * ZaltaVanApp.density), (int) (10 * ZaltaVanApp.density), 0, 0);
                classifyContainer.addView(classifyHint);

                if (filter.getChildren() != null && filter.getChildren().size() > 0) {
                    SearchLineLayout classView = new SearchLineLayout(SearchActivity.this, null, filter.getChildren(), null);
                    classView.setOnKeywordClickListener(new SearchSuggestionListener(SearchActivity.this));
                    classifyContainer.addView(classView);

                }
            }
        } else {
            classifyContainer.setVisibility(View.GONE);
        }
    }

    public void loadClassChannel(String channelId) {
        CategoryModule2.getInstance().classChannel(channelId, uiHandler);
    }

    /**
     * Starts CategoryTask with 1, the given parameter map and channelId.
     */
    void loadData(HashMap params) {
        CategoryTask task = new CategoryTask();
        task.execute(Integer.valueOf(1), params, String.valueOf(channelId));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads history every time the screen returns, so lists saved elsewhere appear.
        showHistory();
    }

    /**
     * False when there is no fragment; otherwise whether its list is scrolled to the top.
     */
    public Boolean getFragmentFlag() {
        return classifyFragment != null ? classifyFragment.isListAtTop() : Boolean.valueOf(false);
    }

    @Override
    public void onPositionChanged(int position) {
        if (searchView != null) {
            searchView.setListAtTop(getFragmentFlag());
        }
    }
}
