/*
 * Feeds a grid of square thumbnails, four cells wide, decoded from the file paths in a
 * caller-supplied list. The list is held by reference, so changes the caller makes show up on the
 * next bind. Its final entry is drawn as an add button instead of a picture, so the count includes
 * that slot.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

import java.util.ArrayList;
import java.util.List;

public class SelectedImageGridAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * This initial list is replaced by the constructor argument, which is used as passed.
     */
    private List selectedPaths = new ArrayList();
    /**
     * Recomputed on every getView call from the current screen width.
     */
    private float cellSize;
    

    public SelectedImageGridAdapter(Context context, List selectedPaths) {
        this.context = context;
        this.selectedPaths = selectedPaths;
    }

    @Override
    public int getCount() {                 
        return this.selectedPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return this.selectedPaths.get(position);
    }

    @Override
    public long getItemId(int position) {        
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SelectedImageViewHolder holder;
        if(convertView==null) {
            holder = new SelectedImageViewHolder(this);
            convertView = View.inflate(this.context, R.layout.return_goods_grid_item_layout, null);
            holder.imageView = (ImageView)convertView.findViewById(R.id.return_item_img);
            holder.addImageView = (ImageView)convertView.findViewById(R.id.return_item_add_img);
            convertView.setTag(holder);
        }else {
            holder = (SelectedImageViewHolder)convertView.getTag();
        }
        
        ZaltaVanApp app = ZaltaVanApp.getInstance();
        
        // four square cells per row, screen width minus 60dp of spacing
        cellSize = (app.getScreenWidth()- 60*ZaltaVanApp.density)/4;
        
        // The cast requires the image's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params1=(RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
        params1.width = (int) cellSize;
        params1.height = (int)cellSize;
        holder.imageView.setLayoutParams(params1);
        
        // Decodes the full file on every bind, on the calling thread; decodeFile returns null if
        // the file cannot be decoded, which leaves the view empty.
        Bitmap bitmap = BitmapFactory.decodeFile((String)selectedPaths.get(position));
        holder.imageView.setImageBitmap(bitmap);
        
        // the last cell shows the add button instead of an image
        if(position==selectedPaths.size()-1){
            
            // The add view is sized like the image cells so the last cell matches the others.
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams) holder.addImageView.getLayoutParams();
            params.width=(int)cellSize;
            params.height=(int)cellSize;
            holder.addImageView.setLayoutParams(params);
            
            holder.addImageView.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.GONE);
        }else{            
            holder.addImageView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }

}
