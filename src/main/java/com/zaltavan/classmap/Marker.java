/*
 * Declares an interface with no members, usable only as a type tag.
 */
package com.zaltavan.classmap;

public interface Marker {

}
