/*
 * Backs a list of Favorite entries, one row per entry: favorited entries get the highlight text
 * color and a visible selection image, while the rest show black text with the image hidden. Each
 * inflated row keeps its three child views in a BrandViewHolder stored as the view's tag, so a
 * recycled row skips the findViewById lookups.
 */
package com.zaltavan.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.model.Favorite;

import java.util.ArrayList;

public class BrandPopAdapter extends BaseAdapter {

    ArrayList items=new ArrayList();
    Context context;
    /**
     * The given list replaces the empty default and is read directly, not copied; it must be
     * non-null, since getCount reads its size with no guard.
     */
    public BrandPopAdapter(Context context,ArrayList items){
        this.context=context;
        this.items=items;
    }
    @Override
    public int getCount() {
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

        BrandViewHolder holder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fullcut_brand_pop_item, null);
            holder = new BrandViewHolder(this);
            holder.selectView = (ImageView) convertView.findViewById(R.id.brand_select);
            holder.dividerView = (ImageView) convertView.findViewById(R.id.brand_select_divider);
            holder.brandName = (TextView) convertView.findViewById(R.id.brand_name);

            convertView.setTag(holder);

        }else{

            holder = (BrandViewHolder) convertView.getTag();
        }

        // Every item is cast to Favorite, so the list may hold nothing else. Both branches set the
        // color and the visibility because a recycled row still carries the previous row's state.
        Favorite item=(Favorite) items.get(position);
        holder.brandName.setText(item.getProductImage());
        if(!item.getFavorited()){
            holder.brandName.setTextColor(context.getResources().getColor(R.color.black));
            holder.selectView.setVisibility(View.GONE);
        }else{
          holder.brandName.setTextColor(context.getResources().getColor(R.color.detial_main_color));
            holder.selectView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
