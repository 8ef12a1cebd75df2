/*
 * Shows a bottom-anchored dialog with province and city lists and a row of geographic tabs. The
 * caller's province list backs one adapter and an initially empty city list backs the other. Item
 * clicks on each list go to separate listeners that receive this dialog, and each tab view gets a
 * GeoTabClickListener carrying its index. The close image or a touch outside dismisses the dialog.
 * setCallback stores an ItemSelectListener in a package-private field that those same-package
 * helpers can read.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.AddressAdapter2;

import java.util.ArrayList;

public class CityPickerDialog extends Dialog implements View.OnClickListener {
	
	private Window window = null;
	private Context context;
	private ImageView closeButton;
	ListView provinceList;
	ListView cityList;
	LinearLayout geoContainer;
	AddressAdapter2 provinceAdapter;
	AddressAdapter2 cityAdapter;
	ArrayList provinces = new ArrayList();
	ArrayList cities = new ArrayList();
	
	ItemSelectListener callback;

	public CityPickerDialog(Context context, ArrayList provinceList) {
		super(context);
		this.context = context;
		// Replaces the default empty list before initViews, so the province adapter is built over
		// the caller's list.
		this.provinces = provinceList;
		setContentView(R.layout.addr_city_dlg);
		setCanceledOnTouchOutside(true);
		initViews();
		setupWindow();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.addr_cancel:
			dismiss();
			break;

		default:
			break;
		}
	}

	public void initViews() {

		closeButton = (ImageView) findViewById(R.id.addr_cancel);
		closeButton.setOnClickListener(this);

		geoContainer = (LinearLayout) findViewById(R.id.geo_select_linear);

		provinceList = (ListView) findViewById(R.id.addr_pov_list);
		cityList = (ListView) findViewById(R.id.addr_city_list);

		provinceAdapter = new AddressAdapter2(context,
				provinces);
		cityAdapter = new AddressAdapter2(context,
				cities);

		provinceList.setAdapter(provinceAdapter);
		cityList.setAdapter(cityAdapter);

		provinceList.setOnItemClickListener(new CategoryItemClickListener(
				this));
		cityList.setOnItemClickListener(new GeoOptionClickListener(
				this));

		// Starts the tab row with one highlighted placeholder tab at index 0.
		addGeoItem(0, "请选择", 1);
	}
	
	public void setupWindow() {
		window = getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.vifrification);
		LayoutParams wlp = window.getAttributes();
		wlp.width = LayoutParams.MATCH_PARENT;
		// Seventy percent of the screen height, truncated by the int cast; a 1920-pixel screen
		// gives 1344.
		wlp.height = (int) (0.7 * ZaltaVanApp.getInstance().getScreenHeight());
		wlp.gravity = Gravity.BOTTOM;
		window.setAttributes(wlp);
	}
	
	public void setCallback(ItemSelectListener callback) {
		this.callback = callback;
	}

	/**
	 * Inflates a new tab on each call. Index 0 appends it and colors it by isSelected, where 1
	 * highlights the text and shows the icon. Index 1 inserts it first and index 2 inserts it
	 * second. Any other index leaves it out of the container, though it still gets a click
	 * listener.
	 */
	public void addGeoItem(int index, String label, int isSelected) {
		View convertView;
		LayoutInflater inflater = LayoutInflater.from(context);
		convertView = inflater.inflate(R.layout.geo_select, null);
		ImageView geoImg = (ImageView) convertView.findViewById(R.id.geo_img);
		TextView geoName = (TextView) convertView.findViewById(R.id.geo_name);
		geoName.setText(label);

		if (index == 0) {
			geoContainer.addView(convertView);
			if (isSelected == 1) {
				geoName.setTextColor(getContext().getResources().getColor(
						R.color.detial_main_color));
				geoImg.setVisibility(View.VISIBLE);
			} else {
				geoName.setTextColor(getContext().getResources().getColor(
						R.color.black));
				geoImg.setVisibility(View.GONE);
			}
		} else if (index == 1) {
			geoContainer.addView(convertView, 0);
		} else if (index == 2) {
			geoContainer.addView(convertView, 1);
		}

		convertView.setOnClickListener(new GeoTabClickListener(this, index));
	}
}
