/*
 * Stand-in for Baidu Map SDK's SuggestionResult (the app asks for no suggestions).
 */
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionResult extends SearchResult {
}
