/*
 * Keeps one replaying shared flow per key and feeds it from every registered source whose
 * flowFactory returns a non-null flow for that key. flowFor creates and wires a binding the first
 * time a key is asked for. addSource registers a source under a string prefix, then
 * refreshBindings rewires each existing binding whose key string starts with that prefix. A source
 * matches a key when its prefix is "*" or a leading part of getSourceString(key). Each binding's
 * collectors run in scope and switch on a Boolean stream that isActiveFlow derives from the shared
 * flow.
 */
package com.lorvidex.latte.util

import com.lorvidex.latte.config.LatteLog
import com.lorvidex.latte.extensions.isActiveFlow
import com.lorvidex.latte.repeater.LatteFlowListResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

/*
 * A helper class that manages multiple [Provider] sources
 */
internal class AggregateProviderHelper<T, P : Any, R>(
    val scope: CoroutineScope,
    val sources: MutableList<Pair<String, Lazy<T>>>,
    val flowFactory: (T, P) -> Flow<R>?,
    val getSourceString: (P) -> String,
    listResult: LatteFlowListResult?
) {

    /**
     * Emitted by updateSources when no source yields a flow for a key, so subscribers still get a
     * value.
     */
    val fallbackValue = listResult as R
    val bindings = HashMap<P, ActiveBinding>()

    inner class ActiveBinding {

        // Replay 1 with DROP_OLDEST makes tryEmit always succeed and gives late subscribers the
        // latest value.
        val flow = MutableSharedFlow<R>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        val activeChildren = HashMap<Flow<R>, Job>()

        // Cancels the old collectors and clears the replay cache, so no stale value from a
        // previous source set is replayed. It then launches one collector per distinct providing
        // flow.
        fun updateSources(key: P) {
            activeChildren.values.forEach(Job::cancel)
            activeChildren.clear()

            flow.resetReplayCache()

            // Reading lazySource.value creates the source here; a null from flowFactory means that
            // source does not provide this key.
            sourcesFor(getSourceString(key)).mapNotNull { lazySource ->
                val source = lazySource.value
                val providingFlow = flowFactory(source, key)

                providingFlow?.let { source to it }
            }.also {
                if (it.size > 1) {
                    LatteLog.logWarning(
                        "Multiple providers are providing \${$key}: " +
                            "[${it.joinToString { (it.first as Any)::class.java.name }}]. " +
                            "This might result in a race condition and unexpected bugs. " +
                            "Ensure that all affected providers return null for all bindings they don't handle. " +
                            "This kind of behavior may result in an error in a future release. " +
                            "If you believe you have a valid use case for this, please ping us in #latte-android channel."
                    )
                }
            }.map { it.second }.forEach { providingFlow ->
                if (!activeChildren.containsKey(providingFlow)) {
                    activeChildren[providingFlow] = scope.launch {
                        // distinctUntilChanged stops repeated equal states from restarting the
                        // providing flow; flatMapLatest cancels the inner collection when the
                        // state changes, using emptyFlow while inactive.
                        flow.isActiveFlow(SharingStarted.WhileSubscribed(2000L))
                            .distinctUntilChanged().flatMapLatest { active ->
                            if (active) {
                                providingFlow
                            } else {
                                emptyFlow()
                            }
                        }.collect {
                            flow.emit(it)
                        }
                    }
                }
            }

            // Runs after the loop, so fallbackValue is emitted only when no collector was
            // launched.
            if (activeChildren.isEmpty()) {
                flow.tryEmit(fallbackValue)
            }
        }
    }

    fun flowFor(key: P): MutableSharedFlow<R> {
        ensureLatteThread()
        // Later calls for an equal key return the same flow without rewiring it.
        return bindings.getOrPut(key) { ActiveBinding().also { it.updateSources(key) } }.flow
    }

    fun sourcesFor(key: String): List<Lazy<T>> {
        ensureLatteThread()

        // With sources ("*", a) and ("user.", b), key "user.name" gives [a, b] and key "app" gives
        // [a].
        return sources.filter { it.first == "*" || key.startsWith(it.first) }.map { it.second }
    }

    fun addSource(source: T, prefix: String) {
        ensureLatteThread()

        // Only sources whose Lazy is already initialized are compared, so the check creates no
        // pending source; a duplicate is skipped, but bindings are still refreshed.
        if (sourcesFor(prefix).none { it.isInitialized() && it.value == source }) {
            sources.add(prefix to lazyOf(source))
        }

        refreshBindings(prefix)
    }

    fun refreshBindings(prefix: String) {
        ensureLatteThread()

        bindings.forEach { (key, binding) ->
            if (prefix == "*" || getSourceString(key).startsWith(prefix)) {
                binding.updateSources(key)
            }
        }
    }
}
