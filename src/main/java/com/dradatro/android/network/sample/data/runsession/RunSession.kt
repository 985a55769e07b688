/*
 * Models one run session as nullable metrics, trace flags, trace URLs and "original" values from
 * before edits, and adds no logic to them. Sync fields (id, type, timestamps, version) and the
 * start/end times with their offsets are handed to the Session superclass. The one method wraps
 * the session as the single resource of a SampleStructure and turns that structure into multipart
 * parts for a sync upload. The base URL used there comes from RtNetworkSampleInternal, so it must
 * be set before parts are requested.
 */
package com.dradatro.android.network.sample.data.runsession

import com.dradatro.android.entitysync.entity.createSyncUploadBody
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.sample.RtNetworkSampleInternal
import com.dradatro.android.network.sample.data.communication.SampleStructure
import java.util.Collections
import okhttp3.MultipartBody

/**
 * The start and end times and their offsets are plain constructor parameters, not properties, so
 * RunSession holds them only through Session; they default to null.
 */
class RunSession(
    val legacyId: Long?,
    val sportDeviceId: Int?,
    val stepLength: Int?,
    val sportTypeId: Int?,
    val duration: Int?,
    val pauseDuration: Int?,
    val distance: Int?,
    val averageSpeed: Float?,
    val maxSpeed: Float?,
    val durationPerKm: Int?,
    val calories: Int?,
    val completed: Boolean?,
    val manual: Boolean?,
    val edited: Boolean?,
    val indoor: Boolean?,
    val longitude: Float?,
    val latitude: Float?,
    val pulseAvg: Int?,
    val pulseMax: Int?,
    val plausibilityCode: Int?,
    val encodedTrace: String?,
    val liveTrackingEnabled: Boolean?,
    val liveTrackingActive: Boolean?,
    val cheeringEnabled: Boolean?,
    val maxStepFrequency: Int?,
    val avgStepFrequency: Int?,
    val totalSteps: Int?,
    val avgCadence: Int?,
    val maxCadence: Int?,
    val totalCrankRevolutions: Int?,
    val wheelCircumference: Int?,
    val subjectiveFeelingId: Int?,
    val weatherConditionId: Int?,
    val surfaceId: Int?,
    val temperature: Float?,
    val notes: String?,
    val gpsTraceAvailable: Boolean?,
    val heartRateAvailable: Boolean?,
    val stepTraceAvailable: Boolean?,
    val cadenceTraceAvailable: Boolean?,
    val speedTraceAvailable: Boolean?,
    val altitudeTraceAvailable: Boolean?,
    val elevationGain: Int?,
    val elevationLoss: Int?,
    val originalDistance: Int?,
    val originalDuration: Int?,
    val originalPauseDuration: Int?,
    val originalStartTime: Long?,
    val originalEndTime: Long?,
    val originalCalories: Int?,
    val originalSportTypeId: Int?,
    val requestedRefineAltitude: Boolean?,
    val altitudeRefined: Boolean?,
    val altitudeShowOriginal: Boolean?,
    val serverCreatedStatus: Int?,
    val timeType: Int?,
    val workoutData: WorkoutData?,
    val currentTrainingPlanState: TrainingPlanState?,
    val subjectiveIntensity: String?,
    val gpsTraceUrl: String?,
    val cadenceTraceUrl: String?,
    val stepTraceUrl: String?,
    val speedTraceUrl: String?,
    val heartRateTraceUrl: String?,
    val elevationTraceUrl: String?,
    val liveTraceUrl: String?,
    val locationContext: String?,
    // passed on to Session only
    startTime: Long? = null,
    startTimeTimezoneOffset: Int? = null,
    endTime: Long? = null,
    endTimeTimezoneOffset: Int? = null,
    override val id: String,
    override val type: String,
    override val createdAt: Long?,
    override val updatedAt: Long?,
    override val deletedAt: Long?,
    override val version: Long
) : Session(
    id,
    type,
    createdAt,
    updatedAt,
    deletedAt,
    version,
    startTime,
    startTimeTimezoneOffset,
    endTime,
    endTimeTimezoneOffset
) {

    // Wraps this session as the single resource of a sample structure and builds the multipart upload body
    internal override fun getMultipartParts(): List<MultipartBody.Part> {
        val entityStructure = SampleStructure(false)
        // Resource is created with its Any type parameter and filled field by field; id and type
        // come from the overridden Session properties, so the resource carries the same identity
        // the sync layer uses for this entity.
        val jsonData = Resource<Any>().also {
            it.id = this.id
            it.type = this.type
            // The attributes payload is whatever toNetworkObject() produces for this session, so
            // every field sent is decided there and not in this class.
            it.attributes = this.toNetworkObject()
        }
        // Collections.singletonList gives an immutable one-element list, so the structure always
        // holds exactly this one session, and any later attempt to add to that list throws
        // UnsupportedOperationException.
        entityStructure.data = Collections.singletonList(jsonData)

        // Only the parts of the built MultipartBody are returned, so its boundary and content type
        // are dropped, and a caller must put these parts into a multipart body of its own.
        return createSyncUploadBody(RtNetworkSampleInternal.baseUrl, entityStructure).build().parts
    }
}
