/*
 * Caches child lookups in a SparseArray stored as the view's tag, so findViewById runs once per
 * found id per view.
 */
package com.zaltavan.util;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {

    @SuppressWarnings("unchecked")

    public static View get( View view, int id ) {

        // Any other object already held in the tag makes this cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();

        if ( viewHolder == null ) {
            viewHolder = new SparseArray<View>();
            view.setTag( viewHolder );

        }

        View childView = viewHolder.get( id );

        if ( childView == null ) {
            childView = view.findViewById( id );
            viewHolder.put( id, childView );

        }

        return childView;
    }
}
