/*
 * Handles the dialog's async results on the looper of the thread that created it, switching on
 * message.what. Code 0 merges the current cart item into the returned cart groups, 1 and 2 finish
 * or fail the cart list load, and 14 and 15 set the share button after a purchasability check.
 * TaskListener posts what 0 and CartListListener posts what 1 and 2; all state lives on
 * SpecDialog.
 */
package com.zaltavan.mobile.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.Product2;

import java.util.ArrayList;

class ResultHandler extends Handler {
    final SpecDialog dialog;

    ResultHandler(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    /** {@inheritDoc}
     */
    @Override
    public void handleMessage(Message message) {
        CartGroup group;
        switch(message.what) {
            case 0:
                // cartIds is replaced by the returned groups, so the loop bound result.size()
                // equals its size.
                this.dialog.cartIds.clear();
                ArrayList result = ((ArrayList) message.obj);
                int found = 0;
                this.dialog.cartIds.addAll(result);
                // Merge the cart item into the group that already holds it
                if(!this.dialog.cartIds.isEmpty()) {
                    for(int index = 0; index < result.size(); ++index) {
                        group = (CartGroup) this.dialog.cartIds.get(index);
                        // indexOf matches by equals. On a hit, dialog.cartItem is swapped for the
                        // stored instance and productVo's count is added to it, so 2 already in
                        // the cart plus 3 gives 5.
                        int position = group.getProducts().indexOf(this.dialog.cartItem);
                        if(position != -1) {
                            this.dialog.cartItem = group.getProducts().get(position);
                            Product2 item = this.dialog.cartItem;
                            item.setProductId(this.dialog.cartItem.getProductId() + this.dialog.productVo.getProductId());
                            found = 1;
                            break;
                        }
                    }
                }

                // Otherwise put it into a new group of its own
                if(found == 0) {
                    // With no match, the item takes productVo's count and goes into a new
                    // single-item group at the end. Both paths read productVo, so it must be set
                    // for what 0.
                    this.dialog.cartItem.setProductId(this.dialog.productVo.getProductId());
                    ArrayList items = new ArrayList();
                    items.add(this.dialog.cartItem);
                    group = new CartGroup();
                    group.setProducts(items);
                    this.dialog.cartIds.add(group);
                }

                this.dialog.loadCartList();
                break;
            case 1:
                // A null list is ignored. Otherwise the wait dialog is dismissed, which needs
                // context to be an Activity, and sendToOrder runs even when the list is empty.
                if(message.obj != null) {
                    this.dialog.cartGroups.clear();
                    this.dialog.cartGroups.addAll(((ArrayList) message.obj));
                    if(this.dialog.cartGroups.size() > 0) {
                        this.dialog.syncCartList(this.dialog.cartGroups);
                        this.dialog.updateCartBadge();
                    }

                    WaitDialogManager.dismiss(((Activity) this.dialog.context));
                    this.dialog.sendToOrder();
                }
                break;
            case 2:
                Toast.makeText(this.dialog.context, "加入失败", Toast.LENGTH_SHORT).show();
                this.dialog.dismiss();
                break;
            case 14:
                this.dialog.switchBottomBar(3);
                this.dialog.waitLayout.setVisibility(View.GONE);
                // message.obj is an Integer. Nonzero disables shareConfirm and greys it out; 0
                // makes it clickable with the orange background. waitLayout is hidden in both
                // cases.
                if(((Integer) message.obj).intValue() != 0) {
                    this.dialog.shareConfirm.setClickable(false);
                    this.dialog.shareConfirm.setBackgroundResource(R.drawable.spec_gray_bg);
                    return;
                }
                else {
                    this.dialog.shareConfirm.setClickable(true);

                    this.dialog.shareConfirm.setBackgroundResource(R.drawable.orange_button_selector);

                    return;
                }
            case 15:
                // Code 15 restores the clickable share button without reading message.obj.
                this.dialog.waitLayout.setVisibility(View.GONE);
                this.dialog.switchBottomBar(3);
                this.dialog.shareConfirm.setClickable(true);
                this.dialog.shareConfirm.setBackgroundResource(R.drawable.orange_button_selector);
                break;
        }
    }
}
