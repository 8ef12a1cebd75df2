/*
 * Search input screen that either searches products, keeping a per-user history of keywords, or
 * searches a store when the "store" extra is present. onCreate fills the box from the
 * "search_text" extra and, only for product search, loads the history list and its clear footer.
 * initReceiver runs the search: it rejects empty text, moves the new keyword to the front of the
 * history for product search and saves it through insertSearch. It then opens ProductListActivity
 * with the extras and finishes. The listener classes get a reference to this activity and share
 * its fields.
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;

public class AutoCompleteActivity extends BaseActivity {

	/**
	 * 列表，填充历史记录，点击后还是进行搜索操作
	 */
	private ListView listView;

	private EditText searchEdit;

	/**
	 * 右侧的搜索按钮，点击后进行搜索操作
	 */
	private TextView searchButton;

	/**
	 * 左侧的关闭按钮，点击后直接关闭AutoCompleteActivity
	 */
	private RelativeLayout leftLayout;

	/**
	 * null means product search with history; any value means store search and is passed on as the
	 * "flag" extra.
	 */
	private String store;

	/**
	 * 清除历史记录按钮
	 */
	Button cleanButton;

	/**
	 * 历史记录的数据源
	 */
	ArrayList history;

	/**
	 * 历史记录的适配器
	 */
	ArrayAdapter historyAdapter;

	/**
	 * 搜索参数
	 */
	Bundle extras = new Bundle();

	Boolean isStoreSearch = false;
	Handler uiHandler = new AutoCompleteHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auto_complete_activity);
		listView = (ListView) findViewById(R.id.auto_complete_list);
		searchEdit = (EditText) findViewById(R.id.auto_edit_text);
		searchButton = (TextView) findViewById(R.id.search_right);
		leftLayout = (RelativeLayout) findViewById(R.id.search_left);
		String search_text = this.getIntent().getStringExtra("search_text");
		if (search_text != null) {
			searchEdit.setText(search_text);
			// Moves the cursor to the end of the prefilled text.
			searchEdit.setSelection(search_text.length());
		}
		store = this.getIntent().getStringExtra("store");

		searchEdit.setOnKeyListener(new AutoCompleteKeyListener(this));

		if (store == null) {
			searchEdit.setHint(getString(R.string.seach_input_hint));
			View footview = LayoutInflater.from(this).inflate(R.layout.auto_complete_footview, null);
			cleanButton = (Button) footview.findViewById(R.id.auto_clean_button);

			// History is loaded per user id, and only in product-search mode, so history stays
			// null for store search.
			history = ZaltaVanApp.getConfigManager().loadSearchKeywords(ZaltaVanApp.getInstance().getUid());
			historyAdapter = new ArrayAdapter(this, R.layout.auto_complete_text, R.id.auto_complete_text, history);

			// The clear footer is added only when history is non-empty at creation, although its
			// click listener is always set.
			if (!historyAdapter.isEmpty()) {
				listView.addFooterView(footview);
			}

			listView.setAdapter(historyAdapter);

			cleanButton.setOnClickListener(new AutoCompleteClearListener(this));
			listView.setOnItemClickListener(new AutoCompleteItemClickListener(this));
		} else{
			searchEdit.setHint(getString(R.string.store_search));
		}

		leftLayout.setOnClickListener(new AutoCompleteCloseListener(this));
		searchButton.setOnClickListener(new AutoCompleteSearchListener(this));
	}

	/**
	 * 插入历史纪录
	 * 
	 * @param searchArray
	 */
	private void insertSearch(final ArrayList searchArray) {
		final ApiRequest request = ApiRequest.create("/Zaltavan/IDBModule/insertSearch", searchArray);
		request.setCallback(new AutoCompleteResultListener(this));
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行搜索，非店铺搜索时记录搜索历史
	 */
	public void initReceiver() {

			// Text that is only spaces is not rejected; only an exactly empty string triggers the
			// toast.
			if (store == null) {
		// 搜索事件，插入对应的历史记录
		if (searchEdit.getText().toString().equals("")) {
			showShortToast("不能为空");
		} else {
			extras.putString("search_text", searchEdit.getText().toString());

			// Puts the new keyword in front without removing duplicates. Example: history [b, c]
			// with input a gives [a, b, c]; input b gives [b, b, c].
			ArrayList tempList = new ArrayList();
			tempList.addAll(history);

			history.clear();
			history.add(searchEdit.getText().toString());

			history.addAll(tempList);
			// The whole updated list is sent to be stored, not just the new keyword.
			insertSearch(history);

				this.openActivityWithExtras(ProductListActivity.class, extras);

			finish();
		}
			}else{
				if (searchEdit.getText().toString().equals("")) {
					showShortToast("不能为空");
				} else {
					extras.putString("search_text", searchEdit.getText().toString());
					// Store search skips history entirely, which is required because history is
					// null in this mode.
					extras.putString("flag", store);

						this.openActivityWithExtras(ProductListActivity.class, extras);

					finish();
				}
			}
	}
}
