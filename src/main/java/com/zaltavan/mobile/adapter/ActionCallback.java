/*
 * No-argument callback; the exchange listeners run it when the user id is empty.
 */
package com.zaltavan.mobile.adapter;

public abstract interface ActionCallback
{
  public abstract void execute();
}
