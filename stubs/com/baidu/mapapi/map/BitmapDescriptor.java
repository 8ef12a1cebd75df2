/*
 * Stand-in for Baidu Map SDK's BitmapDescriptor: a custom marker image (the stand-in map draws
 * no markers).
 */
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
