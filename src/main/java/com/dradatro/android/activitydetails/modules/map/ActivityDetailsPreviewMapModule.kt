/*
 * Supplies the map module for the activity details screen. createView builds an
 * ActivityDetailsMapView, decides from the activity data whether the map is shown, and wires
 * full-screen requests to open ActivityDetailsMapActivity. The module starts in Loading and leaves
 * that state inside createView.
 */
package com.dradatro.android.activitydetails.modules.map

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.ui.map.ActivityDetailsMapActivity
import com.dradatro.android.activitydetails.usecase.GetTracesParams

internal class ActivityDetailsPreviewMapModule(
    private val activityData: ActivityDetailsData
) : ActivityDetailsModule<View>(
    ActivityDetailsModuleKey.MAP,
    ActivityDetailsModule.State.Loading
) {

    override fun createView(context: Context, parent: ViewGroup): View {
        val view = ActivityDetailsMapView(
            context = context,
            attrs = null
        )

        val getTracesParams = with(activityData) {
            // The map and heart-rate flags are true when the matching feature is present on the
            // activity.
            GetTracesParams(activityId, owner.guid, mapFeature != null, heartRateFeature != null)
        }

        // Only an activity with an encoded trace gets setup and Ready. Otherwise the state is set
        // to Hidden, and the view is returned without a fragment or any trace loading.
        if (activityData.mapFeature?.encodedTrace != null) {
            view.setup(getTracesParams)
            state.value = State.Ready
        } else {
            state.value = State.Hidden
        }

        // The parameters are rebuilt at click time from the same activity data and sent under the
        // "getTracesParams" extra, so GetTracesParams must be a type that an Intent can carry.
        view.onFullScreenRequested = {
            val params = with(activityData) {
                GetTracesParams(activityId, owner.guid, mapFeature != null, heartRateFeature != null)
            }
            val intent = Intent(context, ActivityDetailsMapActivity::class.java)
                .putExtra("getTracesParams", params)
            context.startActivity(intent)
        }

        return view
    }

}
