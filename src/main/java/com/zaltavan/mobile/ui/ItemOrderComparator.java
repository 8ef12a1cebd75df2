/*
 * Sorts SortEntry items by ascending order, for example 3 versus 5 gives −2, so 3 comes first.
 */
package com.zaltavan.mobile.ui;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
  public int compare(Object first, Object second) {
    return compareItems((SortEntry) first, (SortEntry) second);
  }

  public int compareItems(SortEntry first, SortEntry second) {
    return first.order - second.order;
  }
}
