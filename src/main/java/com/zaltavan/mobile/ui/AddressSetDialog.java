/*
 * Lets the user pick a province, city and district. Tapping a field calls requestAddress, which
 * shows a wait dialog and asks UserModule2 for that level's regions; AddressSetHandler takes the
 * reply, fills the shared picker and stores each pick. Confirm sends the joined text and the three
 * picks to the callback Handler. City and district can only be requested once the level above is
 * chosen.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.activity.MobileNewAddrActivity;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.UserModule2;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

/**
 * @title: AddressSetDialog.java
 */
public class AddressSetDialog extends Dialog implements
		android.view.View.OnClickListener {

	TextView provinceView;

	TextView cityView;

	TextView districtView;

	private Handler callback;

	private Context context;

	/**
	 * Set by AddressSetHandler; picking a province nulls city and district, and picking a city
	 * nulls district.
	 */
	RecordEntry selectedProvince = null;

	RecordEntry selectedCity = null;

	RecordEntry selectedDistrict = null;

	ArrayList regionList = new ArrayList();

	private static int dialogStyle = R.style.Dialog;

	private Button confirmButton;

	private Button cancelButton;

	AddressSelectDialog2 addressSelectDialog;

	private Handler handler = new AddressSetHandler(this);

	public AddressSetDialog(Context context, Handler callback) {
		super(context, dialogStyle);
		this.context = context;
		setContentView(R.layout.address_set_dialog);

		this.callback = callback;

		confirmButton = (Button)findViewById(R.id.certain);
		cancelButton = (Button)findViewById(R.id.cancel);
		provinceView = (TextView)findViewById(R.id.address_province_set);
		cityView = (TextView)findViewById(R.id.address_city_set);
		districtView = (TextView)findViewById(R.id.address_district_set);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		cityView.setOnClickListener(this);
		provinceView.setOnClickListener(this);
		districtView.setOnClickListener(this);

		// One picker is built up front and reused for all three levels, with handler as its
		// callback, so picks come back as messages 0, 1 or 2.
		addressSelectDialog = new AddressSelectDialog2(this.getContext(), handler);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.certain: {

			StringBuilder address = new StringBuilder();
			if(selectedProvince!=null){
				// The text joins the getPhone values with spaces, e.g. province A and city B with
				// no district give "A B " with a trailing space.
				address.append(selectedProvince.getPhone()).append(" ");
			}
			if(selectedCity!=null){
				address.append(selectedCity.getPhone()).append(" ");
			}
			if(selectedDistrict!=null){
				address.append(selectedDistrict.getPhone());
			}

			Message msg = new Message();
			msg.what = 0;

			Bundle bundle = new Bundle();
			bundle.putString("address",address.toString());
			bundle.putSerializable("province",selectedProvince);
			bundle.putSerializable("city",selectedCity);
			bundle.putSerializable("district",selectedDistrict);
			msg.setData(bundle);

			callback.sendMessage(msg);
			dismiss();
			break;
		}
		case R.id.cancel: {
			dismiss();
			break;
		}
		case R.id.address_province_set: {
			requestAddress("1", "", "1");
			break;
		}
		case R.id.address_city_set: {
			if(selectedProvince!=null)
				requestAddress("2", selectedProvince.getName(), "1");
			break;
		}

		case R.id.address_district_set: {
			if(selectedCity!=null)
				requestAddress("3", selectedCity.getName(), "1");
			break;
		}

		}

	}

	public void requestAddress(String level, String id, String province) {
		// The cast requires this dialog to be built with a MobileNewAddrActivity context.
		WaitDialogManager.show((MobileNewAddrActivity)context,false);
		UserModule2.getInstance().getAddr(level, id, province, handler);
	}

	/**
	 * Shows prefilled names and leaves a field untouched when its name is empty; it does not set
	 * the selected entries, so Confirm still sends null for those levels.
	 */
	public void fillRegionNames(String provinceName, String cityName,
			String districtName) {
		if(!StringUtils.isEmpty(provinceName)){
			provinceView.setText(provinceName);
		}	
		if(!StringUtils.isEmpty(cityName)){
			cityView.setText(cityName);
		}
		if(!StringUtils.isEmpty(districtName)){
			districtView.setText(districtName);
		}		
	}


}
