/*
 * Wires the tags view into the activity details screen as the TAGS module. The module starts in
 * Loading. createView builds the view, passes it the activity's feeling, surface, weather
 * conditions and temperature, and then switches to Ready or Hidden depending on whether the view
 * reports any tags.
 */
package com.dradatro.android.activitydetails.modules.tags

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.modules.tags.view.ActivityDetailsTagsModuleView

class ActivityDetailsTagsModule(
    val activityData: ActivityDetailsData
) : ActivityDetailsModule<View>(ActivityDetailsModuleKey.TAGS, ActivityDetailsModule.State.Loading) {

    /**
     * A fresh tags view is built per call, and the module's state follows whatever that view
     * reports.
     */
    override fun createView(context: Context, parent: ViewGroup): View =
        ActivityDetailsTagsModuleView(context).apply {
            // The callback is set before setTags because setTags posts its report to this
            // callback. True shows the module and false hides it, so an activity with no feeling,
            // surface or weather ends up Hidden.
            onTagsChanged = {
                if (it) setState(State.Ready)
                else setState(State.Hidden)
            }
            // Surface and weather come through optional features, so a missing feature passes
            // null, and setTags skips that tag.
            setTags(
                ActivityDetailsTagsModuleView.TagData(
                    feeling = activityData.feeling,
                    surface = activityData.trackMetricsFeature?.surface,
                    conditions = activityData.weatherFeature?.conditions,
                    temperature = activityData.weatherFeature?.temperature
                )
            )
        }
}
