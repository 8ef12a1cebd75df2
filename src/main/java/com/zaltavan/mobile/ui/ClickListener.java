/*
 * Handles the spec dialog's buttons by switching on the clicked view's id and changing the
 * dialog's shared fields directly: usePoints, selectMode, selectedProduct, cartItem and the count
 * text. The buy, cart and confirm buttons pass control to handleBuy or confirmSelection, while the
 * points toggle, the plus and minus buttons and the share confirm button update state here. Stock
 * is the STOCK_BALANCE string in the map that collectSelection returns, and the count is read back
 * from countEdit as text. For products of type "3", count changes also call
 * CategoryModule2.canbuy, whose answer arrives on callbackHandler.
 */
package com.zaltavan.mobile.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Commodity2;
import com.zaltavan.mobile.net.impl.CategoryModule2;
import com.zaltavan.mobile.util.StringUtils;
import com.zaltavan.request.error.CommandException;

class ClickListener implements View.OnClickListener {
    final SpecDialog dialog;

    ClickListener(SpecDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // i is used only as the index of the spec loop in the share branch.
        int i = 0;
        switch(v.getId()) {
            case R.id.product_details_buy:
                this.dialog.handleBuy(1);
                return;
            case R.id.point_layout:
                // pointMessage carries the new usePoints value, boxed, to the outer handler as
                // what 46 once the toggle has finished.
                Message pointMessage = new Message();
                // Turning usePoints off shows countLimitText, and turning it on hides it;
                // updatePointState gets the new value in both cases.
                if(this.dialog.usePoints) {
                    this.dialog.usePoints = false;
                    pointMessage.obj = this.dialog.usePoints;
                    this.dialog.updatePointState(this.dialog.usePoints);
                    this.dialog.countLimitText.setVisibility(View.VISIBLE);
                }
                else {
                    this.dialog.usePoints = true;
                    pointMessage.obj = this.dialog.usePoints;
                    this.dialog.updatePointState(this.dialog.usePoints);
                    this.dialog.countLimitText.setVisibility(View.GONE);
                }

                // The flag is also copied onto the list entry equal to selectedProduct; indexOf
                // matches by equals, so that entry may be a different object from selectedProduct.
                if(this.dialog.productList.indexOf(this.dialog.selectedProduct) != -1) {
                    ((Commodity2) this.dialog.productList.get(this.dialog.productList.indexOf(this.dialog.selectedProduct))).setAvailable(this.dialog.usePoints);
                }

                this.dialog.selectedProduct.setAvailable(this.dialog.usePoints);
                // Stock is the STOCK_BALANCE string from collectSelection, parsed as an int. A
                // positive value enables the orange confirm button; any other value greys it out
                // and forces the count to 0.
                if(Integer.valueOf((String) this.dialog.collectSelection().get("STOCK_BALANCE")).intValue() > 0) {
                    this.dialog.confirmText.setBackgroundResource(R.drawable.orange_button_selector);

                    this.dialog.confirmText.setFocusable(true);
                    // A count of "0" becomes "1". Any other count is written back unchanged, and
                    // that write still fires any TextWatcher on countEdit.
                    if("0".equals(this.dialog.countEdit.getText().toString())) {
                        this.dialog.countEdit.setText("1");
                    }
                    else {
                        this.dialog.countEdit.setText(this.dialog.countEdit.getText().toString());
                    }
                }
                else {
                    this.dialog.confirmText.setBackgroundResource(R.drawable.spec_confirm_gray);

                    this.dialog.confirmText.setFocusable(false);
                    this.dialog.countEdit.setText(String.valueOf(0));
                }

                pointMessage.what = 46;
                // Unlike the share branch, this branch skips the message when no outer handler is
                // set.
                if(this.dialog.handler != null) {
                    this.dialog.handler.sendMessage(pointMessage);
                }

                break;
            case R.id.product_details_cart:
                this.dialog.handleBuy(0);
                return;
            case R.id.product_spcification_confirm:
                // sourceType 3 confirms the spec choice, 1 buys at once and 0 adds to the cart;
                // any other value makes the button do nothing.
                if(this.dialog.sourceType == 3) {
                    this.dialog.confirmSelection();
                }
                else if(this.dialog.sourceType == 1) {
                    this.dialog.handleBuy(1);
                }
                else if(this.dialog.sourceType == 0) {
                    this.dialog.handleBuy(0);
                }

                break;
            case R.id.product_share_confirm:
                // A blank count or a count of "0" only shows a toast and leaves the dialog open.
                if(StringUtils.isEmpty(this.dialog.countEdit.getText().toString().trim())) {
                    Toast.makeText(this.dialog.context, this.dialog.context.getResources().getString(R.string.product_spec_tianxie), Toast.LENGTH_SHORT).show();
                    return;
                }
                else {
                    if((this.dialog.countEdit.getText().toString() != null) && ("0".equals(this.dialog.countEdit.getText().toString().trim()))) {
                        Toast.makeText(this.dialog.context, this.dialog.context.getResources().getString(R.string.product_spec_zero), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Message shareMessage = new Message();
                    shareMessage.what = 19;
                    // cartItem is filled from selectedProduct before it is sent. Rating and score
                    // come as strings and are parsed here, so each must hold a number once
                    // trimmed.
                    this.dialog.cartItem.setSku(this.dialog.selectedProduct.getSku());
                    this.dialog.cartItem.setRating(Double.valueOf(this.dialog.selectedProduct.getRating().trim()).doubleValue());
                    this.dialog.cartItem.setScore(Double.valueOf(this.dialog.selectedProduct.getScore().trim()).doubleValue());
                    this.dialog.cartItem.setBarcode(this.dialog.selectedProduct.getBarcode());
                    // In this flow the productId field holds the entered count, a quantity, as it
                    // does in ResultHandler, where such counts are added together.
                    this.dialog.cartItem.setProductId(Integer.valueOf(this.dialog.countEdit.getText().toString().trim()).intValue());
                    this.dialog.cartItem.setOriginalPrice(this.dialog.selectedProduct.getOriginalPrice());
                    // When the spec info is empty or is the literal text "null", the item is sent
                    // with no size and the dialog closes.
                    if((StringUtils.isEmpty(this.dialog.selectedProduct.getSpecInfo())) || ("null".equals(this.dialog.selectedProduct.getSpecInfo()))) {
                        shareMessage.obj = this.dialog.cartItem;
                        this.dialog.handler.sendMessage(shareMessage);
                        this.dialog.dismiss();
                        return;
                    }

                    // Spec entries are separated by "|||", name and value by ":::"
                    String[] specs = this.dialog.selectedProduct.getSpecInfo().split("\\|\\|\\|");
                    CharSequence specText = "";
                    // Each spec entry adds its value followed by two spaces. For
                    // "color:::red|||size:::L" the loop builds "red  L  "; entries without ":::"
                    // are skipped.
                    while(i < specs.length) {
                        String[] parts = specs[i].split(":::");
                        if(parts.length > 1) {
                            specText = ((String) specText) + parts[1] + "  ";
                        }

                        ++i;
                    }

                    this.dialog.cartItem.setSize(((String) specText));
                    shareMessage.obj = this.dialog.cartItem;
                    this.dialog.handler.sendMessage(shareMessage);
                    this.dialog.dismiss();
                    return;
                }
            case R.id.product_spcification_deduce:
                if(!"".equals(this.dialog.countEdit.getText().toString())) {
                    // Minus acts only when the count is above 1, so the count never drops below 1.
                    // At exactly 1 the minus button switches to jian, and the plus button is reset
                    // to add_backgrond.
                    this.dialog.selectMode = Integer.parseInt(this.dialog.countEdit.getText().toString());
                    if(this.dialog.selectMode > 1) {
                        --this.dialog.selectMode;
                        this.dialog.addButton.setBackgroundResource(R.drawable.add_backgrond);
                        if(this.dialog.selectMode == 1) {
                            this.dialog.deduceButton.setBackgroundResource(R.drawable.jian);
                        }

                        this.dialog.countEdit.setText("" + this.dialog.selectMode);
                        // Type "3" products recheck purchasability for the new count. The count
                        // text is already updated, so canbuy receives the new value; the user id
                        // is "0" when the user is logged out.
                        if(this.dialog.selectedProduct != null && "3".equals(this.dialog.selectedProduct.getType())) {
                            String userId = "0";
                            if(!ZaltaVanApp.getInstance().isLoggedOut()) {
                                userId = ZaltaVanApp.getInstance().getUid();
                            }

                            // waitLayout becomes visible here; ResultHandler hides it again on
                            // what 14 or 15.
                            this.dialog.waitLayout.setVisibility(View.VISIBLE);
                            if(this.dialog.shareConfirm != null) {
                                this.dialog.shareConfirm.setClickable(true);
                                this.dialog.shareConfirm.setBackgroundResource(R.drawable.orange_button_selector);
                            }

                            try {
                                if(false) {
                                    throw (CommandException) null;
                                }

                                CategoryModule2.getInstance().canbuy(this.dialog.selectedProduct.getSku(), this.dialog.countEdit.getText().toString(), this.dialog.selectedProduct.getOriginalPrice(), this.dialog.channelCode, userId, null, this.dialog.callbackHandler);
                            }
                            catch(CommandException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                break;
            case R.id.product_spcification_add:
                // Plus is ignored when productVo is set or the count is blank. Otherwise the
                // ceiling starts at getAvailableStock.
                if(this.dialog.productVo == null && !"".equals(this.dialog.countEdit.getText().toString())) {
                    int maxCount = this.dialog.getAvailableStock();
                    // Limited point offers cap the count at the remaining stock
                    if(this.dialog.usePoints && (this.dialog.productInfo != null) && ("1".equals(this.dialog.productInfo.getLimitFlag()))) {
                        // For limited point offers, the remaining point stock is total minus used,
                        // with a floor of 0.
                        if((this.dialog.productInfo.getStockTotal() - this.dialog.productInfo.getStockUsed()) > 0) {
                            maxCount = this.dialog.productInfo.getStockTotal() - this.dialog.productInfo.getStockUsed();
                        }
                        else {
                            maxCount = 0;
                        }
                    }

                    this.dialog.selectMode = Integer.parseInt(this.dialog.countEdit.getText().toString());
                    // The ceiling is then capped at buyLimit. With stock 10, a point stock of 5
                    // total and 3 used, and buyLimit 5, maxCount is 2, so a count of 1 becomes 2
                    // and the plus button turns to jia.
                    if(maxCount >= this.dialog.buyLimit) {
                        maxCount = this.dialog.buyLimit;
                    }

                    // At or above the ceiling the tap changes nothing, so a count typed above the
                    // ceiling stays as it is.
                    if(this.dialog.selectMode < maxCount) {
                        ++this.dialog.selectMode;
                        if(this.dialog.selectMode == maxCount) {
                            this.dialog.addButton.setBackgroundResource(R.drawable.jia);
                        }

                        this.dialog.deduceButton.setBackgroundResource(R.drawable.deduce_backgrond);
                        this.dialog.countEdit.setText("" + this.dialog.selectMode);
                        // This runs the same canbuy recheck as the minus button, with the
                        // incremented count and the dialog's channelCode.
                        if(this.dialog.selectedProduct != null && "3".equals(this.dialog.selectedProduct.getType())) {
                            String userId = "0";
                            if(!ZaltaVanApp.getInstance().isLoggedOut()) {
                                userId = ZaltaVanApp.getInstance().getUid();
                            }

                            this.dialog.waitLayout.setVisibility(View.VISIBLE);
                            if(this.dialog.shareConfirm != null) {
                                this.dialog.shareConfirm.setClickable(true);
                                this.dialog.shareConfirm.setBackgroundResource(R.drawable.orange_button_selector);
                            }

                            try {
                                if(false) {
                                    throw (CommandException) null;
                                }

                                CategoryModule2.getInstance().canbuy(this.dialog.selectedProduct.getSku(), this.dialog.countEdit.getText().toString(), this.dialog.selectedProduct.getOriginalPrice(), this.dialog.channelCode, userId, null, this.dialog.callbackHandler);
                            }
                            catch(CommandException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
    }
}
