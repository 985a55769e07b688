package com.dradatro.android.friends

import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.dradatro.android.results.activities.SingleFragmentActivity
import com.dradatro.android.friends.view.FindFriendsActivity
import com.dradatro.android.friends.view.FriendOverviewActivity
import com.dradatro.android.friends.view.FriendSuggestionsActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.activities.SettingsActivity
import com.dradatro.android.results.settle
import com.dradatro.android.results.textsOf
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.gson.JsonObject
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
import java.util.UUID

/**
 * Job 27, friends (legacy): from the settings' profile the user opens the friends management, which lists a friend
 * request another user sent; accepting it makes the two friends at the backend, and the overview lists the new friend.
 * From the overview the user goes on to the friend suggestions and to the search for friends, which finds users by name.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class FriendsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun friendsOverviewLeftBeforeItsPresenterArrives() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // The presenter comes with the screen's start; the user leaves before that.
        Robolectric.buildActivity(FriendOverviewActivity::class.java, Intent(app, FriendOverviewActivity::class.java))
            .create().destroy()
    }

    @Test
    fun acceptFriendRequestFromFriendsManagement() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val backend = StartApplication.backend
        val linus = backend.store.register(
            "linus-${UUID.randomUUID()}@example.com", "Secret#123",
            JsonObject().apply { addProperty("firstName", "Linus"); addProperty("lastName", "Pauling") }
        )
        val request = ContentStore.Friendship(linus.id.toString(), UserServiceLocator.getUserRepo3().userId().toString(), "pending")
        backend.content.friendships.add(request)

        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
            .setup().get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }
        (main.binding.navigation.getChildAt(0) as BottomNavigationMenuView).getChildAt(ResultsNavigationItem.MORE.id).performClick()
        val voiceCoach = main.getString(R.string.settings_voice_coach)
        settle { rowWithText(main.window.decorView, voiceCoach) != null }
        rowWithText(main.window.decorView, voiceCoach)!!.performClick()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, nextStarted(app, SettingsActivity::class.java)).setup().get()
        shadowOf(settings).clickMenuItem(android.R.id.home)
        settle { rowWithText(settings.window.decorView, "Profile") != null }
        rowWithText(settings.window.decorView, "Profile")!!.performClick()
        val profile = Robolectric.buildActivity(SingleFragmentActivity::class.java, nextStarted(app, SingleFragmentActivity::class.java))
            .setup().get()
        settle { profile.findViewById<View>(R.id.userProfileFriends)?.isShown == true }
        profile.findViewById<View>(R.id.userProfileFriends)!!.performClick()

        val friends = Robolectric.buildActivity(FriendOverviewActivity::class.java, nextStarted(app, FriendOverviewActivity::class.java))
            .setup().get()
        try {
            settle { friends.findViewById<View>(R.id.itemRequestAccept)?.isShown == true }
        } catch (e: AssertionError) {
            throw AssertionError("no request in " + textsOf(friends.window.decorView), e)
        }
        assertEquals(listOf("Linus Pauling"), textsOf(friends.window.decorView).filter { it == "Linus Pauling" })
        friends.findViewById<View>(R.id.itemRequestAccept)!!.performClick()

        settle { request.status == "accepted" }
        // The overview now lists Linus among the friends (a friend row, no request row).
        settle { friends.findViewById<View>(R.id.itemFriendName)?.isShown == true }
        assertEquals("Linus Pauling", friends.findViewById<TextView>(R.id.itemFriendName)!!.text.toString())
        assertEquals(null, friends.findViewById<View>(R.id.itemRequestAccept)?.takeIf { it.isShown })

        // The Facebook row opens the friend suggestions; the toolbar's menu opens the search for friends.
        friends.findViewById<View>(R.id.connectFacebook)!!.performClick()
        val suggestions = Robolectric.buildActivity(FriendSuggestionsActivity::class.java, nextStarted(app, FriendSuggestionsActivity::class.java))
            .setup().get()
        assertEquals(app.getString(R.string.find_more_friends), suggestions.title.toString())
        val menu = friends.findViewById<Toolbar>(R.id.friendOverviewToolbar)!!.menu
        menu.performIdentifierAction(menu.getItem(0).itemId, 0)
        val search = Robolectric.buildActivity(FindFriendsActivity::class.java, nextStarted(app, FindFriendsActivity::class.java)).setup().get()
        val input = search.findViewById<TextView>(R.id.findFriendsInput)!!
        assertTrue(input.isShown)

        // The search finds a user by name; a name that no user has shows the empty result.
        input.text = "pauling"
        try {
            settle { rowWithText(search.window.decorView, "Linus Pauling") != null }
        } catch (e: AssertionError) {
            throw AssertionError("no Linus in " + textsOf(search.window.decorView), e)
        }
        // The keyboard's search action saves the term; with the field cleared, the history lists it.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        input.text = ""
        settle { "pauling" in texts(search.findViewById<View>(R.id.searchHistoryList)) }
        input.text = "nobody-${UUID.randomUUID()}"
        settle { search.findViewById<TextView>(R.id.findFriendsError).let { it.isShown && it.text.toString() == app.getString(R.string.no_results) } }
    }
}
