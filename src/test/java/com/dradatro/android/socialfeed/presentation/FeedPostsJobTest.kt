package com.dradatro.android.socialfeed.presentation

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.startup.InitializationProvider
import com.dradatro.android.activitydetails.ui.ActivityDetailsActivity
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.clickCompose
import com.dradatro.android.results.features.composeRoots
import com.dradatro.android.results.features.drawn
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.socialfeed.feeditems.feedshare.details.FeedShareActivity
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostActivity
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.model.post.RunSession
import com.dradatro.android.socialfeed.presentation.viewmodel.SocialFeedState
import com.dradatro.android.socialinteractions.features.commentslist.view.CommentsActivity
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.UUID
import kotlinx.coroutines.runBlocking
import localbackend.ContentStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Job 25, feed posts: the feed tab's composer item opens the message post composer; the published post is kept by the
 * backend and listed in the refreshed feed; a comment sent from the post's comment bar shows under the post, and the
 * post's comments screen lists it; the post's detail screen shows it, and its likes sheet lists the user. A followed
 * user's uploaded activity shows in the feed; a tap opens its details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FeedPostsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the composer's colours as drawn
    fun composedPostIsListedAndCommented() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val (main, feed) = openFeed(app)
        settle { feed.viewModel.state.value is SocialFeedState.Success }

        // The toolbar's composer item; the composer publishes the typed post and reports it back to the feed.
        feed.binding.toolbar.menu.performIdentifierAction(R.id.menu_social_feed_feed_share_composer, 0)
        val request = nextStarted(app, ComposeMessagePostActivity::class.java)
        val composer = Robolectric.buildActivity(ComposeMessagePostActivity::class.java, request).setup().get()
        settle { composeNodes(composer).any { it.config.contains(SemanticsActions.SetText) } }
        // The composer is light and the user's name is drawn dark on it: across the name's middle, from the gap before it.
        val name = composeNodes(composer).first { it.shows("Ada Lovelace") }.boundsInWindow
        val row = drawn(composer.window.decorView)
            .let { pixels -> (name.left.toInt() - 4 until name.right.toInt()).map { Color.luminance(pixels.getPixel(it, name.center.y.toInt())) } }
        assertTrue(row.toString(), row.first() > 0.9f && row.any { it < 0.5f })
        composeNodes(composer).first { it.config.contains(SemanticsActions.SetText) }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("First run in the snow"))
        val publish = app.getString(R.string.social_feed_status_post_composer_publish_button_title)
        settle { composeNodes(composer).any { it.shows(publish) && !it.config.contains(SemanticsProperties.Disabled) } }
        clickCompose(composer, publish)
        settle { composer.isFinishing }
        shadowOf(main).receiveResult(request, shadowOf(composer).resultCode, shadowOf(composer).resultIntent)
        // The refreshed feed holds the post above the cards that were on top: the user scrolls back up.
        settle { feed.socialFeedAdapter.currentList?.any { it is FeedShare } == true }
        feed.binding.socialFeedList.scrollToPosition(0)
        settle { "First run in the snow" in texts(main) }

        // A comment from the post's comment bar.
        feed.binding.socialFeedList.findViewById<View>(R.id.commentButtonInlay).performClick()
        settle { feed.binding.commentInputBar.isShown }
        val input = feed.binding.commentInputBar.findViewById<RtInputField>(R.id.commentInputField)
        input.editText!!.setText("Looks cold!")
        input.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        settle { !feed.binding.commentInputBar.isShown && "Looks cold!" in texts(main) }
        // Under the post, the comment's author and its time stand apart.
        val author = feed.binding.socialFeedList.findViewById<View>(R.id.commentUsername)
        assertTrue("author ends at ${author.right}", author.right < feed.binding.socialFeedList.findViewById<View>(R.id.commentTimestamp).left)

        // A like of the post.
        feed.binding.socialFeedList.findViewById<LikeButton>(R.id.likeButton).binding.likeButton.performClick()
        settle { app.getString(R.string.social_interactions_like_fallback_one_like) in texts(main) }

        // The post's comments screen lists it.
        feed.binding.socialFeedList.findViewById<View>(R.id.viewAllCommentsCTA).performClick()
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, nextStarted(app, CommentsActivity::class.java)).setup().get()
        settle { "Looks cold!" in texts(comments) }
        assertTrue(texts(comments).toString(), "Ada Lovelace" in texts(comments))

        // A tap on the post opens its detail screen; its likes open the likes sheet, which lists the user.
        feed.binding.socialFeedList.findViewById<View>(R.id.clickableFeedShareContainer).performClick()
        val post = Robolectric.buildActivity(FeedShareActivity::class.java, awaitStarted(app, FeedShareActivity::class.java)).setup().get()
        settle { "First run in the snow" in texts(post) }
        post.findViewById<View>(R.id.likesView).performClick()
        settle { ShadowDialog.getLatestDialog()?.let { "Ada Lovelace" in textsOf(it.window!!.decorView) } == true }
    }

    @Test
    fun followedUsersActivityOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        // Robolectric creates no manifest providers: androidx.startup's (ActivityDetailsInitializer) is created here.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // Grace, whom the user follows, has just uploaded a run (kept as the sample sync keeps it): the feed's newest item.
        val backend = StartApplication.backend
        val grace = backend.store.register(
            "grace-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", "Grace"); addProperty("lastName", "Hopper") }
        )
        backend.content.socialConnections.add(ContentStore.SocialConnection(UserServiceLocator.getUserRepo3().guid(), grace.guid, "following"))
        val start = System.currentTimeMillis() - 1_800_000L
        backend.content.samples.add(JsonParser.parseString("""{"id": "${UUID.randomUUID()}", "type": "run_session",
            "attributes": {"sport_type_id": 1, "start_time": $start, "end_time": ${start + 1_800_000L}, "start_time_timezone_offset": 0,
              "end_time_timezone_offset": 0, "duration": 1800000, "distance": 5000, "duration_per_km": 360000, "calories": 320,
              "pause_duration": 0, "notes": "Loop by the river", "updated_at": ${System.currentTimeMillis()}},
            "relationships": {"user": {"data": {"id": "${grace.id}", "type": "user"}}}}""").asJsonObject)

        val (main, feed) = openFeed(app)
        // The newest run of the feed, below the cards on top: the user scrolls to it.
        settle { feed.socialFeedAdapter.currentList?.any { it is RunSession } == true }
        feed.binding.socialFeedList.scrollToPosition(feed.socialFeedAdapter.currentList!!.indexOfFirst { it is RunSession })
        settle { "Loop by the river" in texts(main) }
        assertTrue(texts(main).toString(), "Grace Hopper" in texts(main))

        // A tap on the activity opens its details, with Grace's values.
        feed.binding.socialFeedList.findViewById<View>(R.id.clickableRunSessionContainer).performClick()
        val details = Robolectric.buildActivity(ActivityDetailsActivity::class.java, awaitStarted(app, ActivityDetailsActivity::class.java))
            .setup().get()
        settle { "Loop by the river" in texts(details) }
        assertTrue(texts(details).toString(), texts(details).containsAll(listOf("Grace Hopper", "00:30:00")))
    }

    /** The app's start, then a tap on the feed's tab. */
    private fun openFeed(app: Application): Pair<MainActivity, SocialFeedFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isVisible == true }
        return main to main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value) as SocialFeedFragment
    }

    private fun composeNodes(activity: Activity): List<SemanticsNode> =
        composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } == true
}
