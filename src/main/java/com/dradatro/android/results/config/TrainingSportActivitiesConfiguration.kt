/*
 * Supplies the sport activities feature with app-specific actions: opening the main screen on the
 * workouts item, drawing a route trace as a bitmap, and opening an activity's detail screen. Each
 * method stands alone and no state is kept between calls.
 */
package com.dradatro.android.results.config

import android.content.Context
import android.graphics.Bitmap

import androidx.core.content.ContextCompat

import com.google.maps.android.PolyUtil
import com.dradatro.android.activitydetails.RtActivityDetails
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.maps.providers.google.TraceBitmapFactory
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.sport.activities.config.SportActivitiesConfiguration
import com.dradatro.android.zendesk.R

object TrainingSportActivitiesConfiguration : SportActivitiesConfiguration {
    override fun launchHomeScreen(context: Context) {
        context.startActivity(MainActivity.createIntent(context, ResultsNavigationItem.WORKOUTS, false))
    }

    /**
     * Decodes an encoded polyline into points and hands them to TraceBitmapFactory, which renders
     * them at the requested size in the teal colour. The return type allows a null bitmap.
     */
    override fun generateTraceBitmap(
        width: Int,
        height: Int,
        encodedTrace: String
    ): Bitmap? {
        val traceBitmapFactory = TraceBitmapFactory(
            width,
            height,
            4f,
            ContextCompat.getColor(RtApplication.getInstance(), R.color.teal)
        )
        // Each pair of backslashes becomes one before decoding, so a trace whose backslashes were
        // escaped decodes as the plain polyline.
        val latLngList = PolyUtil.decode(encodedTrace.replace("\\\\", "\\"))
        return traceBitmapFactory.renderTrace(latLngList)
    }

    /**
     * Wraps the owner's guid and names in an ActivityOwner and forwards the other arguments
     * unchanged.
     */
    override fun launchActivityDetail(
        context: Context,
        activityId: String,
        userGuid: String,
        firstName: String,
        lastName: String,
        uiSource: String
    ) {
        RtActivityDetails.startActivityDetails(
            context,
            activityId,
            ActivityOwner(userGuid, firstName, lastName),
            uiSource
        )
    }
}
