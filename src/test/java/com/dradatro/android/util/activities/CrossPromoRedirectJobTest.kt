package com.dradatro.android.util.activities

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.GridView
import androidx.preference.PreferenceFragmentCompat
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.activities.SettingsActivity
import com.dradatro.android.results.logInReturningUser
import com.dradatro.android.results.nextStarted
import com.dradatro.android.results.rowWithText
import com.dradatro.android.results.settle
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.runBlocking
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

/**
 * Job 44, web redirects: the settings' "More apps" lists the maker's other apps; a tap opens the app's web link through
 * the invisible WebViewRedirectActivity, which loads it and, when the web redirects to the Play Store, hands the store
 * link to the store app and closes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class CrossPromoRedirectJobTest {

    @After
    fun logOut() = runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }

    @Test
    fun moreAppsOpensRedirectThatHandsStoreLinkOn() {
        val app = RuntimeEnvironment.getApplication()
        logInReturningUser(app)
        // The settings' root screen (where the More tab's settings screens go up to).
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, Intent(app, SettingsActivity::class.java)).setup().get()
        // The user scrolls down to it.
        val root = settings.supportFragmentManager.findFragmentByTag("f") as PreferenceFragmentCompat
        root.scrollToPreference(app.getString(com.dradatro.android.common.R.string.pref_key_more_apps))
        settle { rowWithText(settings.window.decorView, "More apps") != null }
        rowWithText(settings.window.decorView, "More apps")!!.performClick()

        val promo = Robolectric.buildActivity(DradatroEmptyFragmentActivity::class.java, nextStarted(app, DradatroEmptyFragmentActivity::class.java)).setup().get()
        val apps = promo.findViewById<GridView>(com.dradatro.android.results.lite.R.id.fragment_cross_promo_gridview)!!
        settle { apps.childCount > 0 }
        apps.performItemClick(apps.getChildAt(0), 0, apps.adapter.getItemId(0))

        val redirect = nextStarted(app, WebViewRedirectActivity::class.java)
        val url = redirect.getStringExtra(WebViewRedirectActivity.REDIRECT_URL)!!
        assertTrue(url, url.contains("apps/android/"))
        val activity = Robolectric.buildActivity(WebViewRedirectActivity::class.java, redirect).setup().get()
        val web = webView(activity.window.decorView)!!
        assertEquals(View.INVISIBLE, web.visibility)
        assertEquals(url, shadowOf(web).lastLoadedUrl)

        // The web answers with a redirect to the store listing, which the device's store app takes.
        val storeApp = ComponentName("com.android.vending", "com.android.vending.Store")
        shadowOf(app.packageManager).addActivityIfNotPresent(storeApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(storeApp, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("https") })
        val store = "https://play.google.com/store/apps/details?id=com.dradatro.android"
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, store)
        val view = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(store, view.dataString)
        assertEquals("com.android.vending", view.`package`)
        assertTrue(activity.isFinishing)
    }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }
}
