/*
 * Action menu for one cart item that forwards the chosen action to the caller's Handler. bindItem
 * stores the item and sets whether the specs option is visible. Each click then sends a Message
 * carrying that item, with a distinct what code per button, and closes the dialog. bindItem should
 * run before the dialog is shown, or the messages carry a null item.
 */
package com.zaltavan.mobile.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.error.NetErrorCode;
import com.zaltavan.mobile.model.Product2;

public class CartItemDialog extends Dialog implements View.OnClickListener {
    private static int dialogStyle = R.style.Dialog;
    
    private  TextView detailedText;
    private TextView specsText;
    private TextView deleteText;
    private FrameLayout cancelLayout;
    private Product2 item;
    private Handler handler;

    public CartItemDialog(Context context, Handler handler) {
	super(context, dialogStyle);
	setContentView(R.layout.cart_item_dialog_layout);
	WindowManager.LayoutParams lp = getWindow().getAttributes();
	lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
	// The width is 80% of the screen, truncated to int; for example, 1080 gives 864.
	lp.width = (int) (ZaltaVanApp.getInstance().getScreenWidth() * 0.8);
	getWindow().setAttributes(lp);

	this.handler = handler;
	
	detailedText = (TextView) findViewById(R.id.item_dialog_detailed);
	
	specsText = (TextView) findViewById(R.id.cart_edit_dialog_spes);
	deleteText = (TextView) findViewById(R.id.item_dialog_delete);
	cancelLayout = (FrameLayout) findViewById(R.id.item_dialog_cancel);

	detailedText.setOnClickListener(this);
	deleteText.setOnClickListener(this);
	cancelLayout.setOnClickListener(this);
	specsText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
	// The handler is used without a null check, so the dialog must be built with a non-null
	// Handler before any button can be clicked.
	switch (view.getId()) {
	// There is no break here, so after the delete message (what 9) is sent, control runs into the
	// cancel case and the dialog is dismissed.
	case R.id.item_dialog_delete:
	    Message message = new Message();
	    message.obj = item;
	    message.what = 9;
	    handler.sendMessage(message);
	    // 删除后继续执行取消，关闭对话框
	case R.id.item_dialog_cancel:
	    dismiss();
	    break;
	// Details sends what 16 and specs sends what 15; the receiver tells the actions apart by these
	// codes alone.
	case R.id.item_dialog_detailed:
		Message message1 = new Message();
	    message1.obj = item;
	    message1.what = 16;
	    handler.sendMessage(message1);
	    dismiss();
	    break;
	case R.id.cart_edit_dialog_spes:
	    Message message2 = new Message();
	    message2.obj = item;
	    message2.what = 15;
	    handler.sendMessage(message2);
	    dismiss();
	    break;
	}
    }

    /**
     * Both blocks set specsText, and the second one runs last, so the visibility left in place
     * depends on whether the item exists and has a non-empty shop name.
     */
    public void bindItem(Product2 item2) {
	item = item2;
	if (item != null && item.getStock() != 0) {
	    if (item.getStock() != NetErrorCode.NET_ERROR_STOCK_INADEQUATE_MSG.getCode()) {
		specsText.setVisibility(View.GONE);
	    } else {
		specsText.setVisibility(View.VISIBLE);
	    }
	} else {
	    specsText.setVisibility(View.VISIBLE);
	}
	if(item == null || TextUtils.isEmpty(item.getShopName())){
	    specsText.setVisibility(View.GONE);
	}else{
	    specsText.setVisibility(View.VISIBLE);
	}
    }
}
