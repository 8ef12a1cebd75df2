/*
 * Caches the name text and selection image of one row in DetailNewScAdapter's list, found once
 * when the holder is built.
 */
package com.zaltavan.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.util.recyclerView.BaseHolder;

class ScItemHolder extends BaseHolder {

	final DetailNewScAdapter owner;
	public TextView name;
	public ImageView selectImage;

	public ScItemHolder(DetailNewScAdapter owner, View itemView) {
		super(itemView);
		this.owner = owner;
		name = (TextView)itemView.findViewById(R.id.sc_name);
		selectImage = (ImageView) itemView.findViewById(R.id.select_img);
	}
	
}
