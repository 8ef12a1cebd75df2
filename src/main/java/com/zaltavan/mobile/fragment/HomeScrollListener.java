/*
 * Updates the home screen as the list scrolls: it toggles the back-to-top button, reapplies the
 * title bar styling, and keeps the banner position label in step with the last visible row. During
 * touch scrolls and flings it compares the current visible range with the previous one, which is
 * stored on the fragment (scrollState holds the earlier first visible item, lastPosition the
 * earlier last one). From that comparison it tells the adapter to animate banner (15) or type-18
 * rows in from the bottom or the top. onScrollStateChanged records the listener's own state, and
 * that state decides whether these checks run.
 */
package com.zaltavan.mobile.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.zaltavan.mobile.R;
import com.zaltavan.mobile.ZaltaVanApp;
import com.zaltavan.mobile.model.HomeSection2;

public class HomeScrollListener implements AbsListView.OnScrollListener {
  final HomeFragment homeFragment;
  /**
   * This starts at 0, the idle state, so no swing-in checks run until the first state change
   * arrives.
   */
  private int scrollState;

  public HomeScrollListener(HomeFragment homeFragment) {
    this.homeFragment = homeFragment;
    this.scrollState = 0;
  }

  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    // The back-to-top button is hidden only while the first row is visible.
    if (firstVisibleItem == 0) {
      this.homeFragment.backTopView.setVisibility(View.INVISIBLE);
    } else {
      this.homeFragment.backTopView.setVisibility(View.VISIBLE);
    }
    // The alpha runs from 0 to 255, so 230 leaves the title bar slightly translucent; the colours
    // and icons are set again on every scroll event.
    this.homeFragment.titleRelativeLayout.getBackground().setAlpha(230);
    this.homeFragment.areaSelectText.setTextColor(this.homeFragment.getResources().getColor(
        R.color.red));
    this.homeFragment.searchText.setTextColor(this.homeFragment.getResources().getColor(
        R.color.title_text_color));
    this.homeFragment.areaSelectImage.setBackgroundResource(R.drawable.home_diquxiala);
    this.homeFragment.erweimaView.setBackgroundResource(R.drawable.home_erweima_selector1);
    this.homeFragment.searchImage.setBackgroundResource(R.drawable.home_search_image);

    // The label is hidden when no row is visible or when there are no banners.
    if (view.getLastVisiblePosition() == -1
        || this.homeFragment.bannerItems.size() == 0) {
      this.homeFragment.advPosition.setVisibility(View.GONE);
    } else {
      HomeSection2 lastSection = (HomeSection2) this.homeFragment.homeItems.get(view.getLastVisiblePosition());
      // A row that is not a banner gives index -1, which is clamped to 0, so the text is still
      // filled in while the label is hidden. Example: if the second of 3 banners is the last
      // visible row, the arguments are "2" and "3".
      int temp = Math.max(this.homeFragment.bannerItems.indexOf(lastSection), 0);
      if (this.homeFragment.bannerItems.indexOf(lastSection) == -1) {
        this.homeFragment.advPosition.setVisibility(View.GONE);
      } else {
        this.homeFragment.advPosition.setVisibility(View.VISIBLE);
      }
      this.homeFragment.advPosition.setText(this.homeFragment.getString(R.string.home_adv_position,
          String.valueOf(temp + 1),
          String.valueOf(this.homeFragment.bannerItems.size())));
    }

    if (this.scrollState == SCROLL_STATE_TOUCH_SCROLL
        || this.scrollState == SCROLL_STATE_FLING) {
      // The list is moving down when the last visible position is greater than the stored
      // lastPosition; the bottom row then swings in, but only if the first visible row is a type
      // 15 or 18 section.
      if (this.homeFragment.lastPosition < view.getLastVisiblePosition()
          && view.getLastVisiblePosition() == firstVisibleItem + visibleItemCount - 1) {
        if ((this.homeFragment.footerView == null || this.homeFragment.swingInBottomAnim == null
            || this.homeFragment.footerView.getBottom() > view.getBottom())
            && (((HomeSection2) this.homeFragment.homeItems.get(firstVisibleItem)).getType() == 15
            || ((HomeSection2) this.homeFragment.homeItems.get(firstVisibleItem)).getType() == 18)) {
          this.homeFragment.homeAdapter.setOptions(true, false, true, firstVisibleItem);
        }
      } else if (this.homeFragment.scrollState > view.getFirstVisiblePosition()
          && view.getFirstVisiblePosition() == firstVisibleItem
          && (this.homeFragment.headerView == null
          || this.homeFragment.headerView.getTop() < view.getTop())
          && (((HomeSection2) this.homeFragment.homeItems.get(firstVisibleItem)).getType() == 15
          || ((HomeSection2) this.homeFragment.homeItems.get(firstVisibleItem)).getType() == 18)) {
        this.homeFragment.homeAdapter.setOptions(false, true, true, firstVisibleItem);
      }
    }

    // Both values are stored only after the comparisons, so each scroll event is measured against
    // the previous event's range.
    this.homeFragment.scrollState = firstVisibleItem;
    this.homeFragment.lastPosition = firstVisibleItem + visibleItemCount - 1;
  }

  /**
   * isForeground is true while the list moves. The image loader is resumed on every state
   * change.
   */
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // A state outside these three leaves isForeground unchanged, but it is still recorded below.
    switch (scrollState) {
    case SCROLL_STATE_FLING:
      ZaltaVanApp.getInstance().isForeground = true;
      this.homeFragment.imageLoader.resume();
      break;
    case SCROLL_STATE_IDLE:
      ZaltaVanApp.getInstance().isForeground = false;
      this.homeFragment.imageLoader.resume();
      break;
    case SCROLL_STATE_TOUCH_SCROLL:
      ZaltaVanApp.getInstance().isForeground = true;
      this.homeFragment.imageLoader.resume();
      break;
    default:
      break;
    }
    // Storing the state here is what allows onScroll to run the swing-in checks only during touch
    // scrolls and flings.
    this.scrollState = scrollState;
  }

}
