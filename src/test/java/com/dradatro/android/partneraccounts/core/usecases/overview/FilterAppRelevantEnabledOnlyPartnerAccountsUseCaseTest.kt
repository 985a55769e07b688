package com.dradatro.android.partneraccounts.core.usecases.overview

import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.PartnerAccount
import com.dradatro.android.partneraccounts.core.domain.PartnerTag
import com.dradatro.android.partneraccounts.core.domain.TargetApps
import com.dradatro.android.partneraccounts.core.domain.TargetPlatforms
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FilterAppRelevantEnabledOnlyPartnerAccountsUseCaseTest {

    private val filter = FilterAppRelevantEnabledOnlyPartnerAccountsUseCase()

    private fun account(
        id: String,
        type: ConnectionType = ConnectionType.PARTNER_API,
        enabled: Boolean = true,
        gps: Boolean = false,
        apps: List<TargetApps> = listOf(TargetApps.TRAINING),
        rankTraining: Int? = 1,
    ) = PartnerAccount(
        id = id, applicationDataList = emptyList(), iconUrl = null, locale = "en", name = id, description = "",
        connectionDescription = "", isConnected = false, isEnabled = enabled, connectionType = type, deepLink = "",
        gpsDevice = gps, targetApps = apps, targetPlatforms = listOf(TargetPlatforms.ANDROID), tags = emptyList(),
        rankRunning = null, rankTraining = rankTraining, bannerUrl = null, learnMoreUrl = null, syncDescription = null,
        createdAt = null, updatedAt = null, deletedAt = null, version = 1,
    )

    @Test
    fun overviewShowsTheAppsEnabledPartnersByTrainingRank() {
        val accounts = listOf(
            account("partner", rankTraining = 3),
            account("garmin", ConnectionType.GARMIN, enabled = false, gps = true, rankTraining = 2),
            account("disabled", enabled = false),
            account("fit", ConnectionType.GOOGLE_FIT, rankTraining = 0),
            account("running only", apps = listOf(TargetApps.RUNNING)),
        )

        val all = filter(accounts, PartnerTag.ALL, false, TargetPlatforms.ANDROID, TargetApps.TRAINING)
        assertEquals(listOf("garmin", "partner"), all.map { it.id })

        val withFit = filter(accounts, PartnerTag.ALL, true, TargetPlatforms.ANDROID, TargetApps.TRAINING)
        assertEquals(listOf("fit", "garmin", "partner"), withFit.map { it.id })

        val watches = filter(accounts, PartnerTag.SMARTWATCH, true, TargetPlatforms.ANDROID, TargetApps.TRAINING)
        assertEquals(listOf("garmin"), watches.map { it.id })
    }
}
