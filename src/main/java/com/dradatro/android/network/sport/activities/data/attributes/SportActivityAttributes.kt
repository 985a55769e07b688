/*
 * Holds one synced sport activity, adding timing, notes, health figures, tracking method and
 * feature list to the id, localId, remoteId and version passed up to EntityAttributes. The
 * user-perceived start and end times and the plausible flag carry JsonConverting(serialize =
 * false), unlike the other fields.
 */
package com.dradatro.android.network.sport.activities.data.attributes

import com.dradatro.android.entitysync.data.EntityAttributes
import com.dradatro.android.network.base.annotations.JsonConverting
import com.dradatro.android.network.sport.activities.data.attributes.features.FeatureAttributes

class SportActivityAttributes(
    id: Long?,
    localId: Long?,
    remoteId: Long?,
    version: Long,
    val startTime: Long,
    val startTimeTimezoneOffset: Int,
    @JsonConverting(serialize = false)
    val userPerceivedStartTime: Long,
    val endTime: Long,
    val endTimeTimezoneOffset: Int,
    @JsonConverting(serialize = false)
    val userPerceivedEndTime: Long,
    val notes: String?,
    val pause: Long,
    val duration: Long,
    @JsonConverting(serialize = false)
    val plausible: Boolean,
    val calories: Int?,
    val dehydrationVolume: Int?,
    val subjectiveFeeling: String?,
    val trackingMethod: String,
    val features: List<Feature>
) : EntityAttributes(id, localId, remoteId, version) {
    /**
     * Pairs a feature type string with its attributes, which may be null; nothing here checks that
     * the type matches the attributes subclass.
     */
    data class Feature(
        val type: String,
        val attributes: FeatureAttributes?
    )
}
