/*
 * Likes and unlikes a run session by creating or deleting an appendix through RtNetworkAppendix.
 * Every failure is turned into a SocialFeedError, so callers handle a single error type. A
 * CancellationException is rethrown unchanged, so coroutine cancellation still reaches the caller.
 */
package com.dradatro.android.socialfeed.repo

import com.dradatro.android.network.appendix.RtNetworkAppendix
import com.dradatro.android.network.appendix.data.AppendixResponse
import com.dradatro.android.socialfeed.model.SocialFeedError
import java.net.ConnectException
import java.net.UnknownHostException
import java.util.NoSuchElementException
import kotlin.coroutines.cancellation.CancellationException

internal class RemoteAppendixRepo : AppendixRepo {

    override suspend fun likeRunSession(resourceKey: String, resourceId: String): String {
        var appendixId: AppendixResponse?
        try {
            appendixId = RtNetworkAppendix.createAppendix(resourceKey, resourceId)
            // A response without an id raises NoSuchElementException, which the catch below turns
            // into OtherError.
            return appendixId.id ?: throw NoSuchElementException("appendix response contain an id although it should")
        } catch (t: Throwable) {
            throw t.toFeedError()
        }
    }

    override suspend fun unlikeRunSession(resourceKey: String, appendixId: String) {
        try {
            RtNetworkAppendix.deleteAppendix(resourceKey, appendixId)
        } catch (t: Throwable) {
            throw t.toFeedError()
        }
    }

    /**
     * Connection and unknown-host failures become NoConnection, and anything else becomes
     * OtherError wrapping the cause; cancellation is thrown from here rather than returned.
     */
    internal fun Throwable.toFeedError(): SocialFeedError {
        return when (this) {
            is CancellationException -> throw this
            is ConnectException, is UnknownHostException -> SocialFeedError.NoConnection
            else -> SocialFeedError.OtherError(this)
        }
    }
}
