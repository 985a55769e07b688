package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

public abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    /**
     * The upstream from which this operator gets its elements.
     */
    @JvmField
    public val d: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * The fast path runs only when b is -3. Any other value, or a different interceptor below,
     * falls back to channel-based collection.
     */
    final override suspend fun collect(collector: FlowCollector<T>) {
        // Fast-path: Invoke upstream with the given collector
        if (b == -3) {
            // If the context isn't altered, we can simply collect upstream with the given context
            val originalContext = coroutineContext
            val newContext = originalContext + a
            // Adding a changes nothing, so upstream is collected directly into the caller's
            // collector, with no channel and no context switch.
            if (newContext == originalContext) {
                return j(collector)
            }

            // Same dispatcher: collect in the new context without dispatching
            if (newContext[ContinuationInterceptor] == originalContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector are passed through as they are. Any other
                // collector is wrapped with the caller's original context.
                val collectContext = if (collector is SendingCollector ||
                    collector is NopCollector) collector else UndispatchedContextCollector(collector, originalContext)
                // The lambda hands the chosen collector to j, so elements still come from upstream
                // without a channel.
                kotlinx.coroutines.flow.internal.a(newContext, collectContext,
                    kotlinx.coroutines.internal.b(newContext)) { value -> j(value) }
                return
            }
        }

        // Slow-path: fall back to the channel-based collection
        super.collect(collector)
    }

    /**
     * Collects the upstream [d] into the given [collector].
     */
    public abstract suspend fun j(collector: FlowCollector<T>)

    /**
     * In channel mode, j's elements go to the producer scope through SendingCollector.
     */
    final override suspend fun f(scope: ProducerScope<T>) = j(SendingCollector(scope))

    final override fun toString(): String = "$d -> ${super.toString()}"
}
