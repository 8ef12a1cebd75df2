/*
 * Base for the return-list row styles; it holds an expanded flag and a position that the setters
 * only store.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;

public class ReturnListStyle extends AdapterStyle {

	@SuppressWarnings("unused")
	private boolean expanded;
	@SuppressWarnings("unused")
	private int position;

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setPosition3(int position) {
		this.position = position;
	}

	public ReturnListStyle(Context context, LayoutInflater inflater, Handler handler) {
		super(context, inflater, handler);
	}

	/**
	 * The return list adapter hands over its whole list; it is bound by getItemView(int, Object).
	 */
	@Override
	public View getItemView(int position, ArrayList items) {
		// The cast selects the getItemView(int, Object) overload; without it the call resolves to
		// this method again and recurses until the stack overflows.
		return getItemView(position, (Object) items);
	}

}
