/*
 * Carries a screen identifier string as a display-context element keyed by its companion.
 */
package com.lorvidex.latte.analytics

import com.lorvidex.latte.context.LatteDisplayContext

data class ScreenIdentifier(val value: String): LatteDisplayContext.Element {
    companion object : LatteDisplayContext.Element.Key<ScreenIdentifier>
}
