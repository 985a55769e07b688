/*
 * Declares the events screen's UI actions as an element that can be looked up in a
 * LatteDisplayContext through its companion key.
 */
package com.lorvidex.events.ui

import com.lorvidex.latte.context.LatteDisplayContext

internal interface EventsUiActions : LatteDisplayContext.Element {

    fun closeEvents()

    fun refreshEvents()

    fun openEventDetails()

    fun navigateBack()

    fun showError()

    companion object : LatteDisplayContext.Element.Key<EventsUiActions> {
        const val DEFAULT_VALUE = 0
    }
}
