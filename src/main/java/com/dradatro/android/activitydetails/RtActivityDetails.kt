/*
 * Opens ActivityDetailsActivity for one sample id. Each entry point first removes that id from
 * ActivityDetailsSharedCache, then packs its arguments into a single Bundle under the
 * "param_bundle" extra. The key strings used here form the contract with the screen that reads
 * them.
 */
package com.dradatro.android.activitydetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dradatro.android.activitydetails.core.ActivityOwner
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.activitydetails.util.ActivityDetailsSharedCache

object RtActivityDetails {

    @JvmStatic
    fun startActivityDetails(context: Context, sampleId: String, owner: ActivityOwner?, uiSource: String) {

        // drop the cached entry for this sampleId before opening the details
        ActivityDetailsSharedCache.cache.remove(sampleId)

        Intent(context, ActivityDetailsActivity::class.java).apply {
            putExtra("param_bundle", Bundle().apply {
                putString("sampleId", sampleId)
                // owner may be null, and a null value is stored under "activityOwner".
                putParcelable("activityOwner", owner)
                putString("uiSource", uiSource)
            })
            // The intent gets no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
            context.startActivity(this)
        }

    }

    /**
     * This variant puts no "activityOwner" and adds the "shouldScrollToCommentSection" flag.
     */
    @JvmStatic
    fun startActivityDetailsWithCommentScroll(
        context: Context,
        sampleId: String,
        uiSource: String,
        scrollToCommentSection: Boolean
    ) {

        // drop the cached entry for this sampleId before opening the details
        ActivityDetailsSharedCache.cache.remove(sampleId)

        Intent(context, ActivityDetailsActivity::class.java).apply {
            putExtra("param_bundle", Bundle().apply {
                putString("sampleId", sampleId)
                putString("uiSource", uiSource)
                putBoolean("shouldScrollToCommentSection", scrollToCommentSection)
            })
            context.startActivity(this)
        }
    }

}
