package com.dradatro.android.events.list.paging

/**
 * The state of a page load of the events list; the INITIAL_ values are for the first page.
 */
enum class NetworkStatusInternal {
    INITIAL_LOADING,
    INITIAL_NO_INTERNET,
    INITIAL_FAILED,
    LOADING,
    NO_INTERNET,
    FAILED,
    SUCCESS
}
