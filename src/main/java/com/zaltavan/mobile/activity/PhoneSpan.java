/*
 * A clickable span that opens the phone dialer with the number it was built with.
 */
package com.zaltavan.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A phone number inside the order's logistics text: tapping it opens the dialer with the number,
 * like the order page's call buttons.
 */
class PhoneSpan extends ClickableSpan {
    final MobileOrderByDetailedActivity activity;
    private String phone;

    PhoneSpan(MobileOrderByDetailedActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starts the dialer as a new task.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(callIntent);
    }
}
