/*
 * An empty class with no fields or methods.
 */
package com.zaltavan.mobile.model;

public class PaymentInfo {
}
