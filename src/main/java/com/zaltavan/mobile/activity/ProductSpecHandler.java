/*
 * Handles the product spec screen's messages, which the result callbacks post. Code 2 fills
 * productVo, skuList and imageList and builds the spec views; later clicks depend on these. Code 6
 * merges the chosen product and its typed count into the fetched cart groups. It then calls
 * queryOrders or loadCart depending on isDetailFlag. Code 0 takes the list from
 * SkuListResultCallback and closes the screen, and code 4 opens the confirm-orders screen. Codes
 * 1, 3 and 5 show a network error.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.ApiResponse;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.ProductDetail2;
import com.zaltavan.mobile.model.ProductDetail3;
import com.zaltavan.mobile.model.Product2;
import com.zaltavan.mobile.model.ShareInfo;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.mobile.ui.WaitDialogManager;
import com.zaltavan.request.error.CommandException;

import java.util.ArrayList;
import java.util.HashMap;

class ProductSpecHandler extends Handler {
    final ProductSpecActivity activity;

    ProductSpecHandler(ProductSpecActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch(message.what) {
            case 0:
                // A null list is ignored entirely, including the wait dialog. A list with entries
                // also starts a stock query and a badge update. Either way the toast shows and the
                // screen closes, with finishWithResult when it was opened with fromEdit.
                if (message.obj != null) {
                    // The list is appended to orderList rather than replacing it.
                    this.activity.orderList.addAll((ArrayList)message.obj);
                    if (this.activity.orderList.size() > 0) {
                        this.activity.queryStock(this.activity.orderList);
                        this.activity.updateCartBadge();
                    }

                    WaitDialogManager.dismiss(this.activity);
                    Toast toast = Toast.makeText(this.activity, this.activity.getResources().getString(R.string.product_spec_success), 300);
                    toast.show();
                    if (!this.activity.fromEdit) {
                        this.activity.finish();
                        this.activity.updateCartBadge();
                    } else {
                        this.activity.finishWithResult();
                    }
                }
                break;
            case 1:
                WaitDialogManager.dismiss(this.activity);
                CommandException exception = (CommandException)message.obj;
                this.activity.showNetworkError(exception);
                break;
            case 2:
                // Each of the four keys is optional. Lists that are present are appended to
                // skuList and imageList, and objects that are present replace productVo and
                // productExtra.
                HashMap detailMap = (HashMap)message.obj;
                if (detailMap != null && detailMap.containsKey("productDetailsSkuList")) {
                    this.activity.skuList.addAll((ArrayList)detailMap.get("productDetailsSkuList"));
                }

                if (detailMap != null && detailMap.containsKey("productDetailsImageList")) {
                    this.activity.imageList.addAll((ArrayList)detailMap.get("productDetailsImageList"));
                }

                if (detailMap != null && detailMap.containsKey("productDetailVo")) {
                    this.activity.productVo = (ProductDetail2)detailMap.get("productDetailVo");
                }

                if (detailMap != null && detailMap.containsKey("stroreInfoVo")) {
                    this.activity.productExtra = (ProductDetail3)detailMap.get("stroreInfoVo");
                }

                // addAll already copied the elements, so clearing the map does not empty skuList
                // or imageList.
                detailMap.clear();
                if (this.activity.imageList != null && this.activity.imageList.size() > 0) {
                    // The thumbnail is the first image at 74 density-scaled pixels square; with
                    // density 2.0 it is 148×148.
                    this.activity.imageLoader.displayImage(ResourceModule.getResourceMinZoom(((ShareInfo)this.activity.imageList.get(0)).getContent(), (int)(74.0F * ZaltaVanApp.density), (int)(74.0F * ZaltaVanApp.density)), this.activity.productImage, this.activity.imageOptions);
                }

                if (this.activity.productVo != null) {
                    this.activity.productVo.getModel();
                    // getModel() becomes the title, and getCategoryName() follows the
                    // R.string.cart_rmb prefix in the price text.
                    this.activity.titleText.setText(this.activity.productVo.getModel());
                    this.activity.priceText.setText(this.activity.getString(R.string.cart_rmb) + this.activity.productVo.getCategoryName());
                }

                // buildSpecViews runs whenever skuList exists, even when it is empty.
                if (this.activity.skuList != null) {
                    this.activity.buildSpecViews();
                }

                // The content shows whether or not any of the four keys was
                // present.
                this.activity.allDataLayout.setVisibility(View.VISIBLE);
                WaitDialogManager.dismiss(this.activity);
                break;
            case 3:
                this.activity.showNetworkError((CommandException)message.obj);
                break;
            case 4:
                // The ApiResponse goes to MobileConfirmOrdersActivity as "Orders", with request
                // code 20.
                ApiResponse orders = (ApiResponse)message.obj;
                WaitDialogManager.dismiss(this.activity);
                Intent intent = new Intent(this.activity, MobileConfirmOrdersActivity.class);
                intent.putExtra("Orders", orders);
                this.activity.startActivityForResult(intent, 20);
                break;
            case 5:
                this.activity.showNetworkError((CommandException)message.obj);
                break;
            case 6:
                // The fetched groups are appended to cartList. Then the first cartGroups.size()
                // entries are searched for newProdId with indexOf, which uses the product's
                // equals. On a match, newProdId becomes the cart's own entry and its productId
                // grows by the typed count. That group then moves to the front. For example, with
                // cartList empty before and groups [A, B], a match in B gives [B, A].
                ArrayList cartGroups = (ArrayList)message.obj;
                this.activity.cartList.addAll(cartGroups);
                if (!this.activity.cartList.isEmpty()) {
                    for(int i = 0; i < cartGroups.size(); ++i) {
                        CartGroup group = (CartGroup)this.activity.cartList.get(i);
                        int index = group.getProducts().indexOf(this.activity.newProdId);
                        ArrayList reordered = new ArrayList();
                        if (index != -1) {
                            this.activity.newProdId = group.getProducts().get(index);
                            // Integer.parseInt throws NumberFormatException if the count field is
                            // empty or is not a number.
                            this.activity.newProdId.setProductId(this.activity.newProdId.getProductId() + Integer.parseInt(this.activity.countEditText.getText().toString()));
                            reordered.clear();
                            reordered.add(group);
                            this.activity.cartList.remove(i);
                            reordered.addAll(this.activity.cartList);
                            this.activity.cartList.clear();
                            this.activity.cartList.addAll(reordered);
                            break;
                        }

                        if (i < cartGroups.size() - 1) continue;
                        // Not in any searched group: the typed count becomes newProdId's productId, and
                        // orderVo, holding skuSelections, is put at the front of cartList.
                        this.activity.newProdId.setProductId(Integer.parseInt(this.activity.countEditText.getText().toString()));
                        this.activity.skuSelections.add(this.activity.newProdId);
                        this.activity.orderVo.setProducts(this.activity.skuSelections);
                        reordered.clear();
                        reordered.add(this.activity.orderVo);
                        reordered.addAll(this.activity.cartList);
                        this.activity.cartList.clear();
                        this.activity.cartList.addAll(reordered);
                    }
                } else {
                    // With no fetched groups, newProdId holds the typed count as its productId. It
                    // joins skuSelections, and orderVo becomes the only group.
                    this.activity.newProdId.setProductId(Integer.parseInt(this.activity.countEditText.getText().toString()));
                    this.activity.skuSelections.add(this.activity.newProdId);
                    this.activity.orderVo.setProducts(this.activity.skuSelections);
                    this.activity.cartList.add(this.activity.orderVo);
                }

                // isDetailFlag picks the next step: queryOrders with the merged cart, otherwise
                // loadCart.
                if (this.activity.isDetailFlag) {
                    this.activity.queryOrders(this.activity.cartList);
                } else {
                    this.activity.loadCart();
                }
        }

    }
}
