/*
 * Maps each activity-details module key to a new module built from the given activity data.
 * Because the when is the return value and has no else branch, the compiler requires it to cover
 * every key, so adding a key means adding a branch here.
 */
package com.dradatro.android.activitydetails.modules

import androidx.annotation.Keep
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleFactory
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.modules.fullactivitysummary.ActivityDetailsSeeFullActivityModule
import com.dradatro.android.activitydetails.modules.header.ActivityDetailsHeaderModule
import com.dradatro.android.activitydetails.modules.map.ActivityDetailsPreviewMapModule
import com.dradatro.android.activitydetails.modules.notes.ActivityDetailsNotesModule
import com.dradatro.android.activitydetails.modules.photos.ActivityDetailsPhotosModule
import com.dradatro.android.activitydetails.modules.primaryvalues.ActivityDetailsPrimaryValuesModule
import com.dradatro.android.activitydetails.modules.secondaryvalues.ActivityDetailsSecondaryValuesModule
import com.dradatro.android.activitydetails.modules.socialinteractions.ActivityDetailsSocialInteractionsModule
import com.dradatro.android.activitydetails.modules.summary.ActivityDetailsWorkoutSummaryModule
import com.dradatro.android.activitydetails.modules.tags.ActivityDetailsTagsModule

@Keep
class DefaultActivityDetailsModuleFactory: ActivityDetailsModuleFactory {

    /**
     * Builds a fresh module on every call, with nothing cached. Asking twice for the same key
     * gives two separate instances that share the same activityData object.
     */
    override fun getModule(moduleKey: ActivityDetailsModuleKey, activityData: ActivityDetailsData): ActivityDetailsModule<*> = when (moduleKey) {
        ActivityDetailsModuleKey.HEADER -> ActivityDetailsHeaderModule(activityData)
        // Some branches pass the data as a named argument, but every branch hands over the same
        // activityData unchanged.
        ActivityDetailsModuleKey.PRIMARY_VALUES -> ActivityDetailsPrimaryValuesModule(
                activityData = activityData
        )
        ActivityDetailsModuleKey.SECONDARY_VALUES -> ActivityDetailsSecondaryValuesModule(
            activityData = activityData
        )
        ActivityDetailsModuleKey.MAP -> ActivityDetailsPreviewMapModule(activityData)
        ActivityDetailsModuleKey.TAGS -> ActivityDetailsTagsModule(activityData)
        ActivityDetailsModuleKey.SEE_FULL_ACTIVITY -> ActivityDetailsSeeFullActivityModule(activityData)
        ActivityDetailsModuleKey.SOCIAL_INTERACTIONS -> ActivityDetailsSocialInteractionsModule(activityData)
        ActivityDetailsModuleKey.NOTES-> ActivityDetailsNotesModule(activityData)
        ActivityDetailsModuleKey.WORKOUT_SUMMARY -> ActivityDetailsWorkoutSummaryModule(activityData = activityData)
        ActivityDetailsModuleKey.PHOTOS -> ActivityDetailsPhotosModule(activityData)
    }
}
