/*
 * Gathers one run session's measurements in a single immutable data class extending Attributes,
 * with optional workout detail nested as a WorkoutData value.
 */
package com.dradatro.android.network.newsfeed.data.attributes

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.newsfeed.data.attributes.workoutData.WorkoutData

/**
 * Seven fields are non-null Long: createdAt, updatedAt, distance, duration, calories, startTime
 * and startTimeTimezoneOffset, so any builder must supply them. The other thirteen, notes
 * included, may be null. Only averageSpeed and maxSpeed are Double, and data-class equality
 * compares all twenty fields.
 */
data class RunSessionAttributes(val createdAt: Long,
                                val updatedAt: Long,
                                val distance: Long,
                                val duration: Long,
                                val notes: String?,
                                val calories: Long,
                                val startTime: Long,
                                val startTimeTimezoneOffset: Long,
                                val endTime: Long?,
                                val endTimezoneOffset: Long?,
                                val elevationGain: Long?,
                                val elevationLoss: Long?,
                                val pauseDuration: Long?,
                                val temperature: Long?,
                                val averageSpeed: Double?,
                                val maxSpeed: Double?,
                                val encodedTrace: String?,
                                val pulseMax: Long?,
                                val pulseAvg: Long?,
                                val workoutData: WorkoutData?
) : Attributes()
