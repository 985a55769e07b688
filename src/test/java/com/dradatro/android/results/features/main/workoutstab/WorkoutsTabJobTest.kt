package com.dradatro.android.results.features.main.workoutstab

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.main.workoutstab.base.BaseWorkoutAdapter
import com.dradatro.android.results.features.main.workoutstab.base.seealllist.SeeAllWorkoutListFragment
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.personalizedworkoutlist.PersonalizedWorkoutSection
import com.dradatro.android.results.features.questionnaire.repo.QuestionnaireScreenRepo
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutDetailAdapter
import com.dradatro.android.results.features.standaloneworkouts.StandaloneWorkoutsListFragment
import com.dradatro.android.results.features.standaloneworkouts.data.Promotion
import com.dradatro.android.results.features.standaloneworkouts.data.Promotions
import com.dradatro.android.results.features.standaloneworkouts.data.StandaloneWorkoutData
import com.dradatro.android.results.features.workout.data.WorkoutInput
import com.dradatro.android.results.features.workout.db.WorkoutSessionContentProviderManager
import com.dradatro.android.results.features.workout.duringworkout.DuringWorkoutActivity
import com.dradatro.android.results.features.workout.events.TrainingDoneEvent
import com.dradatro.android.results.features.workout.soldavik.view.SoldaVikDetailFragment
import com.dradatro.android.results.nextStarted
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.results.settings.ResultsSettings
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.slidingcards.SlidingCardItem
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import localbackend.login
import localbackend.newEmail
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.drawnContrast
import com.dradatro.android.results.features.dump
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.features.windowTop
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Job 10, browse workouts: a logged-in user with synced training content opens the workouts tab of the main screen,
 * goes to all workouts through the tab's "access all" section and opens a workout's detail, or a video workout's
 * detail from the tab's guided section; after a workout, the tab's up-next card starts stretching.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class WorkoutsTabJobTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A user logged in the way the login job leaves it, with the training content synced and the start questionnaire seen. */
    @Before
    fun loggedInWithContent() {
        // The screens hand workouts on as sticky EventBus events; none is left from an earlier test in this JVM.
        EventBus.getDefault().removeAllStickyEvents()
        val response = login(newEmail(), "Secret#123", register = true).result as LoginV2Response
        UserAuthenticationService(app, UserServiceLocator).handleResponse(response, 1, UserServiceLocator.getUserRepo3())
        // The start's content sync (EntitySyncManager): the training content, then the workout lists.
        assertTrue(runBlocking { Locator.contentSync.sync(true) })
        runBlocking { Locator.workoutListSync.sync() }
        QuestionnaireScreenRepo().setUserHasSeenScreen()
        val userId = UserServiceLocator.getUserRepo3().userId().toString()
        while (userId !in ResultsSettings.getAppSettings().userIdsWhichHaveSeenGss.get().split(",")) Thread.sleep(10)
    }

    /** The main screen's workouts tab shows its sections; its "access all" workouts row opens the list of all workouts. */
    @Test
    fun workoutsTabOpensAllWorkouts() {
        val main = start(MainActivity.createIntent(app, ResultsNavigationItem.WORKOUTS, false))
        // The start may open another tab first (an active plan from an earlier test in this JVM): tap the workouts tab.
        ((main as MainActivity).binding.navigation.getChildAt(0) as ViewGroup)
            .getChildAt(ResultsNavigationItem.WORKOUTS.id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<WorkoutsTabFragment>().firstOrNull()
        assertNotNull("fragments: ${main.supportFragmentManager.fragments} finishing=${main.isFinishing}\n" + dump(main.window.decorView), tab)
        val list = tab!!.requireView().findViewById<RecyclerView>(R.id.workout_list)!!
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idleUntil { main.findViewById<View>(R.id.access_all_workouts) != null }
        val allWorkouts = main.findViewById<View>(R.id.access_all_workouts)
        assertNotNull("workouts tab shows: " + dump(main.window.decorView), allWorkouts)
        assertFalse("the access-all header has no button", (allWorkouts!!.parent as View).findViewById<View>(R.id.cta).isShown)

        shadowOf(app).clearNextStartedActivities()
        allWorkouts!!.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SingleFragmentActivity::class.java.name, next?.component?.className)
        assertEquals(StandaloneWorkoutsListFragment::class.java.name, next.getStringExtra("SingleFragmentActivity.fragmentName"))
    }

    /**
     * The tab's guided section shows the synced video workout (a card of its own layout) under the section's title; a tap
     * opens its detail. The tab's first card, the suggested workout, shows its title and duration.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured at their drawn widths: the suggested card's tags and level
    fun guidedSectionShowsVideoWorkoutThatOpensItsDetail() {
        val main = start(MainActivity.createIntent(app, ResultsNavigationItem.WORKOUTS, false)) as MainActivity
        (main.binding.navigation.getChildAt(0) as ViewGroup).getChildAt(ResultsNavigationItem.WORKOUTS.id).performClick()
        idleUntil { "Morning flow" in texts(main) }
        assertTrue(dump(main.window.decorView), texts(main).containsAll(listOf("Morning flow", "Follow along")))
        // The card is laid out at a share of the screen's width and a bounded height, its title in it
        val card = main.findViewById<View>(R.id.workouts_tab_video_sliding_card).findViewById<RecyclerView>(R.id.slidingCardsList).getChildAt(0)
        val title = card.findViewById<TextView>(R.id.video_item_title)
        assertTrue(dump(card), card.width > 0 && card.height in 1..main.window.decorView.height && title.width > 0 && title.text == "Morning flow")
        // The section's title lies above its cards
        val sectionTitle = main.findViewById<View>(R.id.workouts_tab_video_compact_view).findViewById<View>(R.id.title)
        assertTrue("title at ${windowTop(sectionTitle)}, cards at ${windowTop(card)}", windowTop(sectionTitle) + sectionTitle.height <= windowTop(card))
        // The suggested workout's card shows its title and duration whole, inside the card
        val suggested = main.findViewById<View>(R.id.suggested_workout_card)
        idleUntil { suggested.findViewById<TextView>(R.id.title_text_view).text.isNotEmpty() }
        assertTrue(dump(suggested), listOf(R.id.title_text_view, R.id.primary_data_text_view_1).map { suggested.findViewById<TextView>(it) }
            .all { it.height >= it.lineHeight && windowTop(it) >= windowTop(suggested) && windowTop(it) + it.height <= windowTop(suggested) + suggested.height })
        // Its tags and level wrap inside the card
        val tags = listOf(R.id.tag1, R.id.tag2, R.id.primary_values_2_flow).map { suggested.findViewById<View>(it) }
        assertTrue("tags at x ${tags.map { it.left..it.right }} in a card 0..${suggested.width}", tags.all { it.width > 0 && it.left >= 0 && it.right <= suggested.width && it.bottom <= suggested.height })
        // Its title and tags read on the card
        val contrasts = listOf(R.id.title_text_view, R.id.tag1).map { drawnContrast(suggested.findViewById(it)) }
        assertTrue("contrasts $contrasts", contrasts.all { it >= 4.5f })

        shadowOf(app).clearNextStartedActivities()
        click(main.window.decorView, "Morning flow")
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SoldaVikDetailFragment::class.java.name, next?.getStringExtra("SingleFragmentActivity.fragmentName"))

        // The guided workouts' "see all" list: unlocked, it shows no unlock button over its rows; locked (a free
        // user's), its unlock button says what it opens
        val seeAll = start(SeeAllWorkoutListFragment.newIntent(app, PersonalizedWorkoutSection.GuidedWorkouts, false, null))
        idleUntil { "Morning flow" in texts(seeAll) }
        assertFalse(dump(seeAll.window.decorView), seeAll.findViewById<View>(R.id.membership_unlock_button).isShown)
        val locked = start(SeeAllWorkoutListFragment.newIntent(app, PersonalizedWorkoutSection.GuidedWorkouts, true, null))
        idleUntil { "Morning flow" in texts(locked) }
        assertTrue(texts(locked).toString(), app.getString(R.string.menu_menu_get_premium_title) in texts(locked))
        val row = locked.findViewById<RecyclerView>(R.id.featured_workouts_list).getChildAt(0).findViewById<View>(R.id.title)
        assertTrue("first row's title at ${windowTop(row)}", windowTop(row) + row.height <= locked.window.decorView.height)
    }

    /** The tab's featured section shows the synced featured workouts as cards of a bounded height: image, then title and subtitle. */
    @Test
    fun featuredSectionShowsWorkoutCards() {
        val main = start(MainActivity.createIntent(app, ResultsNavigationItem.WORKOUTS, false)) as MainActivity
        (main.binding.navigation.getChildAt(0) as ViewGroup).getChildAt(ResultsNavigationItem.WORKOUTS.id).performClick()
        // Scroll the tab to the featured section (the tab's items take their layouts as view types)
        val list = main.findViewById<RecyclerView>(R.id.workout_list)
        val featured = { (0 until list.adapter!!.itemCount).indexOfFirst { list.adapter!!.getItemViewType(it) == R.layout.list_item_workout_tab_featured_standalone_workout_view } }
        idleUntil { featured() >= 0 }
        list.scrollToPosition(featured())
        val cards = { main.findViewById<View>(R.id.workouts_tab_standalone_sliding_card)?.findViewById<RecyclerView>(R.id.slidingCardsList) }
        idleUntil { cards()?.getChildAt(0)?.findViewById<TextView>(R.id.title)?.text == "Full body basics" }
        val card = cards()!!.getChildAt(0)
        val (image, title, subtitle) = listOf(R.id.workoutImage, R.id.title, R.id.subtitle).map { card.findViewById<View>(it) }
        assertTrue(dump(card), card.height in 1..main.window.decorView.height && image.height > 0 && title.top >= image.bottom &&
            subtitle.top >= title.bottom && subtitle.bottom <= card.height && title.width > 0 && (subtitle as TextView).text == "Whole body")
    }

    /**
     * After a workout the tab's first item is the up-next card: its description and "Start stretching" are laid out,
     * and the button starts the synced stretching workout in the player.
     */
    @Test
    fun upNextCardStartsStretchingAfterWorkout() {
        // What the player stores for a finished workout: the row at the start, its end at the finish.
        val sessions = WorkoutSessionContentProviderManager.getInstance(app)
        ResultsSettings.getAppSettings().currentWorkoutId.set(sessions.insertNewWorkout(
            UserServiceLocator.getUserRepo3().userId(), "local-full-body", "standalone", "", System.currentTimeMillis() - 600_000L, "Full body basics", 0
        ))
        sessions.setWorkoutEnd(600_000L, 0L, false)

        val main = start(MainActivity.createIntent(app, ResultsNavigationItem.WORKOUTS, false)) as MainActivity
        (main.binding.navigation.getChildAt(0) as ViewGroup).getChildAt(ResultsNavigationItem.WORKOUTS.id).performClick()
        val button = { main.findViewById<TextView>(R.id.upnext_stretching_cta)?.takeIf { it.text == "Start stretching" && it.hasOnClickListeners() } }
        idleUntil { button() != null }
        val desc = main.findViewById<View>(R.id.upnext_desc)
        assertTrue(dump(main.window.decorView), button() != null && desc.width > 0 && button()!!.width > 0)

        shadowOf(app).clearNextStartedActivities()
        button()!!.performClick()
        val inputs = awaitStarted(app, DuringWorkoutActivity::class.java).getParcelableArrayListExtra<WorkoutInput>("extra_workout_inputs")
        assertEquals("Stretching", (inputs!![0].workoutData as StandaloneWorkoutData).standaloneWorkout.name)
    }

    /** The list of all workouts (as the tab opens it) shows the synced workouts; a tap opens that workout's detail with its exercises. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the rows' names read as drawn
    fun allWorkoutsOpenWorkoutDetail() {
        val workouts = start(StandaloneWorkoutsListFragment.createIntent(app))
        idleUntil { texts(workouts).contains("Full body basics") }
        assertTrue(dump(workouts.window.decorView), texts(workouts).containsAll(listOf("Full body basics", "Leg day")))
        // A finished workout's sticky event reaches the loaded list, which takes it and keeps showing.
        EventBus.getDefault().postSticky(TrainingDoneEvent())
        idle()
        assertNull(EventBus.getDefault().getStickyEvent(TrainingDoneEvent::class.java))
        assertTrue(texts(workouts).contains("Leg day"))

        shadowOf(app).clearNextStartedActivities()
        click(workouts.window.decorView, "Full body basics")
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SingleFragmentActivity::class.java.name, next?.component?.className)
        val detail = start(next)
        idleUntil { texts(detail).contains("Three exercises for the whole body.") }
        assertTrue(dump(detail.window.decorView), texts(detail).containsAll(listOf("Full body basics", "Three exercises for the whole body.", "12 Squat")))
        assertEquals(app.getString(R.string.start), detail.findViewById<TextView>(R.id.button_workout_detail_start).text.toString())
        // Its first opening shows a tip, which the user closes. An exercise's name reads on its row, under a play icon of
        // its own size; the header's duration and its caption stand apart.
        detail.findViewById<View>(R.id.view_onboarding_button)?.performClick()
        idle()
        val row = detail.findViewById<View>(R.id.list_item_workout_detail_container)
        val play = row.findViewById<View>(R.id.list_item_workout_detail_play_icon)
        val contrast = drawnContrast(row.findViewById(R.id.list_item_workout_detail_exercise_name))
        assertTrue("contrast $contrast, play icon ${play.width} wide in a row of ${row.width}", contrast >= 4.5f && play.width < row.width / 2)
        val (time, caption) = listOf(R.id.time, R.id.time_text).map { detail.findViewById<View>(it) }
        assertTrue("duration ends at ${time.right}, its caption starts at ${caption.left}", time.right < caption.left)
    }

    /**
     * The workouts link (job 4) on a cold start: its first step shows the workouts tab, which hands the next step on to
     * its activity, which opens the list of all workouts.
     */
    @Test
    fun workoutsLinkOpensAllWorkoutsOverWorkoutsTab() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://workouts")).setClass(app, DeepLinkActivity::class.java)
        screens += Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        val main = start(nextStarted(app, MainActivity::class.java)) as MainActivity
        val next = awaitStarted(app, SingleFragmentActivity::class.java)
        assertEquals(ResultsNavigationItem.WORKOUTS, main.currentTab)
        assertEquals(StandaloneWorkoutsListFragment::class.java.name, next.getStringExtra("SingleFragmentActivity.fragmentName"))
        val workouts = start(next)
        idleUntil { texts(workouts).contains("Full body basics") }
        assertTrue(dump(workouts.window.decorView), texts(workouts).containsAll(listOf("Full body basics", "Leg day")))
    }

    /** A workout card bound first to an item without title and subtitle, then recycled for one with both, shows both. */
    @Test
    fun recycledWorkoutCardShowsTitleAndSubtitle() {
        val adapter = BaseWorkoutAdapter().apply {
            submitItems(listOf(SlidingCardItem(1, title = "", subtitle = ""), SlidingCardItem(2, title = "Leg day", subtitle = "Lower body")))
        }
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(R.id.textTitle, R.id.textDescription).map { holder.itemView.findViewById<View>(it).visibility })
    }

    /** A workout detail's promotion footer shows the promotion's title as its headline, with its description beneath. */
    @Test
    fun workoutDetailPromotionShowsTitleAndDescription() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val workout = Locator.workoutLocator.workoutEntityStoreRepo.getWorkout("local-full-body")!!
        val adapter = StandaloneWorkoutDetailAdapter(activity, null, StandaloneWorkoutData(workout, emptyList(), emptyList()), false)
        adapter.promotions = Promotions(listOf(Promotion("Summer plan", "Eight weeks to your goal.", "https://localhost/plan", "")))
        val footer = adapter.createFooterViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_standalone_workout_footer, null))
        adapter.bindFooterViewHolder(footer)
        val shown = listOf(R.id.headline, R.id.description).map { footer.itemView.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }
        assertEquals(listOf("Summer plan", "Eight weeks to your goal."), shown.map { it.text.toString() })
    }

    /** Screens started by this test; closed afterwards, so none stays registered on the app's static buses. */
    private val screens = mutableListOf<ActivityController<out Activity>>()

    @After
    fun closeScreens() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    private fun start(intent: Intent?): androidx.fragment.app.FragmentActivity {
        assertNotNull("no activity started", intent)
        val cls = Class.forName(intent!!.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get() as androidx.fragment.app.FragmentActivity
    }
}
