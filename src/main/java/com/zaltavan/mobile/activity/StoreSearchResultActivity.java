/*
 * Shows store search results for the text passed in the launching intent, requesting them 20 at a
 * time into a list with a "more" footer. onCreate looks up the loading view, search bar,
 * empty-result view and list before the first search starts. Each request goes through the command
 * center with StoreSearchResultCallback. showState switches the screen between loading, no
 * network, no results and content. Fields without private are reachable from the listener, handler
 * and callback classes in this package.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.StoreListAdapter;
import com.zaltavan.mobile.ui.LoadingView;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class StoreSearchResultActivity extends BaseActivity {
    private TextView backView;
    private EditText searchEdit;
    private LinearLayout typeSelector;
    private ListView listView;
    private View footerView;
    private LoadingView loadingView;
    RelativeLayout noResultView;
    ViewSwitcher moreSwitch;
    Button moreButton;
    String searchText;
    /**
     * Raw list that backs the adapter; its size becomes the start offset in loadNextPage, e.g. 40
     * once two pages of 20 are held.
     */
    ArrayList results = new ArrayList();
    StoreListAdapter adapter;
    protected Handler handler = new StoreSearchResultHandler(this);
    ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener imageListener = new AnimateFirstDisplayListener();
    /**
     * loadNextPage sets loadingMore to true just before requesting the next page.
     */
    Boolean loadingMore = Boolean.valueOf(false);
    Boolean refreshing = Boolean.valueOf(false);
    int pageIndex = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.store_search_layout);

        if (getIntent() != null) {
            searchText = getIntent().getStringExtra("search_text");
        }
        // The views are looked up before the search is issued, so the fields the search and its
        // listeners use are already set.
        initLoadingView();
        initSearchBar();
        initReceiver();
        initListView();
        setLoadRetryListener();
        // Without a search_text extra the screen opens with no request made.
        if (searchText != null) {
            searchStores(searchText, "0", "20");
        }
    }

    /**
     * Only looks up the empty-result view that showState toggles.
     */
    public void initReceiver() {
        noResultView = (RelativeLayout) findViewById(R.id.store_no_view);
    }

    public void initLoadingView() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
    }

    public void setLoadRetryListener() {
        // The loading view's reload action runs StoreSearchResultLoadMoreListener.
        loadingView.setReloadListener(new StoreSearchResultLoadMoreListener(this));
    }

    public void initListView() {
        listView = (ListView) findViewById(R.id.store_list);
        adapter = new StoreListAdapter(this, imageLoader, imageListener, results);
        footerView = LayoutInflater.from(this).inflate(R.layout.productlist_moredata, null);
        moreSwitch = (ViewSwitcher) this.footerView.findViewById(R.id.product_more_switch);
        moreButton = (Button) this.footerView.findViewById(R.id.product_more_button);
        // The footer switcher starts hidden; loadNextPage displays its child 1 while a page loads.
        moreSwitch.setVisibility(View.GONE);
        // The footer is added before setAdapter, because older Android versions only accept
        // addFooterView on a ListView before an adapter is set.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        moreButton.setOnClickListener(new StoreSearchResultRetryListener(this));
        listView.setOnScrollListener(new StoreSearchResultScrollListener(this));
        listView.setOnItemClickListener(new StoreSearchResultItemClickListener(this));
    }

    public void initSearchBar() {
        backView = (TextView) findViewById(R.id.back);
        typeSelector = (LinearLayout) findViewById(R.id.type_selector);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        backView.setOnClickListener(new StoreSearchResultClickListener(this));
        searchEdit.setOnClickListener(new StoreSearchResultClickListener(this));
        typeSelector.setOnClickListener(new StoreSearchResultClickListener(this));
        // When search text was passed, the box is prefilled and the cursor is placed after its
        // last character.
        if (searchText != null) {
            searchEdit.setText(searchText);
            searchEdit.setSelection(searchText.length());
        }
    }

    /**
     * Sends the storeSearch command with the text and the two strings as arguments: "0" and "20"
     * for the first request, then the held count and "20". A CommandException is only printed, so
     * a failed dispatch leaves the screen as it was.
     */
    public void searchStores(String text, String threadId, String forumId) {
        ApiRequest req = ApiRequest.create("/Zaltavan/ICategoryModule/storeSearch", text, threadId,
                forumId);
        req.setCallback(new StoreSearchResultCallback(this));
        try {
            CommandCenter.getInstance().execute(req);
        } catch (CommandException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the footer to its loading child, marks loadingMore, and asks for 20 more starting
     * at the number of results already held.
     */
    public void loadNextPage() {
        moreSwitch.setDisplayedChild(1);
        loadingMore = Boolean.valueOf(true);
        if (searchText != null) {
            searchStores(searchText, String.valueOf(results.size()), "20");
        }
    }

    /**
     * Maps state codes to views. 2 shows no network and hides the empty view; 1 shows the empty
     * view; 3 hides both; 4 shows loading and leaves the empty view as it was. Any other code
     * changes nothing.
     */
    public void showState(int state) {
        switch (state) {
        case 2:
            loadingView.setState(LoadingView.NO_NETWORK);
            noResultView.setVisibility(View.GONE);
            return;
        case 1:
            loadingView.setState(LoadingView.HIDE);
            noResultView.setVisibility(View.VISIBLE);
            return;
        case 3:
            loadingView.setState(LoadingView.HIDE);
            noResultView.setVisibility(View.GONE);
            return;
        case 4:
            loadingView.setState(LoadingView.LOADING);
            return;
        }
    }
}
