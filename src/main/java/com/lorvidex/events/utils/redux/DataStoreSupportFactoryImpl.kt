/*
 * Returns a fresh main-looper timer on each call, sharing nothing.
 */
package com.lorvidex.events.utils.redux

class DataStoreSupportFactoryImpl : DataStoreSupportFactory {
    override fun createTimer(): com.lorvidex.events.utils.redux.DataStoreTimerImpl {
        return com.lorvidex.events.utils.redux.DataStoreTimerImpl()
    }
}
