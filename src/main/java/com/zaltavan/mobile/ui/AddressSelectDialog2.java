/*
 * A list dialog that shows a set of regions and reports the one tapped. The owner calls
 * setTitleAndType to set the heading and the numeric type tag that is sent back, then
 * updateAddresses to swap the rows. Taps go through AddressItemClickListener to the callback
 * Handler.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;

import java.util.ArrayList;

/**
 * @title: AddressSelectDialog2.java
 */
public class AddressSelectDialog2 extends Dialog {

	com.zaltavan.mobile.adapter.AddressSelectAdapter adapter;

	/**
	 * Handed to the adapter at construction and indexed by the click listener, so updateAddresses
	 * refills this same instance in place instead of replacing it.
	 */
	ArrayList addresses = new ArrayList();

	private static int dialogStyle = R.style.Dialog;

	private Handler callback;

	private TextView titleView;

	private ListView listView;

	String selectType;

	private Handler handler = new AddressSelectHandler(this);

	public AddressSelectDialog2(Context context, Handler callback) {
		super(context, dialogStyle);
		setContentView(R.layout.address_select_dialog);

		listView = (ListView)findViewById(R.id.address_set_list);

		titleView = (TextView)findViewById(R.id.address_set_title);

		adapter = new com.zaltavan.mobile.adapter.AddressSelectAdapter(context, addresses);
		listView.setAdapter(adapter);

		this.callback = callback;

		listView.setOnItemClickListener(new AddressItemClickListener(this,callback));

	}

	public void setTitleAndType(CharSequence title, String type) {
		selectType = type;
		titleView.setText(title);
		titleView.postInvalidate();
	}

	public void updateAddresses(ArrayList list) {
		addresses.clear();
		addresses.addAll(list);
		handler.sendEmptyMessage(0);
	}


}
