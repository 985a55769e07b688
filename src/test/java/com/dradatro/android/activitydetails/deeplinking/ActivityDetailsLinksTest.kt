package com.dradatro.android.activitydetails.deeplinking

import android.net.Uri
import com.dradatro.android.deeplinking.engine.AppNavigationProvider
import com.dradatro.android.deeplinking.engine.DeepLinkCallbacks
import com.dradatro.android.deeplinking.engine.DeepLinkEngine
import com.dradatro.android.deeplinking.engine.data.DeepLinkMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The activity links of a like and of a comment (as a notification's web link carries them) open the activity's details. */
@RunWith(RobolectricTestRunner::class)
class ActivityDetailsLinksTest {

    @Test
    fun likeAndCommentLinksOpenTheActivityDetails() {
        val app = RuntimeEnvironment.getApplication()
        val handled = mutableListOf<String>()
        val callbacks = object : DeepLinkCallbacks {
            override fun onDeepLinkReceived(oldDeepLinkUri: Uri, newDeepLinkUri: Uri) = false
            override fun onDeepLinkHandled(uri: Uri, method: DeepLinkMethod, isNewIntent: Boolean) {
                assertTrue(uri.toString(), isNewIntent)
                handled += (AppNavigationProvider.getInstance().navigationSteps.single() as GoToActivityDetailsStep).runSessionId
                AppNavigationProvider.getInstance().navigationSteps.clear()
            }
        }
        for (link in listOf("sport-activities/a1/likes?like_id=l&user_id=u", "sport-activities/a2/comments?user_id=u&comment_id=c")) {
            DeepLinkEngine.getInstance().dispatchDeepLink(Uri.parse("https://www.sport.example/$link"), arrayOf(),
                app.packageName, arrayOf(ActivityDetailsDeepLinkHandler(app)), callbacks)
        }
        assertEquals(listOf("a1", "a2"), handled)
    }
}
