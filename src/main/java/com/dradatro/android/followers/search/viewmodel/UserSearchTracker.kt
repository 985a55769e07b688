/*
 * Holds what search tracking needs: the common tracker, fetched once from the TrackingProvider
 * singleton at construction, and the application context, not the activity itself.
 */
package com.dradatro.android.followers.search.viewmodel

import android.content.Context
import com.dradatro.android.followers.search.view.SearchActivity
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider

class UserSearchTracker(activity: SearchActivity) {

    internal val commonTracker: CommonTracker =
        TrackingProvider.getInstance().commonTracker

    internal val context: Context = activity.applicationContext

}
