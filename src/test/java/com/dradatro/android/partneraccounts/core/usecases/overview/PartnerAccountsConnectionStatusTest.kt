package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.PartnerAccountServiceLocator
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import com.dradatro.android.partneraccounts.core.usecases.details.SetCustomPartnerAsConnectedInUserRepoUseCase
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A partner's connection as the overview shows it: before listing, the overview sets each stored Garmin, Polar, Google
 * Fit and MyFitnessPal account's connection from the user's flag for that partner (which the details screen's connect
 * sets), and keeps Garmin and Polar offered; whether the other partners are offered stays as the server gave it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PartnerAccountsConnectionStatusTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    private fun account(id: String, type: ConnectionType, enabled: Boolean) = PartnerAccount(
        id = id, applicationDataList = emptyList(), iconUrl = null, locale = "en", name = id, description = "",
        connectionDescription = "", isConnected = false, isEnabled = enabled, connectionType = type, deepLink = "",
        gpsDevice = false, targetApps = listOf(TargetApps.RUNNING), targetPlatforms = listOf(TargetPlatforms.ANDROID),
        tags = emptyList(), rankRunning = 1, rankTraining = 1, bannerUrl = null, learnMoreUrl = null,
        syncDescription = null, createdAt = null, updatedAt = null, deletedAt = null, version = 1,
    )

    @Test
    fun overviewShowsEachPartnerConnectedAsTheUsersFlagSays() = runBlocking {
        logInReturningUser(RuntimeEnvironment.getApplication())
        val repository = PartnerAccountServiceLocator.instance.partnerAccountsRepo
        repository.saveAccount(account("garmin", ConnectionType.GARMIN, enabled = false))
        repository.saveAccount(account("polar", ConnectionType.POLAR, enabled = false))
        repository.saveAccount(account("diary", ConnectionType.MY_FITNESS_PAL, enabled = true))
        repository.saveAccount(account("fit", ConnectionType.GOOGLE_FIT, enabled = true))
        SetCustomPartnerAsConnectedInUserRepoUseCase().setConnected(ConnectionType.GARMIN)
        SetCustomPartnerAsConnectedInUserRepoUseCase().setConnected(ConnectionType.MY_FITNESS_PAL)

        // As PartnerAccountsOverviewViewModel runs them before it lists the partners.
        UpdatePartnerAccountsConnectionStatusUseCase()()
        UpdateGarminAndPolarEnableStateUseCase()()

        val stored = listOf("garmin", "polar", "diary", "fit").map { repository.getAccount(it)!! }
        assertEquals(listOf(true, false, true, false), stored.map { it.isConnected })
        assertEquals(listOf(true, true, true, true), stored.map { it.isEnabled })

        UpdateSinglePartnerAccountConnectionStatusUseCase()("fit", true)
        assertEquals(true, repository.getAccount("fit")!!.isConnected)
        assertEquals(true, repository.getAccount("fit")!!.isEnabled)
    }
}
