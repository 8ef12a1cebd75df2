/*
 * Declares an empty final class that has no fields and no methods.
 */
package com.zaltavan.mobile;

public final class Constants {
}
