package com.dradatro.android.partneraccounts.presentation.features.overview.view

import android.content.Intent
import android.net.Uri
import com.dradatro.android.partneraccounts.RtPartnerAccounts
import com.dradatro.android.partneraccounts.core.domain.PartnerAccountsExtras
import com.dradatro.android.partneraccounts.core.domain.PartnerTag
import com.dradatro.android.partneraccounts.presentation.features.details.view.PartnerAccountDetailsActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.user2.UserServiceLocator
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 24, partner accounts: a partner that the server lists (synced at the app start) is shown in the partner accounts
 * overview (opened as the challenge detail's partner action opens it, TrainingChallengeConfig); its detail screen shows
 * it, and "continue" hands the partner's connect link to the app that handles it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PartnerAccountsJobTest {

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun partnerFromServerIsListedAndConnectsThroughItsApp() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val partner = JsonParser.parseString(
            """{"id": "local-rowing", "type": "external_partner_info_surrogate", "relationships": {}, "attributes": {
              "created_at": 1765000000000, "updated_at": 1765000000000, "version": 1, "published": true,
              "name": "Rowing log", "title": "Rowing log", "locale": "en", "connection_type": "partner_api",
              "connection_uri_android": "https://rowing.example/connect", "icon_url": "/content/images/local-rowing.png",
              "gps_device": false, "target_apps": ["running", "training"], "rank_running": 2, "rank_training": 2, "tags": [], "target_platforms": ["android"],
              "description": "Imports rowing sessions.", "application_id": "", "application_type": ""}}"""
        ).asJsonObject
        partner.getAsJsonObject("attributes").add("deleted_at", JsonNull.INSTANCE)
        StartApplication.backend.content.partners.add(partner)
        // The app start's PartnerAccountsSyncAppStartAction.
        runBlocking { withTimeout(30_000) { RtPartnerAccounts.startSync() } }

        val overview = Robolectric.buildActivity(
            PartnerAccountsOverviewActivity::class.java,
            Intent(app, PartnerAccountsOverviewActivity::class.java).putExtra("arg_extras", PartnerAccountsExtras(PartnerTag.ALL, "challenge_details"))
        ).setup().get()
        idleUntil { rowWithText(overview.window.decorView, "Rowing log") != null }
        rowWithText(overview.window.decorView, "Rowing log")!!.performClick()
        idle()
        val details = Robolectric.buildActivity(PartnerAccountDetailsActivity::class.java, nextStarted(app, PartnerAccountDetailsActivity::class.java)).setup().get()
        idle()
        assertTrue(texts(details).containsAll(listOf("Rowing log", "Imports rowing sessions.")))

        // A partner with its own API is connected in the partner's app: "continue" hands its link on.
        click(details.window.decorView, app.getString(R.string.partner_accounts_continue_text))
        val connect = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, connect.action)
        assertEquals(Uri.parse("https://rowing.example/connect"), connect.data)
    }
}
