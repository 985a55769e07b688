package com.dradatro.android.crm.activity

import android.content.Intent
import android.net.Uri
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 38, CRM engagement: the CRM's "request-rating-dialog" link reaches the running main screen, whose route opens
 * AppReviewActivity; it asks Google Play for the in-app review flow. This device has no Play Store, so Play answers
 * that the review is not available and the screen closes at once, leaving the user where they were.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AppReviewJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun ratingLinkOpensReviewWhichClosesWithoutPlayStore() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // No Play Store here: binding to its review service fails, as on a device without it (Robolectric's device
        // otherwise takes a binding to any service and never connects it).
        shadowOf(app).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE")
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://request-rating-dialog"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))
        val open = nextStarted(app, AppReviewActivity::class.java)

        val review = Robolectric.buildActivity(AppReviewActivity::class.java, open).setup().get()
        settle { review.isFinishing }
    }
}
