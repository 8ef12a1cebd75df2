/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zaltavan.mobile.ui;

class EmptyPlaceholder {	
}
