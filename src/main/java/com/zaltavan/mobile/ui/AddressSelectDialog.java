/*
 * A bottom-anchored dialog that walks a province, city and district hierarchy one level at a time,
 * with a flat area list as a second mode. openDialog resets state, shows a wait dialog and asks
 * UserModule2 for supported areas, and AddressHandler fills rootAreas and provinceItems.
 * GeoItemClickListener descends levels through findChildren, and GeoLevelClickListener jumps back
 * through the breadcrumb views in geoContainer. currentItems is the single list bound to
 * geoAdapter, so every level switch clears and refills it in place. The fields are package-private
 * because these helper classes read and write them directly.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.adapter.AddressAdapter;
import com.zaltavan.mobile.adapter.GeoAddressAdapter;
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.net.impl.UserModule2;

import java.util.ArrayList;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {
	private ImageView backButton;
	private ImageView cancelButton;
	private TextView selectButton;
	private TextView titleView;
	private ListView areaList;
	private ListView addressList;
	private AddressAdapter areaAdapter;
	GeoAddressAdapter geoAdapter;
	ResultListener listener;
	/**
	 * Backs areaAdapter. showAreaList refills it and AreaItemClickListener reads it by row
	 * position, so both must see the same order.
	 */
	ArrayList areaItems = new ArrayList();
	ArrayList rootAreas = new ArrayList();
	/**
	 * Level being browsed, kept as a string: "1" provinces, "2" cities, "3" districts. Listeners
	 * and the handler compare it with equals.
	 */
	String currentLevel = "1";
	ArrayList provinceItems = new ArrayList();
	ArrayList cityItems = new ArrayList();
	ArrayList districtItems = new ArrayList();
	/**
	 * Data list of geoAdapter, so it is mutated in place and never reassigned.
	 */
	ArrayList currentItems = new ArrayList();
	String selectedProvince, selectedProvinceId;
	String selectedCity, selectedCityId;
	String selectedDistrict, selectedDistrictId;
	LinearLayout geoContainer;
	private LinearLayout verContainer;
	Context context;
	/**
	 * When true, choosing a city submits at once instead of loading districts. This class leaves
	 * it false.
	 */
	Boolean lastLevelOnly = false;
	private String areaCode;
	private Window window = null;
	/**
	 * Built during field initialisation, so it binds to the looper of the thread that constructs
	 * the dialog. Network replies arrive here.
	 */
	private Handler handler =new AddressHandler(this);

	public AddressSelectDialog(Context context, String areaCode){
		super(context);
		this.context = context;
		this.areaCode = areaCode;
		// The content view must be set before initViews, because findViewById searches it.
		setContentView(R.layout.detail_addr_layout);
		this.setCanceledOnTouchOutside(true);
		initViews();
		setupWindow();
	}


	public void initViews(){
		titleView = (TextView)findViewById(R.id.addr_title);
		backButton = (ImageView)findViewById(R.id.detail_addr_back);
		cancelButton = (ImageView)findViewById(R.id.detail_addr_cancel);
		selectButton = (TextView)findViewById(R.id.detail_addr_select);
		areaList = (ListView)findViewById(R.id.detail_area_list);
		addressList = (ListView)findViewById(R.id.detail_addr_list);
		
		areaAdapter = new AddressAdapter(getContext(), areaItems);
		areaList.setAdapter(areaAdapter);
		
		cancelButton.setOnClickListener(this);
		
		areaList.setOnItemClickListener(new AreaItemClickListener(this));
		
		selectButton.setOnClickListener(this);
		geoAdapter = new GeoAddressAdapter(getContext(), currentItems);
		addressList.setAdapter(geoAdapter);
		addressList.setOnItemClickListener(new GeoItemClickListener(this));
		
		geoContainer = (LinearLayout)findViewById(R.id.geo_select_linear);
		
		backButton.setOnClickListener(this);
		verContainer = (LinearLayout)findViewById(R.id.geo_select_ver);
	}
	
	/**
	 * Switches to flat area mode. It shows areaList with a copy of areas and the select button,
	 * and hides the hierarchy list, breadcrumb and back button.
	 */
	public void showAreaList(ArrayList areas){
		areaList.setVisibility(View.VISIBLE);
		addressList.setVisibility(View.GONE);
		areaItems.clear();
		areaItems.addAll(areas);
		areaAdapter.notifyDataSetChanged();
		selectButton.setVisibility(View.VISIBLE);
		geoContainer.setVisibility(View.GONE);
		verContainer.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
	}
	
	private void loadSupportArea(){
		UserModule2.getInstance().getSupportArea(handler, areaCode);
	}
	
	/**
	 * Order matters here. resetSelection empties geoContainer before addLevelView(0) appends the
	 * lone prompt view. The wait dialog is shown before the request whose reply dismisses it.
	 */
	public void openDialog(){
		resetSelection();
		WaitDialogManager.show((Activity) context);
		loadSupportArea();
		addLevelView(0);
		areaList.setVisibility(View.GONE);
		addressList.setVisibility(View.VISIBLE);
		selectButton.setVisibility(View.GONE);
		geoContainer.setVisibility(View.VISIBLE);
		verContainer.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.GONE);
	}
	
	/**
	 * Clears the chosen names and ids and every level list, then returns to level 1. geoContainer
	 * may already be empty, hence the count check.
	 */
	public void resetSelection(){
		selectedProvince = null;
		selectedProvinceId = null;
		selectedCity = null;
		selectedCityId = null;
		selectedDistrict = null;
		selectedDistrictId = null;
		currentItems.clear();
		if(geoAdapter != null)
			geoAdapter.notifyDataSetChanged();
		provinceItems.clear();
		cityItems.clear();
		districtItems.clear();
		currentLevel = "1";
		if(geoContainer.getChildCount() > 0)
			geoContainer.removeAllViews();
	}

	/**
	 * Returns the items of the entry whose getName equals id, or an empty list when none matches.
	 * The loop does not stop, so with duplicates the last match wins. Example: entries named A, B,
	 * B with id B return the second B's items. id must be non-null.
	 */
	final ArrayList findChildren(ArrayList addressList,String id){
		ArrayList tempList =new ArrayList();
		for(int i = 0; i < addressList.size();i++){
			if(id.equals(((RecordEntry)addressList.get(i)).getName())){
				tempList  = ((RecordEntry) addressList.get(i)).getItems();
			}
		}
		return tempList;
	}
	
	public void setupWindow() {
		window = this.getWindow();
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// Height is 70% of the screen height, truncated; 1920 px gives 1344.
		lp.height = (int)(ZaltaVanApp.getInstance().getScreenHeight() * 0.7);
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}
	
	@Override
	public void onClick(View v) {
	 switch(v.getId()){
	 // Back returns to area mode and wipes the hierarchy state.
	 case R.id.detail_addr_back:
		 selectButton.setVisibility(View.VISIBLE);
		 areaList.setVisibility(View.VISIBLE);
		 addressList.setVisibility(View.GONE);
		 geoContainer.setVisibility(View.GONE);
		 verContainer.setVisibility(View.GONE);
		 geoContainer.removeAllViews();
		 backButton.setVisibility(View.GONE);
		 resetSelection();
		 break;
	 case R.id.detail_addr_cancel:
		 dismiss();
		  break;
	 // Leaves area mode for the hierarchy with back visible. provinceItems points at rootAreas so
	 // level 1 has data before the new reply arrives.
	 case R.id.detail_addr_select:
		 selectButton.setVisibility(View.GONE);
		 areaList.setVisibility(View.GONE);
		 addressList.setVisibility(View.VISIBLE);
		 geoContainer.setVisibility(View.VISIBLE);
		 verContainer.setVisibility(View.VISIBLE);
		 geoContainer.removeAllViews();
		 currentLevel = "1";
		 loadSupportArea();
		 provinceItems = rootAreas;
		 addLevelView(0);
		 backButton.setVisibility(View.VISIBLE);
		  break;
	 }
	}

	public void setListener(ResultListener listener){
		this.listener = listener;
	}
	
	/**
	 * Inflates one breadcrumb view and places it by level. Level 0 is the prompt, appended and
	 * styled active. Levels 1 to 3 insert the chosen name at index 0, 1 or 2, so the prompt stays
	 * last. addView throws for an index past the child count, so levels must be added in order.
	 * Any other level is inflated but never added.
	 */
	public void addLevelView(int level){
		View view = LayoutInflater.from(context).inflate(R.layout.geo_select, null);
		ImageView image  = (ImageView)view.findViewById(R.id.geo_img);
		TextView name = (TextView)view.findViewById(R.id.geo_name);
		if(level == 0){
			name.setText("请选择");
			geoContainer.addView(view);
			name.setTextColor(getContext().getResources().getColor(R.color.detial_main_color));
			image.setVisibility(View.VISIBLE);
		}else if(level == 1){
			name.setText(selectedProvince);
			geoContainer.addView(view, 0);
		}else if(level == 2){
			name.setText(selectedCity );
			geoContainer.addView(view, 1);
		}else if(level == 3){
			name.setText(selectedDistrict);
			geoContainer.addView(view, 2);
		}
		view.setOnClickListener(new GeoLevelClickListener(this, level));
	}
}
