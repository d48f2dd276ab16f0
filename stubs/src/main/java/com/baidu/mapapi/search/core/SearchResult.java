// Stand-in for the Baidu map SDK (SearchResult) for this build; not Baidu code.
package com.baidu.mapapi.search.core;

/** Base of the search results: error tells whether one was found. */
public class SearchResult {
    public enum ERRORNO {
        /**
         * The SDK's ERRORNO has more codes, such as NETWORK_ERROR.
         */
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
