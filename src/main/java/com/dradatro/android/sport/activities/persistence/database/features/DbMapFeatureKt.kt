/*
 * Converts between DbMapFeature and the domain MapFeature by copying all four fields by position,
 * so both constructors must keep the same parameter order.
 */
@file:JvmName("DbMapFeatureKt")

package com.dradatro.android.sport.activities.persistence.database.features

import com.dradatro.android.sport.activities.domain.features.MapFeature

fun DbMapFeature.toDomain() = MapFeature(
    encodedTrace,
    traceAvailable,
    startLatitude,
    startLongitude
)

fun MapFeature.toLocal() = DbMapFeature(
    encodedTrace,
    traceAvailable,
    startLatitude,
    startLongitude
)
