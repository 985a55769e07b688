package com.dradatro.android.records

import android.content.Intent
import android.net.Uri
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.click
import com.dradatro.android.results.features.texts
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.features.socialprofile.view.SocialProfileActivity
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Job 29, records: the link to the user's own profile, opened in the app as the inbox opens its links (open_via=push),
 * opens the social profile over the main screen; its records tab shows the records card, which for a free user (the
 * backend's social profile: not premium) offers premium instead of the records, and the tap on it opens the paywall.
 * The badges card beside it shows its empty state: the user has earned no badges (the backend's achievements).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class RecordsJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun ownRecordsTabOffersPremium() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val guid = UserServiceLocator.getUserRepo3().guid.invoke()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://user/$guid?open_via=push")).setClass(app, DeepLinkActivity::class.java)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup()
        Robolectric.buildActivity(MainActivity::class.java, awaitStarted(app, MainActivity::class.java)).setup()

        val profile = Robolectric.buildActivity(SocialProfileActivity::class.java, awaitStarted(app, SocialProfileActivity::class.java))
            .setup().get()
        val tabs = profile.findViewById<TabLayout>(R.id.profileTabLayout)
        val recordsTab = app.getString(R.string.records_all_records_title)
        settle { (0 until tabs.tabCount).any { tabs.getTabAt(it)!!.text == recordsTab } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == recordsTab }.select()

        val title = app.getString(R.string.records_non_premium_empty_state_title)
        settle { title in texts(profile) }
        settle { app.getString(R.string.achievements_badges_empty_state_training_app_description) in texts(profile) }
        click(profile.window.decorView, app.getString(R.string.records_non_premium_empty_state_button))
        awaitStarted(app, PremiumPurchaseActivity::class.java)
    }
}
