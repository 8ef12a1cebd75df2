/*
 * Declares a public interface with no members, which serves only as a type tag.
 */
package com.zaltavan.mobile.style;

 public interface StyleMarker {}
