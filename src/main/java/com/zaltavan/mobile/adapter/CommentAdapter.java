/*
 * Shows up to three ProductDetail entries from a ShippingAddress's regions as comment rows. Each
 * row's content, spec, user and time text views are cached in a CommentHolder on the row's tag.
 * The spec line is parsed from a delimited string into name:value pairs.
 */
package com.zaltavan.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.ProductDetail;
import com.zaltavan.mobile.model.ShippingAddress;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {

    private ShippingAddress product;

    /**
     * Constructor.
     */
    public CommentAdapter(ShippingAddress area) {
        this.product = area;

    }

    @Override
    public int getCount() {
        // Caps the row count at three: five regions give 3 rows, and two give 2.
        return product.getRegions().size() <=3 ? product.getRegions().size(): 3;
    }

    @Override
    public Object getItem(int arg0) {
        return product.getRegions().get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentHolder holder = new CommentHolder(this);

        if (convertView == null) {
            convertView = LayoutInflater.from(ZaltaVanApp.getInstance()).inflate(R.layout.comment_list_item, null);
            holder.contentView = (TextView) convertView.findViewById(R.id.comment_content);
            holder.specView = (TextView) convertView.findViewById(R.id.comment_spec);
            holder.timeView = (TextView) convertView.findViewById(R.id.comment_time);
            holder.userView = (TextView) convertView.findViewById(R.id.comment_user);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        ArrayList<ProductDetail> area = product.getRegions();
        String spec = area.get(position).getCartLink().toString();
        // Parsing is skipped for an empty string or the literal text "null", and the spec line is
        // hidden instead.
        if (spec != null && !spec.equals("") && !spec.equals("null")) {
            // Entries are split on "|||", and each entry on ":::" into a name and a value. For
            // example, "Color:::Red|||Size:::L" renders as "Color:Red   Size:L   ". The -1 limit
            // keeps an empty value, so "Size:::" becomes "Size:".
            String[] tmpStr = spec.split("\\|\\|\\|");
            String shopStr = "";
            for(int i=0; i<tmpStr.length; i++){
                String[] shopItem = tmpStr[i].split(":::", -1);
                shopStr += shopItem[0]+":"+shopItem[1]+"   ";
            }
            holder.specView.setText(shopStr);
        } else {
            holder.specView.setVisibility(View.GONE);
        }
        // A rating that is null or the text "null" is shown as empty.
        if(area.get(position).getRating() != null && !"null".equals(area.get(position).getRating())){
            holder.contentView.setText(area.get(position).getRating());
        }else{
            holder.contentView.setText("");
        }

        holder.userView.setText(area.get(position).getStock());
        holder.timeView.setText(area.get(position).getOrigin());

        return convertView;
    }
}
