/*
 * Names a group's place, with an optional description and mutable float coordinates.
 */
package com.dradatro.android.network.events.data.event

data class GroupLocation(
        val name: String?,
        var description: String?,
        var latitude: Float?,
        var longitude: Float?
)
