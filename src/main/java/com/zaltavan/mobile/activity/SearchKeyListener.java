/*
 * Handles keys in the search box. Enter hides the keyboard and, once per text, logs a search event
 * labelled by the screen that opened search before running the search; Back finishes the activity.
 * Returning false leaves every key to normal processing too.
 */
package com.zaltavan.mobile.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mobstat.StatService;

class SearchKeyListener implements View.OnKeyListener {
    final SearchActivity activity;
    
    SearchKeyListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter hides the keyboard and searches once; hasResult blocks repeats
        // until the text changes.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            if (!activity.hasResult) {
            	activity.hasResult = true;
            	String eventName = "";
                // A source of 1, 2 or 3 selects the event label; any other value logs the event
                // with an empty label.
                if (activity.source == 1) {
                	eventName = "首页搜索";
                } else if (activity.source == 2) {
                	eventName = "超市页搜索";
                } else if (activity.source == 3) {
                	eventName = "列表页搜索";
                }
                StatService.onEvent(activity, "1004", eventName, 1);
                activity.doSearch();
            }
        }

        // The key action is not checked, so Back finishes the activity on whichever Back event
        // arrives first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	activity.finish();
        }

        return false;
    }
}
