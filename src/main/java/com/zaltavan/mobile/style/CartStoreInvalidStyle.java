/*
 * Cart row style bound from a SwitchState element of the list. The constructor inflates the row
 * and finds its count text, arrow image and switch layout. getItemView fills them from the
 * element's count and enabled flag, attaches a click handler, and returns the row through the
 * parent's Object overload. An element that is not a SwitchState leaves the views as they were.
 */
package com.zaltavan.mobile.style;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.adapter.CartAdapter2;
import com.zaltavan.mobile.model.SwitchState;

import java.util.ArrayList;

public class CartStoreInvalidStyle extends CartStyle {

    private TextView countText;
    private ImageView switchImage;
    private LinearLayout switchLayout;

    public CartStoreInvalidStyle(Context context, LayoutInflater l, Handler h, CartAdapter2 s) {
        super(context, l, h);
        setRootView(getLayoutInflater().inflate(R.layout.cartstore_invalid_item, null));
        countText = (TextView) getRootView().findViewById(R.id.cart_store_num);
        switchImage = (ImageView) getRootView().findViewById(R.id.store_switch_img);
        switchLayout = (LinearLayout) getRootView()
                .findViewById(R.id.store_switch_linear);
    }

    @Override
    public View getItemView(int position, ArrayList t) {
        Object obj = t.get(position);
        SwitchState data = null;
        if (obj instanceof SwitchState) {
            data = (SwitchState) obj;
        }
        if (data != null) {
            // The count is followed by a fixed suffix, so a count of 3 shows "3件商品".
            countText.setText(data.getCount() + "件商品");
            // Enabled shows the prod_detail_down_recmmend drawable. Disabled shows up.
            if (data.getEnabled()) {
                switchImage.setBackgroundResource(R.drawable.prod_detail_down_recmmend);
            } else {
                switchImage.setBackgroundResource(R.drawable.up);
            }
            // A new listener wrapping this style is attached on every bind, replacing the previous
            // one.
            switchLayout.setOnClickListener(new CartStoreInvalidClick(this));
        }
        // obj is typed Object, so this calls the Object overload up the parent chain, not the list
        // form.
        return super.getItemView(position, obj);
    }
}
