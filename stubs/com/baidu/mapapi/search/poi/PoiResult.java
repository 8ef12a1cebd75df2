/*
 * Stand-in for Baidu Map SDK's PoiResult: one page of a POI search.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * There are no page getters such as getTotalPageNum, unlike the SDK's PoiResult.
 */
public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;
    private final int totalPoiNum;

    PoiResult(List<PoiInfo> pois, int totalPoiNum) {
        this.pois = pois;
        this.totalPoiNum = totalPoiNum;
        if (pois == null || pois.isEmpty()) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }
}
