package com.dradatro.android.sport.activities.config

import android.content.Context
import android.graphics.Bitmap

/**
 * What the sport activities feature needs from the app: its home screen, a bitmap of a route trace and an
 * activity's detail screen.
 */
interface SportActivitiesConfiguration {
    fun launchHomeScreen(context: Context)

    fun generateTraceBitmap(width: Int, height: Int, encodedTrace: String): Bitmap?

    fun launchActivityDetail(
        context: Context,
        activityId: String,
        userGuid: String,
        firstName: String,
        lastName: String,
        uiSource: String
    )
}
