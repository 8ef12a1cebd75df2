/*
 * Shows orders as an expandable list, with each Order2 as a group header and its items plus a
 * closing summary row as children. Child count and child type depend on the order's selected flag.
 * An unselected order with more than two items is cut to two item rows, an expand row and the
 * summary row, while any other order lists every item. Drawing is handed to style objects chosen
 * by type and kept as the root view's tag, so recycled views reuse them.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.model.Order2;
import com.zaltavan.mobile.style.OrdersChildStyle;
import com.zaltavan.mobile.style.OrdersChildStyle1;
import com.zaltavan.mobile.style.OrdersChildStyle2;
import com.zaltavan.mobile.style.OrdersChildStyle3;
import com.zaltavan.mobile.style.OrdersGroupStyle;
import com.zaltavan.mobile.style.OrdersStyle;
import com.zaltavan.util.AnimateFirstDisplayListener;

import java.util.ArrayList;

public class OrdersExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Raw list expected to hold Order2 objects, cast on every access.
     */
    ArrayList groups;
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private AnimateFirstDisplayListener imageListener;
    private Handler handler;

    public OrdersExpandableAdapter(ArrayList groups,Context context, Handler handler, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.imageListener = new AnimateFirstDisplayListener();
        this.inflater = LayoutInflater.from(this.context);
        this.groups = groups;
        this.handler = handler;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (groups != null) {
            // An out-of-range child position, such as the summary row at index items.size(),
            // returns null instead of throwing.
            if (childPosition >= 0 && childPosition < ((Order2) groups.get(groupPosition)).getItems().size()) {
                return ((Order2) this.groups.get(groupPosition)).getItems().get(childPosition);
            }
        };
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Type 0 is an item row, 1 the expand row and 2 the summary row. For an unselected order
        // with 5 items the count is 4, so positions 0 and 1 give 0, position 2 gives 1 and
        // position 3 gives 2. With 2 items the count is 3 and only position 2 gives 2.
        Order2 order = (Order2)getGroup(groupPosition);
        int size =  getChildrenCount(groupPosition);
        int type = 0;
        int endPosition = size-1;
        if (!order.isSelected()) {
            if (((Order2) this.groups.get(groupPosition)).getItems().size() > 2) {
                if (childPosition==2) {
                    type = 1;//显示“展开”
                }else if(childPosition==endPosition){
                    type = 2;//显示实发付款
                }
            }else if(childPosition==endPosition){
                type = 2;//显示实发付款
            }
        }else {
            // Selected orders have items.size()+1 children, so the summary row sits at index
            // items.size(); for example, 3 items give types 0, 0, 0, 2.
            if(((Order2) this.groups.get(groupPosition)).getItems().size()== childPosition){
                type = 2;//显示实发付款
            }
        }
        return type;
    }

    @Override
    public int getChildTypeCount() {
        // Must cover the three values getChildType returns, 0 to 2, so the list keeps a separate
        // recycle pool for each type.
        return 3;
    }
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        OrdersChildStyle item = null;
        // A recycled view is reused whenever it carries a tag; the list recycles child views by
        // the type from getChildType, so the tag is a style of the matching kind.
        if (convertView != null && convertView.getTag() != null) {
            item = (OrdersChildStyle) convertView.getTag();
        } else {
            switch (getChildType(groupPosition, childPosition)) {
                case 0:
                    item = new OrdersChildStyle1(this.context, this.inflater, this.handler, imageListener, imageLoader);
                    break;
                case 1:
                    item = new OrdersChildStyle2(this.context, this.inflater,  this.handler);
                    break;
                case 2:
                    item = new OrdersChildStyle3(this.context, this.inflater,  this.handler);
                    break;
            }
            // Group position and expanded state are set only when the style is created; the
            // current positions still reach the style through getChildView below.
            item.setPosition2(groupPosition);
            item.setExpanded(false);
            (item).getRootView().setTag(item);
        }
        return item.getChildView(groupPosition, childPosition, parent, groups);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Order2 order = (Order2)getGroup(groupPosition);
        int size =  0;
        // An unselected order with more than two items shows 4 rows: two items, the expand row and
        // the summary row. Otherwise every item gets a row plus one summary row, so 2 items give 3
        // rows.
        if (!order.isSelected()) {
            if (((Order2) this.groups.get(groupPosition)).getItems().size() > 2) {
                size = 4;
            }else {
                size = ((Order2) this.groups.get(groupPosition)).getItems().size()+1;
            }
        }else {
            size = ((Order2) this.groups.get(groupPosition)).getItems().size()+1;
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        OrdersStyle item = null;
        // A recycled view whose tag is not an OrdersStyle is dropped, so a fresh group style is
        // built instead of the cast failing.
        if (convertView != null && convertView.getTag() != null && !(convertView.getTag() instanceof OrdersStyle)) {
            convertView = null;
        } 
        if (convertView != null && convertView.getTag() != null) {
            item = (OrdersStyle) convertView.getTag();
        } else {
            // Group styles are built with a null handler and are marked expanded once, when they
            // are created.
            item = new OrdersGroupStyle(this.context, this.inflater,  null, imageListener, imageLoader);
            item.setPosition2(groupPosition);
            item.setExpanded(true);
            (item).getRootView().setTag( item);
        }
        return item.getItemView(groupPosition, groups);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
