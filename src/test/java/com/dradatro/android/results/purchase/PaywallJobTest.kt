package com.dradatro.android.results.purchase

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dradatro.android.billing.BillingStore
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.bookmarkedworkouts.usecase.BookmarkWorkoutUseCase
import com.dradatro.android.results.features.workoutlist.domain.WorkoutListWorkoutType
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.purchase.ui.PremiumPurchaseActivity
import com.dradatro.android.user2.UserServiceLocator
import com.lorvidex.mobile.sso.token.TokenSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Job 39, premium paywall: a free user who bookmarks a second workout is sent to the paywall; without the Play
 * Store (GoldUtils.isPlayStoreInstalled, kept in force) the billing inventory yields no prices, so the paywall
 * shows its "get premium" fallback; buying goes to the web checkout, and the user stays free: bookmarking stays locked.
 * Users under 16 get the minimum-age explanation instead of a purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PaywallJobTest {

    /** Idles the main looper until [done] holds (background work posts back to it), at most 20 s. */
    private fun settleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs a suspending call that hops onto the main dispatcher, idling the main looper meanwhile. */
    private fun <T> onMain(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.Unconfined).async { block() }
        val end = System.currentTimeMillis() + 20_000
        while (!call.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { withTimeout(1_000) { call.await() } }
    }

    private var bookmarked = false

    private fun bookmark(id: String) = onMain { BookmarkWorkoutUseCase().invoke(id, WorkoutListWorkoutType.WORKOUT) }

    /** Logs a free user of the given age in, as the login job leaves it: an active user row with its properties. */
    private fun logInFreeUser(age: Int) {
        val user = UserServiceLocator.getUserRepo()
        runBlocking {
            UserServiceLocator.userLocalDataSource.insertUser("42") {
                user.birthdate.set(Calendar.getInstance().apply { add(Calendar.YEAR, -age); add(Calendar.DAY_OF_YEAR, -1) })
            }
        }
        assertFalse(user.isGoldUser())
    }

    private fun openPaywall(paywallIntent: Intent): PremiumPurchaseActivity {
        assertEquals(PremiumPurchaseActivity::class.java.name, paywallIntent.component!!.className)
        val paywall = Robolectric.buildActivity(PremiumPurchaseActivity::class.java, paywallIntent).setup().get()
        // the billing inventory loads in the background; its outcome replaces the loader
        settleUntil { paywall.findViewById<View>(R.id.progress_bar).visibility == View.GONE }
        assertTrue(paywall.supportFragmentManager.findFragmentById(R.id.container) is PaywallFragment)
        return paywall
    }

    /** The app's singletons outlive a test in this JVM: drop the bookmarks, log the user out again and drop the stored tokens. */
    @After
    fun cleanUp() {
        if (bookmarked) {
            val repo = Locator.bookmarkedWorkoutsLocator.bookmarkedWorkoutsRepo
            onMain { repo.unbookmark("w1") }
        }
        runBlocking { UserServiceLocator.getUserRepo().clearUserData(forceClear = true) }
    }

    @Test
    fun freeUserOpensPaywallBuysWithoutStoreAndStaysLocked() {
        logInFreeUser(age = 30)
        assertTrue(bookmark("w1") is BookmarkWorkoutUseCase.Result.Success)
        bookmarked = true
        val locked = bookmark("w2")
        assertTrue(locked is BookmarkWorkoutUseCase.Result.ShowPremiumPaywall)
        // the bookmarks tab hands its activity to the paywall use case
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (locked as BookmarkWorkoutUseCase.Result.ShowPremiumPaywall).paywallUseCase.showPaywall(host)
        val paywall = openPaywall(shadowOf(host).nextStartedActivity)

        // no store, no products: the price items stay hidden and the CTA offers the one-year premium
        for (item in listOf(R.id.yearly_price_item, R.id.lifetime_price_item, R.id.monthly_price_item)) {
            assertEquals(View.GONE, paywall.findViewById<View>(item).visibility)
        }
        val cta = paywall.findViewById<TextView>(R.id.purchase_button)
        assertEquals(paywall.getString(R.string.gold_get_premium_now_cta), cta.text.toString())

        cta.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val checkout = shadowOf(paywall).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, checkout.action)
        assertTrue(checkout.dataString, checkout.dataString!!.startsWith("https://www.shop.example/checkout/adidastraining"))

        // nothing was paid: the user stays free, no purchase is stored, and bookmarking stays locked
        assertFalse(UserServiceLocator.getUserRepo().isGoldUser())
        assertNull(BillingStore.getInstance(paywall).getPurchasedToken("com.dradatro.android.results.lite.gold_1year_standard_rtpt3"))
        assertTrue(bookmark("w3") is BookmarkWorkoutUseCase.Result.ShowPremiumPaywall)
    }

    @Test
    fun webCheckoutCarriesTheUsersAccessToken() {
        logInFreeUser(age = 30)
        UserServiceLocator.getUserRepo().tokenSet.set(TokenSet("k9+Qz/w=", "r1", 3600L, "bearer", System.currentTimeMillis()))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val paywall = openPaywall(PremiumPurchaseActivity.createIntent(host, PaywallTracking.UiSource.STATISTICS))
        paywall.findViewById<View>(R.id.purchase_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val checkout = Uri.parse(shadowOf(paywall).nextStartedActivity.dataString)
        assertEquals("k9+Qz/w=", checkout.getQueryParameter("access_token"))
        assertEquals("results.lite", checkout.getQueryParameter("utm_source"))
    }

    @Test
    fun userUnderSixteenGetsExplanationAndNoCheckout() {
        logInFreeUser(age = 15)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val paywall = openPaywall(PremiumPurchaseActivity.createIntent(host, PaywallTracking.UiSource.STATISTICS))
        paywall.findViewById<View>(R.id.purchase_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(
            paywall.getString(R.string.paywall_error_min_age_not_fulfilled, 16),
            dialog.findViewById<TextView>(android.R.id.message).text.toString()
        )
        assertNull(shadowOf(paywall).nextStartedActivity)
        assertFalse(UserServiceLocator.getUserRepo().isGoldUser())
    }
}
