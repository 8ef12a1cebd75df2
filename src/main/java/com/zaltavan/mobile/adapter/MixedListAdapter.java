/*
 * Backs a pinned-section list that mixes three kinds of rows: BrandFilter entries become condition
 * headers reported as pinned, String entries become full-cut image rows, and every other entry
 * becomes a product row. For a new row, getView builds the matching BaseStyle renderer, gives it
 * the cart callback and source tag, and stores it in the root view's tag for reuse. The renderer
 * then fills the row from the item and its position.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.model.BrandFilter;
import com.zaltavan.mobile.style.BaseStyle;
import com.zaltavan.mobile.style.FullcutImageItem;
import com.zaltavan.mobile.style.ProductItemStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.refresh.PinnedSectionListView;

import java.util.ArrayList;

public class MixedListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private ArrayList items;
    private LayoutInflater inflater;
    private Handler handler;
    ImageLoader imageLoader;
    AnimateFirstDisplayListener displayListener;
    private Context context;
    private CartActionCallback listener;
    private String sourceTag;

    public MixedListAdapter(Context context, ArrayList items, Handler handler, ImageLoader imageLoader,
                            AnimateFirstDisplayListener displayListener, CartActionCallback listener, String tag) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.imageLoader = imageLoader;
        this.displayListener = displayListener;
        this.listener = listener;
        this.sourceTag = tag;
    }


    @Override
    public int getCount() {
        // A null list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseStyle holder = null;
        // A recycled view built for another view type is not reused
        if (convertView != null) {
            holder = (BaseStyle) convertView.getTag();
            if (holder != null) {
                // The holder's getPosition returns the view type stored when the holder was built,
                // not a list position, and this comparison depends on that.
                if (!(holder.getPosition() == getItemViewType(position))) {
                    convertView = null;
                }
            }
        }

        if (convertView == null || convertView.getTag() == null) {
            // getItemViewType returns only 0, 1 or 2, so one case always runs and holder is set.
            switch (getItemViewType(position)) {
                case 0:
                    holder = new ConditionHeaderHolder(context, inflater, handler);
                    break;
                case 1:
                    holder = new ProductItemStyle(context, inflater, handler, imageLoader, displayListener);
                    break;
                case 2:
                    holder = new FullcutImageItem(context, inflater, handler);
                    break;
            }

            // setPosition receives the view type, so a recycled view can later be matched against
            // a new row's type.
            holder.setPosition(getItemViewType(position));
            holder.getRootView().setTag(holder);
            // The callback and tag are handed over only when a renderer is built; a later
            // setListener on the adapter does not reach renderers that already exist.
            holder.setListener(listener);
            holder.setTag(sourceTag);

        } else {
            holder = (BaseStyle) convertView.getTag();
        }
        // The renderer receives the raw item, whatever its type.
        return holder.getView(items.get(position), position);
    }

    @Override
    public int getViewTypeCount() {
        // Three types, 0 to 2, matching what getItemViewType returns.
        return 3;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only type 0 header rows are reported as pinned sections.
        return viewType == 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order: a String is type 2, a BrandFilter is type 0, and anything else,
        // including null, is type 1.
        if (items.get(position) instanceof String) {
            return 2;
        } else if (items.get(position) instanceof BrandFilter) {
            return 0;
        } else {
            return 1;
        }
    }

    public void setListener(CartActionCallback listener) {
        this.listener = listener;
    }
}
