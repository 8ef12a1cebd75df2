/*
 * Stand-in for Baidu Map SDK's PoiDetailResult (the stand-in's search makes no detail queries).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
