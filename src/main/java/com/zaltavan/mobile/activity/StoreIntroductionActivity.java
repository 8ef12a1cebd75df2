/*
 * Shows a store's logo, name, owner, address and phone under an action bar that has a title and a
 * back action. onCreate reads everything from the launching intent, builds the action bar, then
 * fills the views. A serialized store object passed as an extra takes priority; without it,
 * separate name, logo URL and nickname extras fill only the logo, name and owner. Text fields
 * treat both null and the literal string "null" as missing.
 */
package com.zaltavan.mobile.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.actionbar.ActionBarView;
import com.zaltavan.util.actionbar.TextViewAction;

public class StoreIntroductionActivity extends Activity{
	private ActionBarView actionBar;

	private ImageView logoView;
	private TextView nameView, ownerView, addrView, telView;
	private String storeId;
	private DisplayImageOptions displayOptions;
	private ProductDetail3 storeInfo = null;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String storeName;
	private String logoUrl;
	private String nickname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.store_introduction_layout);
		// The extra key is spelled exactly as shown; storeInfo stays null when the extra is
		// absent, which selects the fallback branch in loadStoreInfo.
		storeInfo = (ProductDetail3) this.getIntent().getSerializableExtra("stroreInfoVo");
		storeId = this.getIntent().getStringExtra("STORE_ID");
		storeName = this.getIntent().getStringExtra("STORE_NAME");
		logoUrl = this.getIntent().getStringExtra("LogoUrl");
		nickname = this.getIntent().getStringExtra("NICKNAME");
		initActionBar();
		loadStoreInfo();
	}
	
	@SuppressLint("NewApi")
	private void loadStoreInfo(){
		// The default store logo is shown while loading, for an empty URI and on failure. Loaded
		// images are kept in memory and on disk, so reopening the screen can reuse them.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.store_logo)
						 .showImageForEmptyUri(R.drawable.store_logo).showImageOnFail(R.drawable.store_logo)
						 .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
						 .build();
		logoView = (ImageView)findViewById(R.id.store_logo);
		nameView = (TextView)findViewById(R.id.store_name);
		ownerView = (TextView)findViewById(R.id.store_owner);
		addrView = (TextView)findViewById(R.id.store_addr);
		telView = (TextView)findViewById(R.id.store_tel);
		if(storeInfo != null){
			// The logo is only requested when the URL is non-empty and not the text "null";
			// otherwise the view keeps whatever the layout gives it.
			if( storeInfo.getLogoUrl() != null 
					&& !"".equals(storeInfo.getLogoUrl()) 
					&& !"null".equals(storeInfo.getLogoUrl())){
				// The stored URL is passed through getResourceMinZoom with 150 and 150, and the
				// string it returns is what gets loaded.
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(storeInfo.getLogoUrl(),
						150, 150),logoView, displayOptions);
			}
			
			// Unlike the other fields, this check lets an empty string through, so an empty name
			// is shown blank rather than taking the else branch.
			if( storeInfo.getStoreName()!=null
					&& !"null".equals(storeInfo.getStoreName()) ){
				nameView.setText(storeInfo.getStoreName());
			}else{
				nameView.setText("null");
				nameView.setTextColor(Color.WHITE);
			}
		
			if( storeInfo.getOwnerName()!=null
					&& !"null".equals(storeInfo.getOwnerName())
					&& !"".equals(storeInfo.getOwnerName())){
				ownerView.setText(storeInfo.getOwnerName());
			}else{
				// A missing owner fills the store_owner format with an empty argument, so the
				// label's fixed text still appears.
				ownerView.setText( String.format(getString(R.string.store_owner), "") );
			}
			
			if(storeInfo.getAddress()!=null
					&& !"null".equals(storeInfo.getAddress())
					&& !"".equals(storeInfo.getAddress())){
				addrView.setText(storeInfo.getAddress());
			}else{
				addrView.setText("");
			}
			
			if(storeInfo.getTelephone()!=null
					&& !"null".equals(storeInfo.getTelephone())
					&& !"".equals(storeInfo.getTelephone()) ){
				telView.setText(storeInfo.getTelephone());
			}else{
				telView.setText("");
			}
		}else{
			// Fallback when no store object was passed: only the logo, name and owner come from
			// the separate extras, and the address and phone views are left untouched.
			if(logoUrl != null 
					&& !"".equals(logoUrl)
					&& !"null".equals(logoUrl)){
				
				imageLoader.displayImage(ResourceModule.getResourceMinZoom(logoUrl,
						150, 150),logoView, displayOptions);
			}
			
			if( storeName != null
					&& !"null".equals(storeName) ){
				nameView.setText(storeName);
			}else{
				nameView.setText("null");
				nameView.setTextColor(Color.WHITE);
			}
		
			if( nickname != null
					&& !"null".equals(nickname)){
				// The nickname fills the same store_owner format used in the first branch, so both
				// paths show the owner under identical label text.
				ownerView.setText( String.format(getString(R.string.store_owner), nickname) );
			}else{
				ownerView.setText( String.format(getString(R.string.store_owner), "") );
			}
		}
		
	}

	/**
	 * Builds the action bar: a centered title in the title text color, and a left back action at
	 * text size 18 whose tap runs StoreIntroductionFinishAction.
	 */
	private void initActionBar() {
		actionBar = (ActionBarView) findViewById(R.id.actionbar);
		actionBar.setBackgroundColor(this.getResources().getColor(
				R.color.title_bg_color));

		TextViewAction action = new TextViewAction(this);
		action.setActionTextColor(getResources().getColor(R.color.title_text_color));
		action.setActionText("店铺简介");
		actionBar.addActionForMiddle(action);

		TextViewAction leftaction = new TextViewAction(this);
		leftaction.setActionText(getString(R.string.back));
		leftaction.setDrawableLeft(R.drawable.back);
		leftaction.setActionTextSize(18);
		leftaction.setMargin(0, 0, 0, 0);
		leftaction.setActionTextColor(getResources().getColorStateList(R.color.title_text_color));
		leftaction.setPerformAction(new StoreIntroductionFinishAction(this));
		actionBar.addActionForLeft(leftaction);

	}
}
