/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.zaltavan.mobile.ui;

class Placeholder {
}
