/*
 * Declares no methods of its own and only extends Marker.
 */
package com.zaltavan.mobile.net;

import com.zaltavan.classmap.Marker;

public interface IResourceModule extends Marker {
}
