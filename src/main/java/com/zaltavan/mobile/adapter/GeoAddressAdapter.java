/*
 * Shows RecordEntry rows, each with the entry's phone string as its text. Flagged entries get the
 * accent color and a visible selection image, and the others get black text with the image hidden.
 * Row views are reused through a GeoAddressViewHolder kept in the view's tag.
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
import com.zaltavan.mobile.model.RecordEntry;
import com.zaltavan.mobile.util.StringUtils;

import java.util.ArrayList;

public class GeoAddressAdapter extends BaseAdapter {

    private Context context;

    private ArrayList items=new ArrayList();

    /**
     * The given list replaces the empty default and must be non-null, since getCount reads its
     * size.
     */
    public GeoAddressAdapter(Context context,ArrayList items){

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

        GeoAddressViewHolder holder=null;

        if(convertView==null){
            holder= new GeoAddressViewHolder(this);
            convertView= LayoutInflater.from(context).inflate(R.layout.geo_item, null);
            holder.addressText=(TextView) convertView.findViewById(R.id.addr_conent);
            holder.selectView=(ImageView) convertView.findViewById(R.id.addr_img_select);
            convertView.setTag(holder);
        }else{
            holder=(GeoAddressViewHolder) convertView.getTag();
        }
        // Every item must be a RecordEntry, or this cast fails.
        RecordEntry entry=(RecordEntry)items.get(position);
        // Text is set only for a non-empty phone. Otherwise the row's text is cleared.
        if(!StringUtils.isEmpty(entry.getPhone())){
        // Clearing the text matters because a recycled row would otherwise keep showing the
        // previous entry's phone.
        holder.addressText.setText(entry.getPhone());}else{
        holder.addressText.setText("");}
        // Both branches set the color and the visibility, so a recycled row never keeps the
        // marking of the entry it showed before.
        if(entry.isFlagged()){
            holder.addressText.setTextColor(context.getResources().getColor(R.color.detial_main_color));
            holder.selectView.setVisibility(View.VISIBLE);
        }else{
            holder.addressText.setTextColor(context.getResources().getColor(R.color.black));
            holder.selectView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
