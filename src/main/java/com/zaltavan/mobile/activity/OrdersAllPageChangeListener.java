/*
 * Keeps the orders screen's five tabs in step with the ViewPager. While a page scrolls, it moves
 * the indicator image's left margin in fifths of the screen width. On selection, it resets every
 * tab colour, highlights the chosen tab and records pageIndex, the value the scroll math reads.
 */
package com.zaltavan.mobile.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.LinearLayout;

import com.zaltavan.mobile.R;

class OrdersAllPageChangeListener implements ViewPager.OnPageChangeListener {
    final OrdersAllActivity activity;

    OrdersAllPageChangeListener(OrdersAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Slides the tab indicator between the five tabs while the pager scrolls
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each step starts from the indicator's current layout params and writes them back.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.activity.titleImage.getLayoutParams();
        Log.e("offset:", "" + positionOffset);
        // When position equals pageIndex the user drags toward the next page: margin = offset ×
        // width/5 + pageIndex × width/5. With width 1080, pageIndex 1 and offset 0.5, that gives
        // 108 + 216 = 324.
        if (this.activity.pageIndex == 0 && position == 0) {
            layoutParams.leftMargin = (int) (positionOffset * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 1 && position == 0) {
            // When position is pageIndex − 1 the user drags toward the previous page: margin = −(1
            // − offset) × width/5 + pageIndex × width/5. With width 1080, pageIndex 1 and offset
            // 0.25, that gives −162 + 216 = 54.
            layoutParams.leftMargin = (int) (-(1.0f - positionOffset) * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 1 && position == 1) {
            layoutParams.leftMargin = (int) (positionOffset * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 2 && position == 1) {
            layoutParams.leftMargin = (int) (-(1.0f - positionOffset) * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 2 && position == 2) {
            layoutParams.leftMargin = (int) (positionOffset * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 3 && position == 2) {
            layoutParams.leftMargin = (int) (-(1.0f - positionOffset) * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 3 && position == 3) {
            layoutParams.leftMargin = (int) (positionOffset * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        } else if (this.activity.pageIndex == 4 && position == 3) {
            layoutParams.leftMargin = (int) (-(1.0f - positionOffset) * (this.activity.screenWidth * 1.0 / 5.0) + this.activity.pageIndex * (this.activity.screenWidth / 5));
        }
        this.activity.titleImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Every tab colour is reset first so exactly one tab stays highlighted. A position outside
        // 0–4 leaves all tabs unhighlighted.
        this.activity.resetTabColors();
        switch (position) {
            case 0:
                this.activity.allTabView.setTextColor(this.activity.getResources().getColor(R.color.button_press));
                break;
            case 1:
                this.activity.payTabView.setTextColor(this.activity.getResources().getColor(R.color.button_press));
                break;
            case 2:
                this.activity.sendTabView.setTextColor(this.activity.getResources().getColor(R.color.button_press));
                break;
            case 3:
                this.activity.receiveTabView.setTextColor(this.activity.getResources().getColor(R.color.button_press));
                break;
            case 4:
                this.activity.commentTabView.setTextColor(this.activity.getResources().getColor(R.color.button_press));
                break;
        }
        // pageIndex is updated last, after the highlight, and later onPageScrolled calls measure
        // from this page.
        this.activity.pageIndex = position;
    }
}
