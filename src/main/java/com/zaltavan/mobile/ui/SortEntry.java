/*
 * Sortable entry holding a checked flag, an order key and a value.
 */
package com.zaltavan.mobile.ui;

class SortEntry {
  boolean checked;
  int order;
  Object value;
}
