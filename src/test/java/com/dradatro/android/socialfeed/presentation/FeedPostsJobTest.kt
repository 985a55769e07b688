package com.dradatro.android.socialfeed.presentation

import android.app.Activity
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.clickCompose
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.socialfeed.features.messagepost.presentation.ComposeMessagePostActivity
import com.dradatro.android.socialfeed.model.post.FeedShare
import com.dradatro.android.socialfeed.presentation.viewmodel.SocialFeedState
import com.dradatro.android.socialinteractions.features.commentslist.view.CommentsActivity
import com.dradatro.android.socialinteractions.features.interactionbuttons.LikeButton
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 25, feed posts: the feed tab's composer item opens the message post composer; the published post is kept by the
 * backend and listed in the refreshed feed; a comment sent from the post's comment bar shows under the post, and the
 * post's comments screen lists it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FeedPostsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun composedPostIsListedAndCommented() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.NEWS_FEED.id).performClick()
        settle { main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value)?.isVisible == true }
        val feed = main.findTabFragment(ResultsNavigationItem.NEWS_FEED.value) as SocialFeedFragment
        settle { feed.viewModel.state.value is SocialFeedState.Success }

        // The toolbar's composer item; the composer publishes the typed post and reports it back to the feed.
        feed.binding.toolbar.menu.performIdentifierAction(R.id.menu_social_feed_feed_share_composer, 0)
        val request = nextStarted(app, ComposeMessagePostActivity::class.java)
        val composer = Robolectric.buildActivity(ComposeMessagePostActivity::class.java, request).setup().get()
        settle { composeNodes(composer).any { it.config.contains(SemanticsActions.SetText) } }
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

        // A like of the post.
        feed.binding.socialFeedList.findViewById<LikeButton>(R.id.likeButton).binding.likeButton.performClick()
        settle { app.getString(R.string.social_interactions_like_fallback_one_like) in texts(main) }

        // The post's comments screen lists it.
        feed.binding.socialFeedList.findViewById<View>(R.id.viewAllCommentsCTA).performClick()
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, nextStarted(app, CommentsActivity::class.java)).setup().get()
        settle { "Looks cold!" in texts(comments) }
        assertTrue(texts(comments).toString(), "Ada Lovelace" in texts(comments))
    }

    private fun composeNodes(activity: Activity): List<SemanticsNode> =
        roots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.shows(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.equals(text, true) } == true
}
