package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.util.StringUtils;

class Home35PromoClickListener implements View.OnClickListener
{

    final StyleHome35 home;

    Home35PromoClickListener(StyleHome35 owner)
    {
        home = owner;
    }

    @Override
    public void onClick(View view)
    {
        // A null link, an empty link or the literal text "null" does nothing.
        if(home.currentGroup.getLink() != null && !"".equals(home.currentGroup.getLink()) && !"null".equals(home.currentGroup.getLink()))
        {
            if(!StringUtils.isEmpty(home.currentGroup.getLink()) && home.currentGroup.getLink().startsWith("promotion://"))
            {
                String parts[] = home.currentGroup.getLink().split("/");
                if(parts != null && !StringUtils.isEmpty(parts[parts.length - 1]))
                {
                    Intent intent = new Intent(home.context, FullcutPromActivity.class);
                    intent.putExtra("prom_id", parts[parts.length - 1]);
                    intent.putExtra("img_url", home.currentGroup.getImageUrl());
                    intent.putExtra("title", home.currentGroup.getTitle());
                    intent.putExtra("sku_id", home.currentGroup.getSkuId());
                    home.context.startActivity(intent);
                }
            } else
            {
                AdapterStyle.openLink(home.currentGroup.getLink(), home.context);
            }
        }
    }
}
