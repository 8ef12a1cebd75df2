/*
 * Declares no fields or methods, so it carries no data or behavior.
 */
package com.zaltavan.mobile.adapter;

class EmptyHolder {
}
