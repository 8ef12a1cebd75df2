/*
 * Handles taps on the search dialog's back area and search button.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;
import android.view.View;

import com.zaltavan.mobile.R;

public class SearchDialogClickListener implements View.OnClickListener {

	final SearchDialog dialog;
	
	public SearchDialogClickListener(SearchDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public void onClick(View v) { 
		switch (v.getId()) {

			case R.id.search_dlg_back: {
				dialog.dismiss();
				break;
			}
			case R.id.all_oder_search_right: {

				String keyword = dialog.searchInput.getText().toString();
				// A non-empty keyword is stored and reported as code 34; an empty one is not
				// stored and reports code 2. Both paths dismiss, which also fires the dismiss
				// listener's code 33.
				if (!keyword.equals("")) {
					dialog.setKeyword(keyword);
					
					Message msg = new Message();
					msg.what = 34;
					dialog.resultHandler.sendMessage(msg);
					
					dialog.dismiss();
				}else{
					Message msg = new Message();
					msg.what = 2;
					dialog.resultHandler.sendMessage(msg);
					
					dialog.dismiss();
				}
				break;
			}

		}

	}

}
