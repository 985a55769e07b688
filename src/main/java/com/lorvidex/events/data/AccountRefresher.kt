/*
 * Declares a refresh hook whose result may be null instead of Unit.
 */
package com.lorvidex.events.data

interface AccountRefresher {
    fun refresh(): Unit?
}
