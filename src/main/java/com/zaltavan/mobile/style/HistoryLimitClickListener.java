/*
 * Click handler for a blocked history add button that shows the same toast string every time,
 * whatever the item's counts.
 */
package com.zaltavan.mobile.style;

import android.view.View;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;

class HistoryLimitClickListener implements View.OnClickListener {
    final HistoryStyle    style;

    HistoryLimitClickListener(HistoryStyle style) {
        this.style = style;
    }

    @Override
    public void onClick(View v) {
            ZaltaVanApp.showToast(style.getContext().getResources()
                    .getString(R.string.chaochumax));
    }

}
