/*
 * Adds an abstract distance that every concrete running event subclass must supply.
 */
package com.dradatro.android.network.events.domain

abstract class RunningEventBaseDomain : SportEventDomain() {

    abstract val distance: Float
}
