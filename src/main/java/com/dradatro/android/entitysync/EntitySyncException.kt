package com.dradatro.android.entitysync

import okhttp3.Response

/**
 * Extends IllegalStateException, so code catching that type also catches every sync failure.
 * Because the class is sealed, the subtypes below are the complete set, and a `when` over them can
 * be exhaustive.
 */
sealed class EntitySyncException(message: String?, cause: Throwable?) : IllegalStateException(message, cause) {

    /**
     * Thrown when a sync was cancelled.
     */
    class SyncCancelledException : EntitySyncException(null, null)

    /**
     * Wraps any exception thrown within the database layer during sync.
     */
    class DatabaseStoreException(cause: Throwable?) : EntitySyncException("DatabaseStoreException", cause)

    /**
     * Thrown when a sync operation was cancelled, because of a specific response from the API.
     *
     * @param response the API response that caused the abort.
     */
    class SyncCancelledOnErrorException(val response: Response) : EntitySyncException("SyncCancelledOnError", null) {

        /**
         * The message is a fixed string, so the response is printed here to show which API reply
         * aborted the sync.
         */
        override fun toString(): String {
            return "SyncCancelledOnErrorException [response=$response]"
        }
    }

    /**
     * Thrown when we found an endless loop during sync, for example:
     * we have a resource located at "X" containing a "next" link pointing to a different resource "Y",
     * while the resource "Y" contains a "next" link pointing to a different resource "Z",
     * while the resource "Z" contains a "next" link pointing to the same resource "X"
     */
    class EndlessLoopException : EntitySyncException(null, null)

}
