/*
 * Answers the feature check by reading the challenges configuration from RtChallenges with the
 * application context.
 */
package com.dradatro.android.challenges.base

import android.content.Context
import com.dradatro.android.challenges.RtChallenges

internal class FeatureFlagsInteractor(app: Context) : FeatureFlags {
    /**
     * Stores the application context instead of the passed one, so this instance does not hold on
     * to an activity.
     */
    private val context: Context = app.applicationContext

    override suspend fun isFeatureEnabled(): Boolean {
        return RtChallenges.getChallengesConfig(context).isEnabled()
    }
}
