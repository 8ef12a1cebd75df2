/*
 * Declares an empty package-private class with no members.
 */
package com.zaltavan.mobile.fragment;

class PlaceholderFragmentMarker {
}
