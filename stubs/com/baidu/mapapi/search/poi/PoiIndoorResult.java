/*
 * Stand-in for Baidu Map SDK's PoiIndoorResult (the stand-in's search makes no indoor queries).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
