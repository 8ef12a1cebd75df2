/*
 * Loads one order by orderId and shows it as a return detail. onCreate binds the views and hands
 * dataMap to ReturnDetailAdapter. loadOrder sends the request, and its callback posts the outcome
 * to ReturnDetailedHandler as what 0 (result) or what 1 (exception).
 */
package com.zaltavan.mobile.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.ReturnDetailAdapter;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.ApiRequest;
import com.zaltavan.request.CommandCenter;
import com.zaltavan.request.error.CommandException;
import com.zaltavan.request.CommandResult;
import com.zaltavan.request.ResultCallback;
import com.zaltavan.request.ResultType;

import java.util.HashMap;

/**
 * 退货详情: the returned order (extra "orderId") with its status, the returned pieces, the reason and its
 * goods, loaded like the order detail.
 */
public class ReturnDetailedActivity extends BaseActivity implements OnClickListener {

	String orderId;
	Order2 order;
	TextView orderIdText;
	TextView statusText;
	TextView returnNumText;
	TextView reasonText;
	ListView productListView;
	ReturnDetailAdapter adapter;
	/** "list" holds the order, "control" whether every item is shown. */
	HashMap dataMap = new HashMap();
	/**
	 * Created with the activity, so it exists before the adapter and the callback use it.
	 */
	ReturnDetailedHandler handler = new ReturnDetailedHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires this before setContentView; afterwards it would throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_detailed_layout);
		orderId = getIntent().getStringExtra("orderId");
		((RelativeLayout) findViewById(R.id.return_detailed_back)).setOnClickListener(this);
		orderIdText = (TextView) findViewById(R.id.return_detailed_order_id);
		statusText = (TextView) findViewById(R.id.return_detailed_status);
		returnNumText = (TextView) findViewById(R.id.return_detailed_num);
		reasonText = (TextView) findViewById(R.id.return_detailed_reason);
		productListView = (ListView) findViewById(R.id.return_detailed_list);
		// "control" is set before the adapter is built, because the adapter receives this same map
		// object.
		dataMap.put("control", false);
		// The adapter keeps dataMap by reference, so entries put into the map later are visible to
		// it.
		adapter = new ReturnDetailAdapter(this, dataMap, ImageLoader.getInstance(), handler);
		productListView.setAdapter(adapter);
		loadOrder();
	}

	void loadOrder() {
		WaitDialogManager.show(this);
		ApiRequest request = ApiRequest.create("/Zaltavan/IUserModule/getOrderByIdAndUserId", orderId);
		request.setCallback(new ResultCallback() {
			@Override
			public void onResult(CommandResult result) {
				Message msg = new Message();
				// Every result that is not a success, of any type, is posted as what 1 with its
				// exception.
				if (result.getResultType() == ResultType.Success) {
					msg.what = 0;
					msg.obj = result.getResult();
				} else {
					msg.what = 1;
					msg.obj = result.getException();
				}
				handler.sendMessage(msg);
			}
		});
		try {
			CommandCenter.getInstance().execute(request);
		} catch (CommandException e) {
			// If the request cannot be started, the exception is only printed and no message is
			// posted.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.return_detailed_back) {
			finish();
		}
	}
}
