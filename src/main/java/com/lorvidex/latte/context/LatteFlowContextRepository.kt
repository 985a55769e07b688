/*
 * Caches one shared flow per UUID. On collection, each flow builds a LatteFlowContext, emits it
 * and holds it open until collection stops, then closes any Closeable additions. Sharing on a
 * main-dispatcher scope with WhileSubscribed lets concurrent collectors share one running
 * upstream.
 */
package com.lorvidex.latte.context

import com.lorvidex.latte.extensions.valueIfInitialized
import com.lorvidex.latte.util.dispatcher as latteDispatcher
import java.io.Closeable
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

class LatteFlowContextRepository {
    private val scope = CoroutineScope(Dispatchers.Main)
    private val dispatcher: CoroutineDispatcher = latteDispatcher

    /**
     * Collection of all known Flow contexts. These will get created when the flow collection begins,
     * and will get dropped when the collection is not active.
     */
    private val flows = HashMap<UUID, Flow<LatteFlowContext>>()

    /**
     * Synchronized so that callers with the same id get one flow. Only the first call for an id
     * uses its metadatas.
     */
    @Synchronized
    fun getOrCreateContext(
        id: UUID,
        metadatas: List<LatteFlowMetadata>,
    ) = flows.getOrPut(id) {
        flow {
            // The context's scope ends when the last subscriber leaves, which cancels the wait
            // below.
            coroutineScope {
                val context = LatteFlowContext.createNewContext(metadatas, this, dispatcher)
                emit(context)

                try {
                    awaitCancellation()
                } finally {
                    // Closes each value returned by valueIfInitialized that is Closeable.
                    context.allAdditions.forEach { (_, addition) ->
                        addition.valueIfInitialized()?.let {
                            if (it is Closeable) {
                                it.close()
                            }
                        }
                    }
                }
            }
        }.shareIn(scope, SharingStarted.WhileSubscribed())
    }
}
