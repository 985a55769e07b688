package com.dradatro.android.results

import android.app.Application
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dradatro.android.common.util.binding.SettingObservable
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.constants.Gender
import com.dradatro.android.followers.RtFollowers
import com.dradatro.android.login.dradatro.emailAccountType
import com.dradatro.android.login.model.LoginRegistrationData
import com.dradatro.android.login.model.UserInteractor
import com.dradatro.android.login.registration.Password
import com.dradatro.android.network.workouts.sync.ExerciseServiceProcessor
import com.dradatro.android.network.workouts.sync.WorkoutServiceProcessor
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.entitysync.loading.TrainingContentSyncLoadingActivity
import com.dradatro.android.results.features.main.moretab.MoreTabFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.windowTop
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import localbackend.ContentStore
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
import org.robolectric.annotation.GraphicsMode

/**
 * Job 3, main screen: the launcher, with a returning user logged in, stays on MainActivity and shows the five tabs of
 * the bottom navigation; a tap on a tab shows that tab's screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MainScreenJobTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the tab's label measured as drawn
    fun launcherShowsTabsAndTapShowsTabScreen() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        // The window behind the tabs' dark texts is light.
        assertTrue(Color.luminance((main.window.decorView.background as ColorDrawable).color) > 0.5f)

        val menu = main.binding.navigation.menu
        assertEquals(
            ResultsNavigationItem.values().sortedBy { it.id }.map { main.getString(it.titleRes) },
            (0 until menu.size()).map { menu.getItem(it).title.toString() }
        )

        val tabs = main.binding.navigation.getChildAt(0) as BottomNavigationMenuView
        // a pending follow request: the More tab's badge counts it, on the tab's icon, above the tab's label
        val follower = StartApplication.backend.store.register("linus-${UUID.randomUUID()}@example.com", "Secret#123", null)
        StartApplication.backend.content.socialConnections.add(ContentStore.SocialConnection(follower.guid, UserServiceLocator.getUserRepo3().guid(), "pending"))
        RtFollowers.refreshFollowRequestCount()
        val more = tabs.getChildAt(ResultsNavigationItem.MORE.id)
        settle { more.findViewById<TextView>(R.id.badgeText)?.let { it.isShown && it.alpha == 1f && it.text.toString() == "1" } == true }
        val badge = more.findViewById<TextView>(R.id.badgeText)
        assertTrue(windowTop(badge) + badge.height <= windowTop(more.findViewById(com.google.android.material.R.id.navigation_bar_item_labels_group)))
        tabs.getChildAt(ResultsNavigationItem.MORE.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.MORE.value)?.isVisible == true }

        assertEquals(ResultsNavigationItem.MORE, main.currentTab)
        assertTrue(main.findTabFragment(ResultsNavigationItem.MORE.value) is MoreTabFragment)
    }

    /**
     * A returning user whose training content is not on this device yet: the start opens the content sync's loading
     * screen over the main screen, which closes itself once the sync that the main screen starts has brought the content.
     */
    @Test
    fun startWaitsForTheTrainingContent() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Locator.contentSync.resetSync(exercises = true, workouts = true)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val loading = Robolectric.buildActivity(TrainingContentSyncLoadingActivity::class.java, awaitStarted(app, TrainingContentSyncLoadingActivity::class.java))
            .setup().get()
        settle { loading.isFinishing }
        assertTrue(Locator.contentSync.isUpToDate())
    }

    /** The app's user outlives the test in this JVM. */
    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(true) }
    }
}

/**
 * Logs a user in as the login job leaves one: registered and logged in through login's UserInteractor against the
 * replacement backend (user row, properties and device account with its tokens). The user is a returning one: the
 * questionnaire is seen (QuestionnaireScreenRepo's list of user ids) and the training content is synced (what
 * TrainingContentSync.isUpToDate reads), so the start opens the main screen rather than the onboarding.
 */
internal fun logInReturningUser(app: Application) {
    val email = "shell-${UUID.randomUUID()}@example.com"
    val userRepo = UserServiceLocator.getUserRepo3()
    UserInteractor(userRepo).register(
        emailAccountType,
        LoginRegistrationData(
            isRegistration = true, loginId = email, password = Password("Secret#123"), email = email,
            firstName = "Ada", lastName = "Lovelace", birthDateMs = 642902400000L, gender = Gender.FEMALE,
            agbAccepted = true, countryCode = "AT"
        )
    ).blockingAwait()
    returningOnThisDevice(app, userRepo.userId())
}

/** The device of a returning user: the user [userId] has seen the questionnaire here, and the training content is synced. */
internal fun returningOnThisDevice(app: Application, userId: Long) {
    ResultsSettings.getAppSettings().userIdsWhichHaveSeenGss.set("$userId,")
    val syncedAt = System.currentTimeMillis()
    app.getSharedPreferences(ExerciseServiceProcessor.SYNC_SHARED_PREF_NAME, 0).edit()
        .putLong(ExerciseServiceProcessor.SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY, syncedAt).commit()
    app.getSharedPreferences(WorkoutServiceProcessor.SYNC_SHARED_PREF_NAME, 0).edit()
        .putLong(WorkoutServiceProcessor.SYNC_SHARED_PREF_LAST_UPDATED_AT_KEY, syncedAt).commit()
    SettingObservable(Boolean::class.javaObjectType, "KEY_CMS_INITIAL_SYNC_COMPLETE", false, null).set(true)
}

/**
 * Runs the main looper, its clock moving on a frame at a time (layout passes and posted work), until [done] holds
 * (background work posts its results there), at most 10 s.
 */
internal fun settle(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 30_000
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (done()) return
        Thread.sleep(20)
    } while (System.currentTimeMillis() < until)
    throw AssertionError("not reached within 30 s")
}

/** What a user taps to choose the list row (child of a RecyclerView) that shows [text]: its nearest clickable view. */
internal fun rowWithText(root: View, text: String): View? {
    if (root is TextView && root.text.toString() == text) {
        var view: View = root
        while (!view.hasOnClickListeners() && view.parent is View && view.parent !is androidx.recyclerview.widget.RecyclerView) {
            view = view.parent as View
        }
        return view
    }
    if (root is ViewGroup) for (i in 0 until root.childCount) rowWithText(root.getChildAt(i), text)?.let { return it }
    return null
}

/**
 * The next started activity of class [activity], skipping others (the start's background checks open the marketing
 * consent screen at their own pace, which closes itself at once).
 */
internal fun nextStarted(app: Application, activity: Class<*>): android.content.Intent {
    while (true) {
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("${activity.name} not started")
        if (intent.component?.className == activity.name) return intent
    }
}

/** The texts under [root] (for a failure message). */
internal fun textsOf(root: View): List<String> =
    if (root is TextView) listOf(root.text.toString())
    else if (root is ViewGroup) (0 until root.childCount).flatMap { textsOf(root.getChildAt(it)) }
    else emptyList()
