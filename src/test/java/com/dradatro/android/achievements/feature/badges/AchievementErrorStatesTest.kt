package com.dradatro.android.achievements.feature.badges

import com.dradatro.android.achievements.config.AchievementsConfig
import com.dradatro.android.achievements.domain.AchievementError
import com.dradatro.android.achievements.domain.AchievementError.Companion.toAchievementError
import com.dradatro.android.achievements.feature.AchievementFormatter
import com.dradatro.android.network.achievements.domain.Errors
import com.dradatro.android.results.lite.R
import java.net.ConnectException
import java.net.UnknownHostException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * What the badges list shows when loading fails: no connection, a private profile (naming the
 * user) and any other failure each get their own state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AchievementErrorStatesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val mapper = AchievementUiMapper(app, AchievementsConfig.TargetApp.TRAINING, AchievementFormatter(app, true))

    private fun shown(failure: Exception) = mapper.toErrorState("Ann", failure.toAchievementError())

    @Test
    fun loadFailuresMapToTheirErrorStates() {
        val offline = app.getString(R.string.achievements_no_internet_state)
        assertEquals(offline, shown(UnknownHostException("api")).message)
        assertEquals(offline, shown(ConnectException()).message)
        assertEquals(app.getString(R.string.achievements_badges_privacy, "Ann"), shown(Errors.NotAllowedToSeeThisInfo).message)

        val failed = IllegalStateException("500")
        assertTrue(failed.toAchievementError() is AchievementError.Unknown)
        assertEquals(app.getString(R.string.achievements_list_service_not_available_message), shown(failed).message)
    }
}
