/*
 * Handles a tap on one advert. It sends message 5 to the adapter's handler when the advert's
 * getAvatar value is non-empty, then passes that value to HomeStyle.openLink with the
 * WelcomeActivity tag.
 */
package com.zaltavan.mobile.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.zaltavan.mobile.style.HomeStyle;

class AdvertClickListener implements OnClickListener {
    final AdvertAdapter adapter;
    /**
     * Index into the adapter's adverts, read at tap time, so the list must still hold it then.
     */
    final int position;

    AdvertClickListener(AdvertAdapter paramAdapter, int paramInt) {
        this.adapter = paramAdapter;
        this.position = paramInt;
    }

    public void onClick(View paramView) {
        if (!TextUtils.isEmpty(this.adapter.adverts.get(this.position).getAvatar()))
            this.adapter.handler.sendEmptyMessage(5);
        HomeStyle.openLink(this.adapter.adverts.get(this.position).getAvatar(), this.adapter.context, "", "", "", false, false, true, "", Boolean.valueOf(false), "", "WelcomeActivity");
    }
}
