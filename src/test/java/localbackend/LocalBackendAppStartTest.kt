package localbackend

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.followers.requestcount.usecases.RefreshFollowRequestCountUseCase
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.partneraccounts.RtPartnerAccounts
import com.dradatro.android.partneraccounts.core.data.datasource.network.sync.PartnerAccountsEntityStore
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.settle
import com.dradatro.android.results.di.Locator
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager
import com.dradatro.android.results.features.trainingplan.sync.TrainingPlanStatusSync
import com.google.gson.JsonParser
import android.content.Intent
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The syncs of a logged-in start (ResultsAppStartConfig's app-start actions and the content sync) against the
 * replacement backend that the app's own start runs, through the app's own sync code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class LocalBackendAppStartTest {

    /** Registers a user and stores the answer as the login job does (UserAuthenticationService.handleResponse). */
    private fun logIn(): LoginV2Response {
        val response = login(newEmail(), "Secret#123", register = true).result as LoginV2Response
        UserAuthenticationService(RuntimeEnvironment.getApplication(), UserServiceLocator)
            .handleResponse(response, 1, UserServiceLocator.getUserRepo3())
        return response
    }

    /** Logs out as the app does, so that no later test of this run starts with this user. */
    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    /** Job 26: FollowersRequestCountAppStartAction's refresh counts the user's pending follow requests. */
    @Test
    fun followRequestCount() = runBlocking {
        val me = logIn().me.guid
        val follower = LocalBackend.STORE.register(newEmail(), "Secret#123", null)
        LocalBackend.CONTENT.socialConnections.add(ContentStore.SocialConnection(follower.guid, me, "pending"))
        LocalBackend.CONTENT.socialConnections.add(ContentStore.SocialConnection(follower.guid, me + "-other", "pending"))

        RefreshFollowRequestCountUseCase().refresh()
        assertEquals(1, RtFollowers.followRequestCountFlow().first().count)
    }

    /** Job 24: PartnerAccountsSyncAppStartAction's sync stores the partner infos that the server holds. */
    @Test
    fun partnerAccounts() = runBlocking {
        logIn()
        val partner = JsonParser.parseString(
            """{"id": "local-partner", "type": "external_partner_info_surrogate", "relationships": {}, "attributes": {
              "created_at": 1765000000000, "updated_at": 1765000000000, "version": 1, "published": true,
              "name": "Step tracker", "title": "Step tracker", "locale": "en", "connection_type": "partner_api",
              "icon_url": "/content/images/local-partner.png", "gps_device": false, "target_apps": ["training"],
              "rank_training": 1, "tags": [], "target_platforms": ["android"], "description": "Counts steps.",
              "application_id": "", "application_type": ""}}"""
        ).asJsonObject
        partner.getAsJsonObject("attributes").add("deleted_at", null)
        LocalBackend.CONTENT.partners.add(partner)

        withTimeout(30_000) { RtPartnerAccounts.startSync() }
        assertEquals("Step tracker", PartnerAccountsEntityStore().findEntity("", "local-partner", "")?.name)
    }

    /** Job 9, SyncAppStartAction's sync (ResultsSyncModule, type 0): the user's training plan status kept on the server. */
    @Test
    fun trainingPlanStatus() {
        val userId = logIn().me.id.toString()
        LocalBackend.CONTENT.userResources.add(JsonParser.parseString(
            """{"id": "local-plan-status", "type": "training_plan_status", "attributes": {"status": "active",
              "started_at": 1765000000000, "training_week_offset": 0, "lock_version": 2, "created_at": 1765000000000,
              "updated_at": 1765000000000}, "relationships": {"user": {"data": {"id": "$userId", "type": "user"}},
              "training_plan": {"data": {"id": "local-plan", "type": "training_plan"}}, "training_weeks": {"data": []},
              "assessment_tests": {"data": []}}}"""
        ).asJsonObject)

        // the app syncs on a background thread (BackgroundSyncIntentService) while its main thread runs
        val app = RuntimeEnvironment.getApplication()
        val sync = Executors.newSingleThreadExecutor().submit(Callable { TrainingPlanStatusSync(app, 0).performSync() })
        while (!sync.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        sync.get()
        val stored = TrainingPlanContentProviderManager.getInstance(app).getTrainingPlanStatusesByUser(userId.toLong())
        assertEquals(listOf("local-plan-status"), stored.map { it.resourceId })
    }

    /**
     * Job 9: the content sync (EntitySyncManager.syncContent's two parts) downloads the server's catalogue of
     * exercises and workouts, and the user's workout lists of the workouts tab's sections; then the tab's archive lists.
     * After a change of the device's language (LocaleChangedReceiver) the content is downloaded anew in that language.
     */
    @Test
    fun trainingContent() = runBlocking {
        logIn()
        assertTrue(Locator.personalizedWorkoutListFetch.update(false))
        val suggested = Locator.workoutLocator.personalizedWorkoutListRepo.getPersonalizedWorkoutListsByUiSection("suggested_workout").first()
        assertEquals(listOf("local-full-body"), suggested?.items?.map { it.id })
        assertTrue(Locator.contentSync.sync(true))
        assertEquals("Squat", Locator.exerciseLocator.exerciseRepo.getExerciseById("local-squat")?.name)
        val workout = Locator.workoutLocator.workoutEntityStoreRepo.getWorkout("local-full-body")
        assertEquals("Full body basics", workout?.name)
        assertTrue(Locator.contentSync.isUpToDate())

        Locator.workoutListSync.sync() // the workouts tab's archive lists
        val featured = Locator.workoutLocator.workoutListRepo.getWorkoutIdsByListId("featured_workouts_archive").first()
        assertEquals(setOf("local-full-body", "local-leg-day"), featured.toSet())

        // the device's language changes to German: the system's broadcast makes the app clean its content and sync it
        // again in the new language, in which the backend holds the squat too
        val german = LocalBackend.CONTENT.content.first { it.get("id").asString == "local-squat" }.deepCopy()
        german.getAsJsonObject("attributes").apply { addProperty("name", "Kniebeuge"); addProperty("locale", "de") }
        LocalBackend.CONTENT.content.add(german)
        val deviceLocale = Locale.getDefault()
        Locale.setDefault(Locale.GERMAN)
        try {
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
            shadowOf(Looper.getMainLooper()).idle() // the receiver takes the broadcast on the main thread
            settle { Locator.contentSync.isUpToDate() }
            assertEquals("Kniebeuge", Locator.exerciseLocator.exerciseRepo.getExerciseById("local-squat")?.name)
        } finally {
            Locale.setDefault(deviceLocale)
            LocalBackend.CONTENT.content.remove(german)
        }
    }
}
