/*
 * Contract with one operation that asks an implementation to refresh location.
 */
package com.lorvidex.events.data

interface EventLocationManager {
    fun refreshLocation()
}
