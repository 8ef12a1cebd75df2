/*
 * TimerTask that shows the toast it was built with each time it runs.
 */
package com.zaltavan.mobile.style;

import android.widget.Toast;

import java.util.TimerTask;

class HomeToastTask extends TimerTask {
    final StyleHome36 home;
    final Toast toast;

    HomeToastTask(StyleHome36 home, Toast toast) {
        this.home = home;
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.show();
    }
}
