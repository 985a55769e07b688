package app.clicks

import android.app.Activity
import android.view.View
import com.dradatro.android.common.ui.layout.DradatroAlertDialog
import com.dradatro.android.followers.connectionprofile.view.FollowersCountButtonView
import com.dradatro.android.followers.data.ConnectionManagementTab
import com.dradatro.android.results.lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The shared click listener's kinds: a profile's followers count opens the connection management on the followers
 * tab and its following count on the following tab (of that profile's user); in the app's alert dialog only the
 * positive button confirms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DialogOrFollowersClickListenerTest {

    @Test
    fun countsOpenTheirTabAndOnlyTheDialogsPositiveButtonConfirms() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val counts = FollowersCountButtonView(activity)
        counts.setClickListeners("user-2", "profile", "Bob Runner")

        counts.followersButton.performClick()
        val followers = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectionManagementTab.FOLLOWERS, followers.getSerializableExtra("selected_tab"))
        assertEquals("user-2", followers.getStringExtra("user_guid_key"))
        assertEquals("Bob Runner", followers.getStringExtra("user_name"))
        counts.followingButton.performClick()
        val following = shadowOf(activity).nextStartedActivity
        assertEquals(ConnectionManagementTab.FOLLOWING, following.getSerializableExtra("selected_tab"))

        var confirmed = 0
        val dialogButtons = DialogOrFollowersClickListener(
            null, DradatroAlertDialog.PositiveButtonClickListener { confirmed++ }, null, null, 2
        )
        dialogButtons.onClick(View(activity).apply { id = R.id.popup_default_negative })
        assertEquals(0, confirmed)
        dialogButtons.onClick(View(activity).apply { id = R.id.popup_default_positive })
        assertEquals(1, confirmed)
    }
}
