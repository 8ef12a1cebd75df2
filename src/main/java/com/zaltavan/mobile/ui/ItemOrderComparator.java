package com.zaltavan.mobile.ui;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
  public int compare(Object obj, Object obj1) {
    return compareItems((SortEntry) obj, (SortEntry) obj1);
  }

  /**
   * Orders SortEntry objects by ascending order value.
   */
  public int compareItems(SortEntry sortentry, SortEntry sortentry1) {
    return sortentry.order - sortentry1.order;
  }
}
