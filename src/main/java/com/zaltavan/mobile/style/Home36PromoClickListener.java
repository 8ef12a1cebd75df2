package com.zaltavan.mobile.style;

import android.content.Intent;
import android.view.View;

import com.zaltavan.mobile.activity.FullcutPromActivity;
import com.zaltavan.mobile.util.StringUtils;

class Home36PromoClickListener implements View.OnClickListener
{

    final StyleHome36 home;

    Home36PromoClickListener(StyleHome36 owner)
    {
        home = owner;
    }

    @Override
    public void onClick(View view)
    {
        // A null link, an empty link or the literal text "null" does nothing.
        if(home.section.getLink() != null && !"".equals(home.section.getLink()) && !"null".equals(home.section.getLink()))
        {
            if(!StringUtils.isEmpty(home.section.getLink()) && home.section.getLink().startsWith("promotion://"))
            {
                String parts[] = home.section.getLink().split("/");
                if(parts != null && !StringUtils.isEmpty(parts[parts.length - 1]))
                {
                    Intent intent = new Intent(home.context, FullcutPromActivity.class);
                    intent.putExtra("prom_id", parts[parts.length - 1]);
                    intent.putExtra("img_url", home.section.getImageUrl());
                    intent.putExtra("title", home.section.getTitle());
                    intent.putExtra("sku_id", home.section.getSkuId());
                    home.context.startActivity(intent);
                }
            } else
            {
                AdapterStyle.openLink(home.section.getLink(), home.context);
            }
        }
    }
}
