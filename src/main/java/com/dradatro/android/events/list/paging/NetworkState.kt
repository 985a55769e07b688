/*
 * Pairs a NetworkStatusInternal value with a status string that defaults to "200" from
 * HttpURLConnection.HTTP_OK. The companion offers one shared instance for each shown status, all
 * with that default, and the data source builds failed states with an HTTP code instead.
 */
package com.dradatro.android.events.list.paging

import java.net.HttpURLConnection

data class NetworkState(
        val internalStatus: NetworkStatusInternal,
        val networkStatus: String = HttpURLConnection.HTTP_OK.toString()
) {
    /**
     * Equality covers both fields, so NetworkState(FAILED, "500") does not equal FAILED; compare
     * internalStatus when only the kind of state matters.
     */
    companion object {
        val INITIAL_NO_INTERNET: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.INITIAL_NO_INTERNET
                )

        val NO_INTERNET: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.NO_INTERNET
                )

        val INITIAL_FAILED: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.INITIAL_FAILED
                )

        val FAILED: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.FAILED
                )

        val INITIAL_LOADING: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.INITIAL_LOADING
                )

        val LOADING: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.LOADING
                )

        val SUCCESS: NetworkState =
                NetworkState(
                        internalStatus = NetworkStatusInternal.SUCCESS
                )
    }

}
