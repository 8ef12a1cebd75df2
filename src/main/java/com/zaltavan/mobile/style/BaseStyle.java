/*
 * Holds the shared state of one list-row style: the context, inflater and handler passed to the
 * constructor, plus a root view, callback, tag and position that are set later through setters. A
 * subclass inflates its layout and stores it with setRootView, then overrides getView to bind data
 * and ends by calling super.getView, which returns that stored view.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltavan.mobile.adapter.CartActionCallback;

public class BaseStyle {

    private Context context;

    private Handler handler;

    private LayoutInflater inflater;

    private View rootView;

    private CartActionCallback listener;

    private String tag;

    private int position;

    public BaseStyle(Context context, LayoutInflater inflater, Handler handler) {
        this.context = context;
        this.inflater = inflater;
        this.handler = handler;

    }

    public int getPosition() {
        return position;
    }

    public View getRootView() {
        return rootView;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Ignores both arguments and returns the stored root view, which is null until setRootView has
     * run.
     */
    public View getView(Object object, int position) {
        return getRootView();
    }

    public Context getContext() {
        return context;
    }

    public void setListener(CartActionCallback listener) {
        this.listener = listener;
    }
    
    public CartActionCallback getListener(){
        return listener;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

}
