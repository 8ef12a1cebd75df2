/*
 * Holds the picture and add-button views of one grid cell, stored in the cell's tag by
 * SelectedImageGridAdapter.
 */
package com.zaltavan.mobile.adapter;

import android.widget.ImageView;

class SelectedImageViewHolder {
    
    SelectedImageGridAdapter adapter;
    
    ImageView imageView;
    
    ImageView addImageView;
    
    SelectedImageViewHolder(SelectedImageGridAdapter adapter){
        this.adapter = adapter;
    }
}
