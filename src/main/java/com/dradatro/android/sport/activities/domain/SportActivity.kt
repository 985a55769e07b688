package com.dradatro.android.sport.activities.domain

data class SportActivity(
        val ownerGuid: String,
        val trackingId: String,
        val featureId: String?,
        val routeId: String?,
        val challengeId: String?,
        val clientId: String?,

        val locationLongitude: Float,
        val locationLatitude: Float,
        val locationAltitude: Float?,

        val sportType: Int,
        val duration: Int,
        val distance: Int,

        val elevationGain: Short,
        val elevationLoss: Short,

        val pauseDuration: Int,

        val averageSpeed: Float,
        val averagePace: Int?,
        val topSpeed: Float?,
        val topPace: Int?,

        val caloriesBurned: Int,
        val temperature: Float?,

        val averageHeartRate: Int?,
        val maxHeartRate: Int?,
        val dominantHeartRateZone: Int?,

        val startTime: Long,
        val endTime: Long,
        val updatedAt: Long,
        val createdAt: Long,

        val hrType: Int,
        val trackingMethod: TrackingMethod?,
        val feeling: Feeling?,

        val physYears: Int?,
        val physWeight: Float?,
        val physHeight: Float?,
        val physVo2Max: Float?,
        val physStartHrZone1: Int?,
        val physStartHrZone2: Int?,
        val physStartHrZone3: Int?,
        val physStartHrZone4: Int?,
        val physStartHrZone5: Int?,
        val physCustomStartHr1: Int?,
        val physCustomStartHr2: Int?,

        val geoSummaryStartLatitude: Float?,
        val geoSummaryStartLongitude: Float?,
        val geoSummaryEndLatitude: Float?,
        val geoSummaryEndLongitude: Float?,
        val cadenceAvgPerMin: Int?,
        val cadenceMaxPerMin: Int?
) {
    // Unknown keeps the raw string so unrecognised values are not lost.
    sealed class TrackingMethod {
        object Tracked : TrackingMethod()
        object Manual : TrackingMethod()
        /**
         * Unknown is a plain class, so two Unknown instances with the same rawValue are not equal
         * and need comparing by rawValue.
         */
        class Unknown(val rawValue: String) : TrackingMethod()
    }

    sealed class Feeling {
        object Sluggish : Feeling()
        object Awesome : Feeling()
        object Good : Feeling()
        object SoSo : Feeling()
        object Injured : Feeling()
        class Unknown(val rawValue: String) : Feeling()
    }
}

/**
 * Matching is exact and case-sensitive, so "Good" becomes Unknown("Good") and not Good.
 */
fun String.parseFeeling(): SportActivity.Feeling = when (this) {
    "sluggish" -> SportActivity.Feeling.Sluggish
    "awesome" -> SportActivity.Feeling.Awesome
    "good" -> SportActivity.Feeling.Good
    "so_so" -> SportActivity.Feeling.SoSo
    "injured" -> SportActivity.Feeling.Injured
    else -> SportActivity.Feeling.Unknown(this)
}

/**
 * Same rules as parseFeeling, with exact matching and any other value kept as Unknown.
 */
fun parseTrackingMethod(rawValue: String): SportActivity.TrackingMethod = when (rawValue) {
    "tracked" -> SportActivity.TrackingMethod.Tracked
    "manual" -> SportActivity.TrackingMethod.Manual
    else -> SportActivity.TrackingMethod.Unknown(rawValue)
}

/**
 * Inverse of parseFeeling, so SoSo maps back to "so_so" and Unknown returns its raw value
 * unchanged.
 */
fun SportActivity.Feeling.toRaw(): String = when (this) {
    is SportActivity.Feeling.Sluggish -> "sluggish"
    is SportActivity.Feeling.Awesome -> "awesome"
    is SportActivity.Feeling.Good -> "good"
    is SportActivity.Feeling.SoSo -> "so_so"
    is SportActivity.Feeling.Injured -> "injured"
    is SportActivity.Feeling.Unknown -> this.rawValue
}

/**
 * Inverse of parseTrackingMethod, so any raw value survives a parse and toRaw round trip.
 */
fun SportActivity.TrackingMethod.toRaw(): String = when (this) {
    is SportActivity.TrackingMethod.Tracked -> "tracked"
    is SportActivity.TrackingMethod.Manual -> "manual"
    is SportActivity.TrackingMethod.Unknown -> this.rawValue
}
