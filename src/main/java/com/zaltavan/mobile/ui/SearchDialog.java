/*
 * A search box anchored to the top. Tapping search sends code 34, or 2 when the input is empty, to
 * resultHandler and dismisses. Every dismissal, including back and outside taps, starts
 * SearchSubmitThread, which sends code 33 with the stored keyword. The keyword is set only on a
 * non-empty search, so a plain dismissal reports null or the last submitted keyword.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

/**
 * 查询对话框
 * @title: SearchDialog.java
 */
public class SearchDialog extends Dialog {

	EditText searchInput;

	private TextView searchButton;

	private LinearLayout backLayout;

	Handler resultHandler;
	
	private String initialKeyword;

	private String keyword;
	
	private Context context;

	/**
	 * initialKeyword prefills the input, with the cursor placed at its end.
	 */
	public SearchDialog(Context context, Handler resultHandler, String initialKeyword){
		super(context, R.style.MyDialog);
		
		this.resultHandler = resultHandler;
		
		this.context = context;
		
		this.initialKeyword = initialKeyword;

		setContentView(R.layout.all_order_dialog_view);
		setCanceledOnTouchOutside(true);

		OnDismissListener dismissListener =  new SearchDialogDismissListener(this);
		setOnDismissListener(dismissListener);

		//设置对话框显示的位置
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.gravity = Gravity.TOP;
		// Width is the full screen width reported by ZaltaVanApp.
		layoutParams.width = ZaltaVanApp.getInstance().getScreenWidth();
		layoutParams.alpha = 1.0f;
		getWindow().setAttributes(layoutParams);
		//使对话框背后变暗
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		initViews();

	}

    

	private void initViews() {
		backLayout = (LinearLayout)findViewById(R.id.search_dlg_back);

		searchInput = (EditText) this.findViewById(R.id.all_oder_search_middle);		
		searchInput.setText(initialKeyword);
		searchInput.setSelection(searchInput.getText().length());

		searchButton = (TextView) this.findViewById(R.id.all_oder_search_right);
		// Opens the soft keyboard with the dialog and resizes the window to fit above it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
		searchButton.setOnClickListener(new SearchDialogClickListener(this));
		// The back area and the search button share one listener class, which tells them apart by
		// view id.
		backLayout.setOnClickListener(new SearchDialogClickListener(this));
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	

}
