/*
 * Stand-in for the Baidu search SDK: an answer kind that the stand-in never gives.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
