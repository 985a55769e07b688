/*
 * Turns a parsed SampleStructure into domain values. One path scans every resource in data and
 * maps each run-session resource's id to its legacy id. The other reads only the first resource
 * and copies its RunSessionAttributes, plus four relationship ids, into a RunSession.
 */
package com.dradatro.android.network.sample.data.communication

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.sample.legacy.data.base.SampleType
import com.dradatro.android.network.sample.data.runsession.RunSession
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes

/**
 * Keeps only resources whose type parses to RUN_SESSION and whose attributes are
 * RunSessionAttributes, so the cast in map cannot fail. For example, resources ("a", run session,
 * legacyId 7) and ("b", another type) give {"a" to 7}. With duplicate ids the last legacy id wins,
 * since toMap overwrites earlier keys; no matches give an empty map.
 */
fun SampleStructure.toDomainObject(): Map<String, Long>? = data
    .asSequence()
    .filter { SampleType.parse(it.type) == SampleType.RUN_SESSION }
    .filter { it.attributes is RunSessionAttributes }
    .map { it.id to (it.attributes as RunSessionAttributes).legacyId }
    .toMap()

/**
 * Builds a RunSession from the first resource only and ignores any further resources. The
 * attributes are cast without a type check, so a first resource whose attributes are not
 * RunSessionAttributes throws ClassCastException.
 */
fun SampleStructure.toRunSessionDomainObject(): RunSession? {
    // Null or empty data yields null instead of a session.
    return if (data != null && data.isNotEmpty()) {
        // first() cannot fail here because the branch has already checked that data is not empty.
        val resource = data.first()
        // id and type come from the resource envelope, while createdAt, updatedAt, deletedAt and
        // version are taken from the attributes below.
        val id: String? = resource.id
        val type: String = resource.type

        // Each relationship id is read from the first entry of that relationship and parsed as an
        // Int. For example, sport_type with id "3" gives sportTypeId 3, and a missing relationship
        // or id leaves null. A non-numeric id makes toInt throw NumberFormatException.
        val sportTypeId: Int? = Utils.getRelationshipData("sport_type", resource)?.first()?.id?.toInt()
        val subjectiveFeelingId: Int? = Utils.getRelationshipData("subjective_feeling", resource)?.first()?.id?.toInt()
        val weatherConditionId: Int? = Utils.getRelationshipData("weather_condition", resource)?.first()?.id?.toInt()
        val surfaceId: Int? = Utils.getRelationshipData("surface", resource)?.first()?.id?.toInt()
        (resource.attributes as RunSessionAttributes).let { attributes ->
            RunSession(
                legacyId = attributes.legacyId,
                sportDeviceId = attributes.sportDeviceId,
                stepLength = attributes.stepLength,
                sportTypeId = sportTypeId,
                duration = attributes.duration,
                pauseDuration = attributes.pauseDuration,
                distance = attributes.distance,
                averageSpeed = attributes.averageSpeed,
                maxSpeed = attributes.maxSpeed,
                durationPerKm = attributes.durationPerKm,
                calories = attributes.calories,
                completed = attributes.completed,
                manual = attributes.manual,
                edited = attributes.edited,
                indoor = attributes.indoor,
                longitude = attributes.longitude,
                latitude = attributes.latitude,
                pulseAvg = attributes.pulseAvg,
                pulseMax = attributes.pulseMax,
                plausibilityCode = attributes.plausibilityCode,
                encodedTrace = attributes.encodedTrace,
                liveTrackingEnabled = attributes.liveTrackingEnabled,
                liveTrackingActive = attributes.liveTrackingActive,
                cheeringEnabled = attributes.cheeringEnabled,
                maxStepFrequency = attributes.maxStepFrequency,
                avgStepFrequency = attributes.avgStepFrequency,
                totalSteps = attributes.totalSteps,
                avgCadence = attributes.avgCadence,
                maxCadence = attributes.maxCadence,
                totalCrankRevolutions = attributes.totalCrankRevolutions,
                wheelCircumference = attributes.wheelCircumference,
                subjectiveFeelingId = subjectiveFeelingId,
                weatherConditionId = weatherConditionId,
                surfaceId = surfaceId,
                temperature = attributes.temperature,
                notes = attributes.notes,
                gpsTraceAvailable = attributes.gpsTraceAvailable,
                heartRateAvailable = attributes.heartRateAvailable,
                stepTraceAvailable = attributes.stepTraceAvailable,
                cadenceTraceAvailable = attributes.cadenceTraceAvailable,
                speedTraceAvailable = attributes.speedTraceAvailable,
                altitudeTraceAvailable = attributes.altitudeTraceAvailable,
                elevationGain = attributes.elevationGain,
                elevationLoss = attributes.elevationLoss,
                originalDistance = attributes.originalDistance,
                originalDuration = attributes.originalDuration,
                originalPauseDuration = attributes.originalPauseDuration,
                originalStartTime = attributes.originalStartTime,
                originalEndTime = attributes.originalEndTime,
                originalCalories = attributes.originalCalories,
                originalSportTypeId = attributes.originalSportTypeId,
                requestedRefineAltitude = attributes.requestedRefineAltitude,
                altitudeRefined = attributes.altitudeRefined,
                altitudeShowOriginal = attributes.altitudeShowOriginal,
                serverCreatedStatus = attributes.serverCreatedStatus,
                timeType = attributes.timeType,
                workoutData = attributes.workoutData,
                currentTrainingPlanState = attributes.currentTrainingPlanState,
                subjectiveIntensity = attributes.subjectiveIntensity,
                gpsTraceUrl = attributes.gpsTraceUrl,
                cadenceTraceUrl = attributes.cadenceTraceUrl,
                stepTraceUrl = attributes.stepTraceUrl,
                speedTraceUrl = attributes.speedTraceUrl,
                heartRateTraceUrl = attributes.heartRateTraceUrl,
                elevationTraceUrl = attributes.elevationTraceUrl,
                liveTraceUrl = attributes.liveTraceUrl,
                locationContext = attributes.locationContext,
                startTime = attributes.startTime,
                startTimeTimezoneOffset = attributes.startTimeTimezoneOffset,
                endTime = attributes.endTime,
                endTimeTimezoneOffset = attributes.endTimeTimezoneOffset,
                id = id,
                type = type,
                createdAt = attributes.createdAt,
                updatedAt = attributes.updatedAt,
                deletedAt = attributes.deletedAt,
                version = attributes.version
            )
        }
    } else null
}
