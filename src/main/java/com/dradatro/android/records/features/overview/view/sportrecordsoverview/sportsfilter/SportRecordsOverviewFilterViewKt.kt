/*
 * Sets which filters get chips and their order. ALL must stay first to match DEFAULT_INDEX, and
 * UNDEFINED is left out.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter

internal val sportFilters = listOf(
    SportFilter.ALL,
    SportFilter.RUNNING,
    SportFilter.WALKING,
    SportFilter.CYCLING,
    SportFilter.HIKING,
    SportFilter.MOUNTAIN_BIKING,
    SportFilter.RACE_CYCLING,
    SportFilter.STRENGTH_TRAINING
)
