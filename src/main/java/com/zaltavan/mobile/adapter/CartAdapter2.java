/*
 * Feeds a pinned-section cart list from a mixed item list, choosing one of three row styles by
 * each item's runtime class: CartGroup items get store rows, SwitchState items get invalid-store
 * rows, and anything else gets product rows. getView builds a style object only when no usable
 * recycled row exists. It gives that style the shared item and extra lists, the handler and a
 * callback, and stores the style as the row's tag. The style then renders each position. Only
 * store rows stay pinned as section headers.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.model.CartGroup;
import com.zaltavan.mobile.model.SwitchState;
import com.zaltavan.mobile.style.CartProductStyle;
import com.zaltavan.mobile.style.CartStoreInvalidStyle;
import com.zaltavan.mobile.style.CartStoreStyle;
import com.zaltavan.mobile.style.CartStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.refresh.PinnedSectionListView.PinnedSectionListAdapter;

import java.util.ArrayList;

public class CartAdapter2 extends BaseAdapter implements PinnedSectionListAdapter {

    /**
     * Static, so every adapter instance shares one key; it is written through the instance setter
     * and read through the static getter.
     */
    private static String currentKey;
    private Context context;
    private ArrayList items;
    private ArrayList extras;
    private Handler handler;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener imageListener;
    StringBuilder builder = new StringBuilder();

    public static String getCurrentKey() {
        return currentKey;
    }

    public void setCurrentKey(String key) {
        CartAdapter2.currentKey = key;
    }

    public CartAdapter2(ArrayList items, ArrayList extras, Context context, Handler handler, ImageLoader imageLoader) {
        this.items = items;
        this.extras = extras;
        this.context = context;
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.inflater = LayoutInflater.from(context);
        this.imageListener = new AnimateFirstDisplayListener();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View tarView, ViewGroup viewGroup) {
        CartStyle cartStyle = null;
        if (tarView != null){
            cartStyle = (CartStyle)tarView.getTag();
            // Each style stores its view type in its position field, so a recycled row built for a
            // different type is dropped here and rebuilt below.
            if(cartStyle != null && getItemViewType(i) != cartStyle.getPosition()){
                tarView = null;
            }
        }

        // A recycled row without a tag is rebuilt too.
        if (tarView == null || tarView.getTag() == null) {
            switch (getItemViewType(i)) {
                case 0: {
                    cartStyle = new CartStoreStyle(context, inflater, handler, this);
                    break;
                }
                case 1: {
                    cartStyle = new CartProductStyle(context, inflater, handler, imageListener, imageLoader, this);
                    break;
                }
				case 2 : {
					cartStyle = new CartStoreInvalidStyle(context, inflater, handler, this);
					break;
				}
            }
            // The switch covers exactly the three values getItemViewType can return, so cartStyle
            // is set by this point.
            cartStyle.setListener(new CartAdapterStyleCallback(this));
			cartStyle.setStoreList(extras);
            cartStyle.setItemList(items);
            cartStyle.setPosition(getItemViewType(i));
            cartStyle.getRootView().setTag(cartStyle);
        } else {
            cartStyle = (CartStyle) tarView.getTag();
        }
        // New or reused, the style renders position i from the current items list on every call.
        return cartStyle.getView(i, items);
    }

    @Override
    public int getItemViewType(int position) {
		 // The size check sends a position at or past the end to type 1 instead of reading the
		 // list; with three items, position 3 gives 1.
		 if(items.size() > position && items.get(position) instanceof CartGroup){
            return 0;
        }  else if(items.size() > position && items.get(position) instanceof SwitchState){
			return 2;
		}else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values returned by getItemViewType so ListView keeps a separate
        // recycle pool for each row type.
        return 3;
    }

    @Override
    public boolean isItemViewTypePinned(int i) {
        // Only type 0 (CartGroup store rows) is pinned.
        return i == 0;
    }

}
