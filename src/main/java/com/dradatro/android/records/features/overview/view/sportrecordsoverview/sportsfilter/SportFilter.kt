/*
 * Enumerates the sport categories that records can be filtered by, each with a string key.
 * UNDEFINED has no chip.
 */
package com.dradatro.android.records.features.overview.view.sportrecordsoverview.sportsfilter

enum class SportFilter(val key: String) {
    ALL("all_sports"),
    RUNNING("running"),
    WALKING("walking"),
    CYCLING("cycling"),
    HIKING("hiking"),
    MOUNTAIN_BIKING("mountain_biking"),
    RACE_CYCLING("race_cycling"),
    STRENGTH_TRAINING("strength_training"),
    UNDEFINED("undefined")
}
