/*
 * Stand-in for the Baidu search SDK: a search answer and its error code.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, SEARCH_OPTION_ERROR }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
