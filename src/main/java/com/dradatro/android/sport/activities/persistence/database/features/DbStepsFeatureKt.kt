/*
 * Maps step features in both directions by copying fields by position, and the three non-null Ints
 * share a type, so reordering either class swaps them without warning.
 */
@file:JvmName("DbStepsFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.StepsFeature

fun DbStepsFeature.toDomain() = StepsFeature(
    averageStepRate,
    maximumStepRate,
    totalSteps,
    averageStepLength
)

fun StepsFeature.toLocal() = DbStepsFeature(
    averageStepRate,
    maximumStepRate,
    totalSteps,
    averageStepLength
)
