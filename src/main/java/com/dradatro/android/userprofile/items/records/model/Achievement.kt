package com.dradatro.android.userprofile.items.records.model

/**
 * What a profile record measures, with its server name (the records endpoint's record name). The
 * order is the one the record titles are chosen by (SevenDayTrialRuleset maps titles by ordinal).
 */
enum class Achievement(val apiName: String) {
    CALORIES("calories"),
    DISTANCE("distance"),
    DURATION("duration"),
    ELEVATION_GAIN("elevation_gain"),
    FASTEST_1K("fastest_1k"),
    FASTEST_5K("fastest_5k"),
    FASTEST_10K("fastest_10k"),
    FASTEST_20K("fastest_20k"),
    FASTEST_50K("fastest_50k"),
    FASTEST_100K("fastest_100k"),
    FASTEST_1MI("fastest_1mi"),
    FASTEST_3MI("fastest_3mi"),
    FASTEST_HALF_MARATHON("fastest_half_marathon"),
    FASTEST_MARATHON("fastest_marathon"),
    AVG_PACE("avg_pace")
}
