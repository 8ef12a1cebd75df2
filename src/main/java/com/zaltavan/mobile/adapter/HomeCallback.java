/*
 * Declares no methods; HomeAdapter only stores an instance through setCallback.
 */
package com.zaltavan.mobile.adapter;

public interface HomeCallback {
}
