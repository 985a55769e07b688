/*
 * Turns change notifications for one URI into a Flow of query results: the query runs once when
 * collection starts and again after each change, and every result is sent to the collector.
 */
package com.dradatro.android.results.contentProvider

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun <T> ContentResolver.observe(
    uri: Uri,
    dispatcher: CoroutineDispatcher,
    query: suspend () -> T
): Flow<T> = channelFlow {
    // get initial data
    trySend(query())

    val contentObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            // onChange cannot suspend, so the query runs in a coroutine of the flow's scope, on
            // the dispatcher passed to flowOn.
            launch {
                // on data change, load new data
                trySend(query())
            }
        }
    }

    // observe data changes
    registerContentObserver(uri, false, contentObserver)

    awaitClose { unregisterContentObserver(contentObserver) }
}.flowOn(dispatcher)
