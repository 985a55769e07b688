/*
 * Represents a loading state as a numeric code with a fixed network status string. The companion
 * holds the shared state constants, and instances compare by value.
 */
package com.dradatro.android.adidascommunity.participants.paging

class NetworkState(internalStatus: Long) {
    val networkStatus = "200"

    companion object {
        val IDLE = NetworkState(0L)
        val LOADING = NetworkState(1L)
        val ERROR = NetworkState(2)
        val FAILURE = NetworkState(2L)
        val SUCCESS = NetworkState(3L)
        val CANCELLED = NetworkState(4L)
        val FINISHED = NetworkState(5L)
    }

    val internalStatus: Long = internalStatus


    /**
     * Because networkStatus is the same for every instance, equality depends only on
     * internalStatus. hashCode mixes the same two fields, so it stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkState) return false

        if (internalStatus != other.internalStatus) return false
        if (networkStatus != other.networkStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = internalStatus.hashCode()
        result = 31 * result + networkStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "NetworkState(internalStatus=$internalStatus, networkStatus=$networkStatus)"
    }
}
