/*
 * RecyclerView adapter for Product3 cards. Each card shows a title, a sale price, a struck-through
 * original price, a 300x300 image and an optional tag image. There is no constructor, so the owner
 * must assign items and itemWidth before binding; itemWidth stays 0 otherwise. Each holder gets
 * its position and the inherited onRecyclerViewListener.
 */
package com.zaltavan.mobile.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.Product3;
import com.zaltavan.mobile.net.impl.ResourceModule;
import com.zaltavan.util.AnimateFirstDisplayListener;
import com.zaltavan.util.recyclerView.BaseRecyclerAdapter;

import java.util.ArrayList;

public class CountdownAdapter extends BaseRecyclerAdapter {
    public ArrayList items ;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private AnimateFirstDisplayListener animateListener;
    private DisplayImageOptions displayOptions;
    float itemWidth;
    float itemSpacing;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_style14_item, null);
        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CountdownHolder(this,itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CountdownHolder holder1 = (CountdownHolder)holder;
        Product3 product = (Product3)items.get(position);
        holder1.title.setText(product.getTitle());
        holder1.sale.setText(ZaltaVanApp.getInstance().getString(R.string.cart_rmb)+product.getSalePrice());
        holder1.price.setText(
                ZaltaVanApp.getInstance().getString(R.string.cart_rmb) + product.getOriginalPrice());
        holder1.price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // An imageUrl that is null, blank or the literal "null" falls back to the thumbnail URL;
        // either URL is sized to 300x300.
        if(product.getImageUrl()==null||"".equals(product.getImageUrl().trim())||"null".equals(product.getImageUrl())){
            ResourceModule.getResourceMinZoom(product.getThumbnailUrl(), 300, 300);
            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(product.getThumbnailUrl(), 300, 300), holder1.image, this.displayOptions, animateListener);
        }else{
            ResourceModule.getResourceMinZoom(product.getImageUrl(), 300, 300);
            this.imageLoader.displayImage(ResourceModule.getResourceMinZoom(product.getImageUrl(), 300, 300), holder1.image, this.displayOptions, animateListener);
        }

        // The tag image shows only when status is 0 and isTagShown() is true, and is hidden
        // otherwise because holders are reused.
        if(product.getStatus()==0&&product.isTagShown()){
            holder1.lastImage.setVisibility(View.VISIBLE);
        }else {
            holder1.lastImage.setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // The last card is 10dp wider and gets 10dp of right padding as well as left; for example,
        // itemWidth 300 at density 3 gives 330px.
        if(position == items.size()-1){
            params.width = (int)(itemWidth+10*ZaltaVanApp.density);
            holder1.root_layout.setPadding((int)(10*ZaltaVanApp.density),0,(int)(10*ZaltaVanApp.density),0);
        }else {
            params.width = (int)(itemWidth);
            holder1.root_layout.setPadding((int)(10*ZaltaVanApp.density),0,0,0);
        }
        holder1.root_layout.setLayoutParams(params);
        // The holder gets its current position and the adapter's onRecyclerViewListener, which is
        // inherited from BaseRecyclerAdapter.
        holder1.setPosition(position);
        holder1.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    @Override
    public int getItemCount() {
        return items.size();

    }
}
