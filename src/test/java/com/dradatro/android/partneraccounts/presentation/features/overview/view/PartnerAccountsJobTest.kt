package com.dradatro.android.partneraccounts.presentation.features.overview.view

import android.content.Intent
import android.net.Uri
import com.dradatro.android.partneraccounts.RtPartnerAccounts
import com.dradatro.android.partneraccounts.core.data.repo.local.LocalFilterTagRepo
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
        val details = partnerDetails("local-rowing", "Rowing log", "https://rowing.example/connect")
        assertTrue(texts(details).containsAll(listOf("Rowing log", "Imports rowing sessions.")))

        // A partner with its own API is connected in the partner's app: "continue" hands its link on.
        click(details.window.decorView, app.getString(R.string.partner_accounts_continue_text))
        val connect = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, connect.action)
        assertEquals(Uri.parse("https://rowing.example/connect"), connect.data)
    }

    /** A partner that no installed app connects: "continue" opens nothing, and the app goes on. */
    @Test
    fun partnerLinkThatNoAppHandlesKeepsTheDetails() {
        val app = RuntimeEnvironment.getApplication()
        val details = partnerDetails("local-paddle", "Paddle log", "paddlelog://connect")

        // on a device, an exception that leaves the screen's coroutines ends the app
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val deviceHandler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            click(details.window.decorView, app.getString(R.string.partner_accounts_continue_text))
        } finally {
            thread.uncaughtExceptionHandler = deviceHandler
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    /** A smartwatch overview shows no partner without a GPS device: its retry replaces the earlier load instead of adding one. */
    @Test
    fun retryReplacesTheEarlierLoad() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        listOnServer("local-rowing", "Rowing log", "https://rowing.example/connect")
        val overview = overview(PartnerTag.SMARTWATCH)
        val retry = app.getString(R.string.partner_account_retry_cta)
        idleUntil { texts(overview).contains(retry) }
        val listCollectors = LocalFilterTagRepo.filterTagState.subscriptionCount.value

        click(overview.window.decorView, retry)
        idleUntil { texts(overview).contains(retry) }
        assertEquals(listCollectors, LocalFilterTagRepo.filterTagState.subscriptionCount.value)
    }

    /** Logs a returning user in, lists the partner on the server, syncs as the app start does and opens its details from the overview. */
    private fun partnerDetails(id: String, name: String, connectUri: String): android.app.Activity {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        listOnServer(id, name, connectUri)
        val overview = overview(PartnerTag.ALL)
        idleUntil { rowWithText(overview.window.decorView, name) != null }
        rowWithText(overview.window.decorView, name)!!.performClick()
        idle()
        val details = Robolectric.buildActivity(PartnerAccountDetailsActivity::class.java, nextStarted(app, PartnerAccountDetailsActivity::class.java)).setup().get()
        idle()
        return details
    }

    /** Lists the partner on the server and syncs as the app start does. */
    private fun listOnServer(id: String, name: String, connectUri: String) {
        val partner = JsonParser.parseString(
            """{"id": "$id", "type": "external_partner_info_surrogate", "relationships": {}, "attributes": {
              "created_at": 1765000000000, "updated_at": 1765000000000, "version": 1, "published": true,
              "name": "$name", "title": "$name", "locale": "en", "connection_type": "partner_api",
              "connection_uri_android": "$connectUri", "icon_url": "/content/images/local-rowing.png",
              "gps_device": false, "target_apps": ["running", "training"], "rank_running": 2, "rank_training": 2, "tags": [], "target_platforms": ["android"],
              "description": "Imports rowing sessions.", "application_id": "", "application_type": ""}}"""
        ).asJsonObject
        partner.getAsJsonObject("attributes").add("deleted_at", JsonNull.INSTANCE)
        StartApplication.backend.content.partners.add(partner)
        // The app start's PartnerAccountsSyncAppStartAction.
        runBlocking { withTimeout(30_000) { RtPartnerAccounts.startSync() } }
    }

    /** The overview as the challenge detail's partner action opens it, for [tag]. */
    private fun overview(tag: PartnerTag): android.app.Activity {
        val app = RuntimeEnvironment.getApplication()
        return Robolectric.buildActivity(
            PartnerAccountsOverviewActivity::class.java,
            Intent(app, PartnerAccountsOverviewActivity::class.java).putExtra("arg_extras", PartnerAccountsExtras(tag, "challenge_details"))
        ).setup().get()
    }
}
