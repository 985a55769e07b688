/*
 * Exposes a fixed list of event types, ending with UNKNOWN, visible from Java through the
 * DeveloperSettingsFragmentKt class.
 */
@file:JvmName("DeveloperSettingsFragmentKt")

package com.dradatro.android.results.features.devsettings

import com.lorvidex.events.model.EventTypeModel

val eventTypes = listOf(
    EventTypeModel.OPEN,
    EventTypeModel.DRAW,
    EventTypeModel.FCFS,
    EventTypeModel.RETAIL_DROP,
    EventTypeModel.SERVICE,
    EventTypeModel.UNKNOWN
)
