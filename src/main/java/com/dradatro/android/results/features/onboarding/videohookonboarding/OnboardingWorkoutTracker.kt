/*
 * Holds the trackers, dispatcher and application context that the onboarding tracking extension
 * functions use. The defaults come from shared singletons and a background dispatcher, and the
 * constructor can replace each dependency.
 */
package com.dradatro.android.results.features.onboarding.videohookonboarding

import android.content.Context
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import kotlinx.coroutines.CoroutineDispatcher

class OnboardingWorkoutTracker(
    context: Context,
    internal val commonTracker: CommonTracker = TrackingProvider.getInstance().commonTracker,
    internal val appSessionTracker: AppSessionTracker = AppSessionTracker.getInstance(),
    internal val dispatcher: CoroutineDispatcher = RtDispatchers.background
) {
    internal val appContext = context.applicationContext
}
