/*
 * Builds the social interactions section of the activity details screen for one activity.
 * createView inflates the layout and sets up its SocialInteractionsView with a RunSession post
 * identifier for the activity id, then asks it to load. The callbacks build tracking data from the
 * activity and shared cache, emit the event that shows the comment input bar, and show messages as
 * a long Snackbar.
 */
package com.dradatro.android.activitydetails.modules.socialinteractions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.snackbar.Snackbar
import com.dradatro.android.activitydetails.core.ActivityDetailsData
import com.dradatro.android.activitydetails.core.ActivityDetailsModule
import com.dradatro.android.activitydetails.core.ActivityDetailsModuleKey
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.activitydetails.util.ActivityDetailsSharedCache
import com.dradatro.android.results.lite.R
import com.dradatro.android.socialinteractions.PostIdentifier
import com.dradatro.android.socialinteractions.PostType
import com.dradatro.android.socialinteractions.features.socialinteractions.SocialInteractionsView
import com.dradatro.android.socialinteractions.tracking.SocialInteractionsTrackingInteractionType

class ActivityDetailsSocialInteractionsModule(
        val activityData: ActivityDetailsData,
        val sharedCache: ActivityDetailsSharedCache = ActivityDetailsSharedCache.instance
) : ActivityDetailsModule<View>(ActivityDetailsModuleKey.SOCIAL_INTERACTIONS) {

    override fun createView(context: Context, parent: ViewGroup): View {
        val root = inflateView(context, parent, R.layout.view_uad_module_social_interactions) as LinearLayout
        root.findViewById<SocialInteractionsView>(R.id.view_social_interaction).apply {
            // The tracking lambda builds new data on each call, so it reads the cache as it is at
            // that moment; inside apply, this in the Snackbar lambda is the
            // SocialInteractionsView.
            initialize(
                PostIdentifier(PostType.RunSession, activityData.activityId),
                "activity_details",
                SocialInteractionsTrackingInteractionType.ACTIVITY_DETAILS,
                { activityData.buildTrackingData(sharedCache) },
                { events.tryEmit(ActivityDetailsActivity.Event.ShowCommentInputBar) },
                { text: String -> Snackbar.make(this, text, Snackbar.LENGTH_LONG).show() }
            )
            // reloadData comes after initialize, so the view already has its post identifier when
            // it loads.
            reloadData()
        }
        return root
    }
}
