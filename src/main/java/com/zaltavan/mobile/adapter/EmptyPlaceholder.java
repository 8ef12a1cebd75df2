/*
 * Declares an empty package-private class with no members.
 */
package com.zaltavan.mobile.adapter;

class EmptyPlaceholder {
}
