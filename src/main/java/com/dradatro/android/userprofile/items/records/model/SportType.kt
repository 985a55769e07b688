package com.dradatro.android.userprofile.items.records.model

/**
 * The sport types of the records shown on the profile, with their server names (the records
 * endpoint's sport type). The order is the one the record titles are chosen by (SevenDayTrialRuleset
 * maps titles by ordinal: 0 running, 1-3 rides, 4 hiking, 5 walking, 6 strength training, 7 overall).
 */
enum class SportType(val apiName: String) {
    RUNNING("running"),
    CYCLING("cycling"),
    MOUNTAIN_BIKING("mountain_biking"),
    RACE_CYCLING("race_cycling"),
    HIKING("hiking"),
    WALKING("walking"),
    STRENGTH_TRAINING("strength_training"),
    OVERALL("overall")
}
