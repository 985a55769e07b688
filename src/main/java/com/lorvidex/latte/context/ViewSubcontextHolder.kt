/*
 * Holds a display context, null until set, in a state flow that lookups through this holder can
 * observe; it is itself a context element found under its own companion key.
 */
package com.lorvidex.latte.context

import kotlinx.coroutines.flow.MutableStateFlow

class ViewSubcontextHolder : LatteDisplayContext.Element {

    val displayContextFlow = MutableStateFlow<LatteDisplayContext?>(null)

    companion object : LatteDisplayContext.Element.Key<ViewSubcontextHolder>
}
