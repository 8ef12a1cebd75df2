/*
 * Handles a tap on a city row. It selects only that HomeSection, refreshes the city adapter and
 * reports the section when its total is 2 or 3. It then adds a tab labelled with the cover (total
 * 2) or the description, removes the container's last child and always closes the picker.
 */
package com.zaltavan.mobile.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zaltavan.mobile.model.HomeSection;

import java.util.ArrayList;

class GeoOptionClickListener implements AdapterView.OnItemClickListener {
	final CityPickerDialog owner;
	
	GeoOptionClickListener(CityPickerDialog owner) {
		this.owner = owner;
	}
	
	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// An out-of-range tap skips all updates but still dismisses the dialog.
		if (owner.cities.size() > i) {
			for (HomeSection item : (ArrayList<HomeSection>) owner.cities) {
				item.setSelected(false);
			}
			((HomeSection)owner.cities.get(i)).setSelected(true);
			if (owner.cityAdapter != null) {
				owner.cityAdapter.notifyDataSetChanged();
			}
			if(((HomeSection)owner.cities.get(i)).getTotal()==2||((HomeSection)owner.cities.get(i)).getTotal()==3){
				if (owner.callback != null) {
					owner.callback.onItemSelected((HomeSection)owner.cities.get(i));
				}
			}
			
			if(((HomeSection)owner.cities.get(i)).getTotal()==2){
				owner.addGeoItem(2, ((HomeSection)owner.cities.get(i)).getCover(), 0);
			}else{
				owner.addGeoItem(2, ((HomeSection)owner.cities.get(i)).getDesc(), 0);
			}
			owner.geoContainer.removeViewAt(owner.geoContainer.getChildCount() - 1);
		}
		
		owner.dismiss();
	}
}
