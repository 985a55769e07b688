/*
 * Holds the global map provider; reading mapProvider before it is assigned throws.
 */
package com.dradatro.android.maps.base

object RtMapManager {

    var initialized = false

    lateinit var mapProvider: RtMapProvider
}
