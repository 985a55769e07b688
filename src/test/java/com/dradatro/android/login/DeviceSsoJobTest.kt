package com.dradatro.android.login

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.appstart.config.AppStartConfig
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.StartApplication
import com.dradatro.android.user2.UserServiceLocator
import com.facebook.internal.FacebookInitProvider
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
import java.time.Duration
import java.util.UUID

/**
 * Job 6, device single sign-on: another of the maker's apps on the device logged a user in and left that account in
 * the device's AccountManager (Robolectric's); the login screen's automatic sign-in logs the user in with it, without
 * a form, and the app opens its first activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class DeviceSsoJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun accountOfAnotherAppOnTheDeviceLogsTheUserIn() {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
        val email = "sso-${UUID.randomUUID()}@example.com"
        addAccountOfAnotherApp(localbackend.login(email, "Secret#123", register = true).result as LoginV2Response)

        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val login = startedActivity()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()

        val first = startedActivity()
        assertEquals(AppStartConfig.from(app).getFirstActivityClass().name, first.component?.className)
        val userRepo = UserServiceLocator.getUserRepo3()
        assertTrue(userRepo.loggedIn())
        assertEquals(email, userRepo.email())
    }

    @After
    fun logOut() {
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    /** The account as the other app's DeviceAccountDataSource stores it for the backend's (non-JWT) tokens. */
    private fun addAccountOfAnotherApp(response: LoginV2Response) {
        val me = response.me
        val data = Bundle()
        mapOf(
            "user_id" to me.id.toString(), "uidt" to me.uidt, "first_name" to me.firstName, "last_name" to me.lastName,
            "email" to me.email, "environment" to WebserviceUtils.getWebserviceHost(), "login_type" to "email",
            "token_type" to response.tokenType, "account_version" to "1", "expires_in" to response.expiresIn.toString(),
            "token_received_at" to System.currentTimeMillis().toString()
        ).forEach { (key, value) -> value?.let { data.putString(key, it) } }
        val accountManager = AccountManager.get(app)
        val account = Account(me.email, "com.dradatro.oauth2")
        assertTrue(accountManager.addAccountExplicitly(account, null, data))
        accountManager.setAuthToken(account, "dradatro", response.accessToken)
        accountManager.setAuthToken(account, "refresh_token", response.refreshToken)
    }

    private fun startedActivity(): Intent {
        val end = System.currentTimeMillis() + 30000
        while (System.currentTimeMillis() < end) {
            shadowOf(app).nextStartedActivity?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        throw AssertionError("no activity started")
    }
}
