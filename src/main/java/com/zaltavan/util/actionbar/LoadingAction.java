/*
 * Declares a class with no fields, methods or declared parent.
 */
package com.zaltavan.util.actionbar;

public class LoadingAction   {
}
