package com.lorvidex.latte.context

import com.lorvidex.latte.config.LatteLog
import kotlinx.coroutines.flow.StateFlow

public class LatteDisplayContext(
    internal val entries: Map<Element.Key<*>, Lazy<Element>>
) {
    /**
     * Creates a [LatteDisplayContext] from key/element pairs, skipping pairs whose element is null.
     */
    public constructor(vararg pairs: Pair<Element.Key<*>, Element?>) : this(
        pairs
            .mapNotNull { (key, element) ->
                if (element == null) {
                    // Null elements are dropped, so get() for that key falls through to the
                    // subcontext lookup.
                    null
                } else {
                    key to lazyOf(element)
                }
            }
            .toMap()
    )

    /**
     * True when this context itself holds an entry for the key; subcontexts are not searched.
     */
    public operator fun contains(key: Element.Key<*>): Boolean = entries.containsKey(key)

    public operator fun <T : Element> get(key: Element.Key<T>): T? {
        val value = getLazy(key)
        return value?.value
    }

    internal fun <T : Element> getLazy(key: Element.Key<T>): Lazy<T>? {
        // Unchecked cast; the stored element must match the type the key declares.
        val lazy = entries[key] as? Lazy<T>
        if (lazy == null) {
            // Fallback: search the subcontext's current display context, recursing through nested
            // subcontexts.
            val subcontext = entries[ViewSubcontextHolder]?.value as? ViewSubcontextHolder
            val subcontextDisplayContext =
                subcontext?.displayContextFlow?.value as? LatteDisplayContext
            val subcontextLazy = subcontextDisplayContext?.getLazy(key)
            if (subcontextLazy != null) {
                // The warning fires only when the element was found in the subcontext.
                val logger = LatteLog
                logger.logWarning("Warning: received view sub context element $key from parent display context's .get() method. This will return null in a future lib version. Use .getViewSubcontextElement() instead.")
            }
            return subcontextLazy
        }
        return lazy
    }

    internal fun <T : Element> withElement(key: Element.Key<T>, element: T): LatteDisplayContext {
        // Returns a new context; an existing entry for the same key is replaced, this one is
        // unchanged.
        return LatteDisplayContext(entries = entries + (key to lazyOf(element)))
    }

    /**
     * Supertype for [LatteDisplayContext] elements, acts only as a marker.
     */
    public interface Element {
        /**
         * Key for addressing [LatteDisplayContext] elements; its type parameter tells which
         * element type is being requested.
         */
        public interface Key<E : Element>
    }
}
