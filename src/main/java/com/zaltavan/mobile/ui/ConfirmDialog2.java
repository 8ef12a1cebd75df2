/*
 * Centered two-button confirm dialog whose title, message and button labels are passed in, with
 * clicks forwarded to a ConfirmCallback. The constructor stores the texts before initViews, which
 * copies them into the views, and then fixes the window at three quarters of the screen width.
 * NoClickListener and YesClickListener read the package-visible callback and confirmed fields
 * directly. Until setCallback has been called, clicks do nothing.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

public class ConfirmDialog2 extends Dialog{
	/**
	 * The yes listener passes this value to onResult as it stands.
	 */
	Boolean confirmed = false;
	ConfirmCallback callback;
	private String tips, info, noText,yesText;
	private TextView tipsView, infoView, noView, yesView;
	private Window window = null;
	
	public ConfirmDialog2(Context context, String tips, String info, String noText,String yesText) {
		super(context);
		// Must come before initViews, which looks the text views up in this layout.
		setContentView(R.layout.home_public_dlg);
		
		this.tips = tips;
		this.info = info;
		this.noText = noText;
		this.yesText = yesText;
        
		initViews();
		
		window = getWindow();
		window.setBackgroundDrawableResource(R.color.vifrification);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Integer math that truncates: a screen 1080 pixels wide gives 1080*3/4 = 810 pixels.
		lp.width = ZaltaVanApp.getInstance().getScreenWidth()*3/4;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		window.setAttributes(lp);
	}
	
	public void initViews(){
		tipsView = (TextView)findViewById(R.id.zaltavan_tips);
		infoView = (TextView)findViewById(R.id.zaltavan_info);
		noView = (TextView)findViewById(R.id.zaltavan_no);
        yesView = (TextView)findViewById(R.id.zaltavan_yes);
        
        tipsView.setTextColor(getContext().getResources().getColor(R.color.title_text_color));
        // The size is in scaled pixels, the default unit of TextView.setTextSize.
        tipsView.setTextSize(14);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setText(tips);
        infoView.setTextColor(getContext().getResources().getColor(R.color.font_color_black));
        infoView.setText(info);
        noView.setTextColor(getContext().getResources().getColor(R.color.font_color_black));
        noView.setText(noText);
        yesView.setTextColor(getContext().getResources().getColor(R.color.font_color_black));
        yesView.setText(yesText);
        
        noView.setOnClickListener(new NoClickListener(this));
        yesView.setOnClickListener(new YesClickListener(this));
	}
	
	public void setCallback(ConfirmCallback callback) {
		this.callback = callback;
	}
}
