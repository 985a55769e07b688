/*
 * Builds the photos section: it creates a photos view, starts loading the activity's photos by id,
 * and maps the view's outcome callbacks to module states.
 */
package com.dradatro.android.activitydetails.modules.photos

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey

class ActivityDetailsPhotosModule(
    private val activityData: ActivityDetailsData,
) : ActivityDetailsModule<View>(
    key = ActivityDetailsModuleKey.PHOTOS,
    initialState = State.Loading
) {
    override fun createView(context: Context, parent: ViewGroup): View =
        ActivityDetailsPhotosView(context, null).apply {
            loadPhotos(activityData.activityId)
            // Ready follows a successful load, Hidden an empty result and Error a failure; until
            // one fires, the module stays in Loading.
            onPhotosLoaded = { setState(State.Ready) }
            onEmptyState = { setState(State.Hidden) }
            onErrorState = { setState(State.Error) }
        }
}
