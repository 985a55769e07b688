/*
 * Builds social interactions tracking data for an activity from its cached photo count and from
 * whether it has notes and a map trace.
 */
@file:JvmName("ActivityDetailsSocialInteractionsModuleKt")

package com.dradatro.android.activitydetails.modules.socialinteractions

import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.util.ActivityDetailsSharedCache
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTracker

/**
 * Null or empty notes give false; a null mapFeature or an empty trace gives false; a cached count
 * of 3L becomes 3.
 */
fun ActivityDetailsData.buildTrackingData(
        activityDetailsSharedCache: ActivityDetailsSharedCache
) = SocialInteractionsTracker.TrackingData(
    // Cached photo count for this sample, -1 when unknown
    ((ActivityDetailsSharedCache.cache[activityId]?.get(ActivityDetailsSharedCache.Key.PHOTO_COUNT) ?: -1) as Number).toInt(),
    !notes.isNullOrEmpty(),
    !mapFeature?.encodedTrace.isNullOrEmpty()
)
