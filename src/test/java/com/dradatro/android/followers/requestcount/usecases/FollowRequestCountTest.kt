package com.dradatro.android.followers.requestcount.usecases

import android.preference.PreferenceManager
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.followers.repo.FollowersSync
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The follow request count on the profile's badge: it shows the stored count of pending requests until the user has
 * seen them in the connection management (seeing them in the profile preview alone does not hide it), also after a
 * restart; each handled request lowers it, never below zero.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RtApplication::class)
class FollowRequestCountTest {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Test
    fun countShowsUntilTheRequestsAreSeenInTheConnectionManagement() = runBlocking {
        FollowersSync.followRequestsSeen.value = emptyMap()
        preferences.edit().putInt("followers_follow_request_count", 3).commit()
        val badge = ObserveFollowRequestCountUseCase()()
        assertEquals(3, badge.first())

        ReportFollowRequestsSeenInProfilePreviewUseCase().report()
        assertEquals(3, badge.first())

        DecreaseFollowRequestCountUseCase().decrease()
        assertEquals(2, badge.first())
        assertEquals(2, preferences.getInt("followers_follow_request_count", -1))

        StoreSeenFollowRequestCountUseCase().store(2)
        assertEquals(0, badge.first())
        assertEquals(0, ObserveFollowRequestCountUseCase()().first())

        preferences.edit().putInt("followers_follow_request_count", 0).commit()
        DecreaseFollowRequestCountUseCase().decrease()
        assertEquals(0, preferences.getInt("followers_follow_request_count", -1))
    }
}
