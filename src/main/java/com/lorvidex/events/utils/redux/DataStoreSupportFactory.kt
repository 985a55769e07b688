/*
 * Supplies data stores with a concrete timer implementation.
 */
package com.lorvidex.events.utils.redux

interface DataStoreSupportFactory {
    fun createTimer(): com.lorvidex.events.utils.redux.DataStoreTimerImpl
}
