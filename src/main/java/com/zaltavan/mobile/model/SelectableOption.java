/*
 * An empty type with no fields or behavior of its own.
 */
package com.zaltavan.mobile.model;

public class SelectableOption {
}
