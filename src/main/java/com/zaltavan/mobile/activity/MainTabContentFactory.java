/*
 * Gives the TabHost a new empty View, built from the stored context, for every tab tag. The tag is
 * ignored, so the tabs carry no content of their own.
 */
package com.zaltavan.mobile.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Provides empty views as tab content.
 */
public class MainTabContentFactory implements TabHost.TabContentFactory {

    final MainActivity mainActivity;
    private Context context;

    public MainTabContentFactory(MainActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }

}
