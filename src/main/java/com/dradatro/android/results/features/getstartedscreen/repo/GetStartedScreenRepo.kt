/*
 * Records in app settings that the current user has seen the get-started screen. By default the
 * write runs on a background dispatcher, and the returned Job lets callers wait for it or cancel
 * it.
 */
package com.dradatro.android.results.features.getstartedscreen.repo

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.settings.AppSettings
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GetStartedScreenRepo(
    private val user: User = User.getInstance(),
    private val settings: AppSettings = ResultsSettings.getAppSettings(),
    private val dispatcher: CoroutineDispatcher = RtDispatchers.background
) {

    fun setUserHasSeenScreen(): Job {
        // Because it runs in GlobalScope, the write is tied to no lifecycle and can finish after
        // the calling screen is gone.
        return GlobalScope.launch(dispatcher) {
            // Appends the current user's id to the comma-separated list of users who have seen the screen
            val hasSeenIds = settings.userIdsWhichHaveSeenGss.get()
            // The id is not checked before appending, so a repeated call adds it again: "7,"
            // becomes "7,42," and then "7,42,42,".
            settings.userIdsWhichHaveSeenGss.set(hasSeenIds + user.userId.value + ',')
        }
    }
}
