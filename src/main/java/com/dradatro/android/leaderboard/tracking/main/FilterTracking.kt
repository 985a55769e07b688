/*
 * Holds leaderboard filter selections as nullable fields that Gson serializes under snake_case
 * keys. hashCode and toString are written by hand, while equality stays the data class default
 * over the same six fields.
 */
package com.dradatro.android.leaderboard.tracking.main

import com.google.gson.annotations.SerializedName

data class FilterTracking(
    @SerializedName("time_frame") val timeFrame: String?,
    @SerializedName("content_type") val contentType: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("connection") val connection: String?,
    @SerializedName("sport_type") val sportType: String?,
    @SerializedName("age_group") val ageGroup: List<String>?
) {
    // Age group is hashed and printed right after gender, not in constructor order
    override fun hashCode(): Int {
        // Each null field adds 0 before the next multiply by 31. With only gender set to "a" (hash
        // 97), the result is 97*31*31*31 = 2889727.
        var result = timeFrame?.hashCode() ?: 0
        result = result * 31 + (contentType?.hashCode() ?: 0)
        result = result * 31 + (gender?.hashCode() ?: 0)
        // Uses List.hashCode, so equal lists with elements in the same order hash the same.
        result = result * 31 + (ageGroup?.hashCode() ?: 0)
        result = result * 31 + (connection?.hashCode() ?: 0)
        result = result * 31 + (sportType?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists fields in the same order as hashCode. The SerializedName keys do not affect this text.
     */
    override fun toString(): String =
        "FilterTracking(timeFrame=$timeFrame, contentType=$contentType, gender=$gender, ageGroup=$ageGroup, " +
            "connection=$connection, sportType=$sportType)"
}
