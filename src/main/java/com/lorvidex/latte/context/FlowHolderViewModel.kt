/*
 * Keeps LatteFlowContext objects keyed by UUID in a ViewModel and, when it is cleared, closes each
 * context addition that is Closeable.
 */
package com.lorvidex.latte.context

import androidx.lifecycle.ViewModel
import java.io.Closeable
import java.util.HashMap
import java.util.UUID

internal class FlowHolderViewModel : ViewModel() {
    val contexts = HashMap<UUID, LatteFlowContext>()

    override fun onCleared() {
        contexts.values.forEach { flowContext ->
            flowContext.allAdditions.values.forEach { lazy ->
                if (lazy.isInitialized() && lazy.value is Closeable) {
                    (lazy.value as Closeable).close()
                }
            }
        }
    }
}
