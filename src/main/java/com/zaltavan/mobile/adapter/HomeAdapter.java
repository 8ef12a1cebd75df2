/*
 * Builds the home feed list, one row per HomeSection2, and picks each row's renderer from the
 * section's style type. getItemViewType maps style types 0 to 38 onto the same numbers. For a new
 * row, getView builds the matching HomeStyle subclass, records the type on it and tags its root
 * view with it, so later rows of that type can reuse it. The renderer's getView then fills the row
 * from the position and the whole list. The handler, image loader, a single display listener, the
 * column width and the two extra lists are passed into the renderers that take them.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.HomeSection2;
import com.zaltavan.mobile.style.HomeStyle;
import com.zaltavan.mobile.style.HomeStyle1;
import com.zaltavan.mobile.style.StyleHome10;
import com.zaltavan.mobile.style.StyleHome12;
import com.zaltavan.mobile.style.StyleHome13;
import com.zaltavan.mobile.style.StyleHome14;
import com.zaltavan.mobile.style.StyleHome19;
import com.zaltavan.mobile.style.StyleHome2;
import com.zaltavan.mobile.style.StyleHome23;
import com.zaltavan.mobile.style.StyleHome24;
import com.zaltavan.mobile.style.StyleHome3;
import com.zaltavan.mobile.style.StyleHome34;
import com.zaltavan.mobile.style.StyleHome35;
import com.zaltavan.mobile.style.StyleHome36;
import com.zaltavan.mobile.style.StyleHome38;
import com.zaltavan.mobile.style.StyleHome4;
import com.zaltavan.mobile.style.StyleHome5;
import com.zaltavan.mobile.style.StyleHome6;
import com.zaltavan.mobile.style.StyleHome7;
import com.zaltavan.mobile.style.StyleHome8;
import com.zaltavan.mobile.style.StyleHome9;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class HomeAdapter extends BaseAdapter {
    /**
     * Feed sections. Each must be a HomeSection2, since getItemViewType casts every entry.
     */
    private ArrayList items;
    private LayoutInflater inflater;
    private Context context;
    private Handler handler;
    /**
     * Created once in the constructor and shared by every renderer that loads images.
     */
    private AnimateFirstDisplayListener displayListener;
    private ImageLoader imageLoader;
    private SparseArray styleCache;
    /**
     * Extra lists passed as they are to the StyleHome12, 13, 14, 35 and 36 renderers; the
     * constructor replaces these empty defaults with its arguments.
     */
    private ArrayList itemsA = new ArrayList();
    private ArrayList itemsB = new ArrayList();
    // A third of the screen width
    private int columnWidth = ZaltaVanApp.getInstance().getScreenWidth() / 3;

    private boolean showHeader = false;
    private boolean showFooter = false;
    private boolean compact = false;
    private int spacing = 0;

    /**
     * The lists are kept by reference, not copied, so changes made to them show once the list is
     * refreshed.
     */
    public HomeAdapter(ArrayList items, Context context, Handler handler, ImageLoader imageLoader, ArrayList itemsA, ArrayList itemsB) {
        this.handler = handler;
        this.items = items;
        this.context = context;
        // One inflater, built from the context here, is shared by all renderers.
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        displayListener = new AnimateFirstDisplayListener();
        this.styleCache = new SparseArray();
        this.itemsA = itemsA;
        this.itemsB = itemsB;
    }

    /**
     * Sets all four display options together; this class only stores them.
     */
    public  void setOptions(boolean showHeader, boolean showFooter, boolean compact, int spacing){
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.compact = compact;
        this.spacing = spacing;
    }

    @Override
    public int getCount() {
        // No null guard here, so the items list must be non-null.
        return items.size();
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
        HomeStyle holder = null;

        // A recycled view built for another view type is not reused
        if (convertView != null) {
            // The tag is cast to HomeStyle, so any view passed back here must have been built by
            // this adapter.
            holder = (HomeStyle) convertView.getTag();
            if (holder != null) {
                // Example: a view built for type 12 that is offered for a type 3 position is
                // dropped here, and a new renderer is built below.
                if (!(getItemViewType(position) == holder.getViewType())) {
                    convertView = null;
                }
            }
        }
        // Also covers a recycled view with no tag, which gets a new renderer instead of failing on
        // a null holder.
        if (convertView == null || convertView.getTag() == null) {

            // getItemViewType only returns 0 to 38, so one of the cases below always runs and
            // holder is never left null.
            switch (getItemViewType(position)) {
                // Types 0, 11, 15, 27, 31 and 32 get a plain HomeStyle whose root is a bare empty
                // View.
                case 0:
                    holder = new HomeStyle(context, inflater, handler);
                    holder.setRootView(new View(context));
                    break;
                // Only the list-based renderers of types 1, 2 and 17 get a column width: a third
                // of the screen width, by integer division. For example, a 1080-pixel screen gives
                // 360, and so does a 1081-pixel one.
                case 1:
                    holder = new HomeStyle1(context, inflater, handler, ((HomeSection2) items.get(position)).getItems(), displayListener, imageLoader);
                    holder.setItemWidth(columnWidth);
                    break;
                case 2:
                    holder = new StyleHome2(context, inflater, handler, ((HomeSection2) items.get(position)).getItems(), displayListener, imageLoader);
                    holder.setItemWidth(columnWidth);
                    break;
                // Types 3, 16 and 18 all use StyleHome3, built with the item count of the section
                // that first needs it.
                case 3:
                    holder = new StyleHome3(context, inflater, handler, displayListener, imageLoader, ((HomeSection2) items.get(position)).getItems().size());
                    break;
                case 4:
                    holder = new StyleHome4(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 5:
                    holder = new StyleHome5(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 6:
                    holder = new StyleHome6(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 7:
                    holder = new StyleHome7(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 8:
                    holder = new StyleHome8(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 9:
                    holder = new StyleHome9(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 10:
                    holder = new StyleHome10(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 11:
                    holder = new HomeStyle(context, inflater, handler);
                    holder.setRootView(new View(context));
                    break;
                // Types 12 to 14, 28 to 30, 33 and 35 to 37 receive the two extra lists. Types 33
                // and 35 share StyleHome35, and 36 and 37 share StyleHome36, yet each type number
                // keeps its own recycled views.
                case 12:
                    holder = new StyleHome12(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 13:
                    holder = new StyleHome13(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 14:
                    holder = new StyleHome14(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 15:
                    holder = new HomeStyle(context, inflater, handler);
                    holder.setRootView(new View(context));
                    break;
                case 16:
                    holder = new StyleHome3(context, inflater, handler, displayListener, imageLoader, ((HomeSection2) items.get(position)).getItems().size());
                    break;
                case 17:
                    holder = new StyleHome2(context, inflater, handler, ((HomeSection2) items.get(position)).getItems(), displayListener, imageLoader);
                    holder.setItemWidth(columnWidth);
                    break;
                case 18:
                    holder = new StyleHome3(context, inflater, handler, displayListener, imageLoader, ((HomeSection2) items.get(position)).getItems().size());
                    break;
                case 19:
                    // Type 19 also receives the section object and the position it was built for.
                    holder = new StyleHome19(context, inflater, handler, displayListener, imageLoader, ((HomeSection2) items.get(position)), position);
                    break;
                case 20:
                    holder = new StyleHome6(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 21:
                    holder = new StyleHome7(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 22:
                    holder = new StyleHome8(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 23:
                    holder = new StyleHome23(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 24:
                    holder = new StyleHome24(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 25:
                    holder = new StyleHome9(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 26:
                    holder = new StyleHome10(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 27:
                    holder = new HomeStyle(context, inflater, handler);
                    holder.setRootView(new View(context));
                    break;
                case 28:
                    holder = new StyleHome12(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 29:
                    holder = new StyleHome13(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 30:
                    holder = new StyleHome14(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 31:
                    holder = new HomeStyle(context, inflater, handler);
                    holder.setRootView(new View(context));
                    break;
                case 32:
                    holder = new HomeStyle(context, inflater, handler);
                    holder.setRootView(new View(context));
                    break;
                case 33:
                    holder = new StyleHome35(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 34:
                    holder = new StyleHome34(context, inflater, handler, displayListener, imageLoader);
                    break;
                case 35:
                    holder = new StyleHome35(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 36:
                    holder = new StyleHome36(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 37:
                    holder = new StyleHome36(context, inflater, handler, displayListener, imageLoader, itemsA, itemsB);
                    break;
                case 38:
                    // Type 38 receives the section object of the position that led to its
                    // creation.
                    holder = new StyleHome38(context, inflater, handler, displayListener, imageLoader, (HomeSection2) items.get(position));
                    break;
            }

            // Records the type so the check above can tell whether a recycled view fits a new
            // position.
            holder.setViewType(getItemViewType(position));

            // Tagging the root view lets the renderer be found again when its view comes back as
            // convertView.
            holder.getRootView().setTag(holder);
        } else {
            holder = (HomeStyle) convertView.getTag();
        }

        // The renderer gets the position and the whole list, and the view it returns is the one
        // the list shows.
        return holder.getView(position, items);
    }

    @Override
    public int getItemViewType(int position) {
        // The cast fails if an entry is not a HomeSection2.
        switch (((HomeSection2) items.get(position)).getStyleType()) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 9;
            case 10:
                return 10;
            case 11:
                return 11;
            case 12:
                return 12;
            case 13:
                return 13;
            case 14:
                return 14;
            case 15:
                return 15;
            case 16:
                return 16;
            case 17:
                return 17;
            case 18:
                return 18;
            case 19:
                return 19;
            case 20:
                return 20;
            case 21:
                return 21;
            case 22:
                return 22;
            case 23:
                return 23;
            case 24:
                return 24;
            case 25:
                return 25;
            case 26:
                return 26;
            case 27:
                return 27;
            case 28:
                return 28;
            case 29:
                return 29;
            case 30:
                return 30;
            case 31:
                return 31;
            case 32:
                return 32;
            case 33:
                return 33;
            case 34:
                return 34;
            case 35:
                return 35;
            case 36:
                return 36;
            case 37:
                return 37;
            case 38:
                return 38;
        }
        // Any style type outside 0 to 38, for example 40 or -1, falls back to type 0 and its bare
        // placeholder row.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every view type to be below this count, and 39 covers types 0 through
        // 38.
        return 39;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Null observers are skipped because Android's Observable.unregisterObserver throws
        // IllegalArgumentException when given null.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Only stores the callback; HomeCallback declares no methods, so nothing is called on it here.
     */
    public void setCallback(HomeCallback callback) {
        this.callback = callback;
    }

    private HomeCallback callback;
    public int currentType = 0;

    public int selectedPosition = -1;
}
