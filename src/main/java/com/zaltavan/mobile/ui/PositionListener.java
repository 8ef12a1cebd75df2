/*
 * Callback that is told the new integer position when it changes.
 */
package com.zaltavan.mobile.ui;

public interface PositionListener {

    void onPositionChanged(int position);

}
