package com.dradatro.android.crm.activity

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.dradatro.android.challenges.features.detail.view.awaitStarted
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.navigation.ResultsNavigationItem
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 38, CRM engagement: the CRM's "request-rating-dialog" link reaches the running main screen, whose route opens
 * AppReviewActivity; it asks Google Play's review service for a review and launches the review flow that Play answers
 * with, in the review library's own dialog activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class AppReviewJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun ratingLinkStartsPlayReviewFlow() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        val confirmation = PendingIntent.getActivity(app, 0, Intent("review"), PendingIntent.FLAG_IMMUTABLE)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE").setPackage("com.android.vending"),
            ComponentName("com.android.vending", "com.google.android.finsky.inappreviewservice.InAppReviewService"),
            PlayReviewService(confirmation)
        )
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val mainController = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val main = mainController.get()
        settle { main.findTabFragment(ResultsNavigationItem.defaultItem().value)?.isAdded == true }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("${app.packageName}://request-rating-dialog"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        Robolectric.buildActivity(DeepLinkActivity::class.java, link.setClassName(app, DeepLinkActivity::class.java.name)).setup()
        mainController.newIntent(nextStarted(app, MainActivity::class.java))
        Robolectric.buildActivity(AppReviewActivity::class.java, nextStarted(app, AppReviewActivity::class.java)).setup()

        val flow = awaitStarted(app, PlayCoreDialogWrapperActivity::class.java)
        assertEquals(confirmation, flow.getParcelableExtra<PendingIntent>("confirmation_intent"))
    }

    /**
     * Stands in for the Play Store's in-app review service (not on this device): answers a review request (its binder
     * protocol: package, versions, callback) with the confirmation intent of a review.
     */
    private class PlayReviewService(private val confirmation: PendingIntent) : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            data.enforceInterface("com.google.android.play.core.inappreview.protocol.IInAppReviewService")
            data.readString()
            if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data)
            val answer = Parcel.obtain()
            answer.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback")
            answer.writeInt(1)
            Bundle().apply { putParcelable("confirmation_intent", confirmation) }.writeToParcel(answer, 0)
            data.readStrongBinder().transact(2, answer, null, IBinder.FLAG_ONEWAY)
            answer.recycle()
            return true
        }
    }
}
