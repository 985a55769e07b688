package com.dradatro.android.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.dradatro.android.results.MainActivity
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.facebook.internal.FacebookInitProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** The login screen's steps as a user takes them from the launcher; the job tests that need a user logged in after the start share them. */

private val app get() = RuntimeEnvironment.getApplication()

/**
 * A user that signed up before, logged in from the launcher through the login screen's email form; returns the
 * activity that the login opens next (the app's first activity, or a step of the login flow before it).
 */
internal fun logInThroughTheScreens(): Intent {
    logInByEmail(registeredUser("Secret#123"), "Secret#123")
    return waitFor("the screen after the login") { shadowOf(app).nextStartedActivity }
}

/** A user that signed up before (through the app's login request, as the registration sends it). */
internal fun registeredUser(password: String): String {
    val email = "grace-${UUID.randomUUID()}@example.com"
    assertEquals(false, localbackend.login(email, password, register = true).failed)
    return email
}

/** From the start (or the login screen given): "Log in", the email login entry, the email and password typed, the login button. */
internal fun logInByEmail(email: String, password: String, login: Activity = startLoginScreen()): Activity {
    click(login.findViewById(R.id.startJourneyLoginButton))
    click(waitFor("the email login entry") { login.window.decorView.findViewWithTag<View>("EmailLogin")?.takeIf { it.isShown } })
    waitFor("the login form") { login.findViewById<View>(R.id.loginButton)?.takeIf { it.isShown } }
    type(login, R.id.email, email)
    type(login, R.id.password, password)
    click(login.findViewById(R.id.loginButton))
    return login
}

/** Starts the launcher, which hands on to the login screen, and waits for its first choice. */
internal fun startLoginScreen(): Activity {
    val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
    Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    settle()
    return loginScreen(shadowOf(app).nextStartedActivity)
}

/** Builds the login screen that [intent] opens, and waits for its first choice. */
internal fun loginScreen(intent: Intent): Activity {
    assertEquals(LoginActivity::class.java.name, intent.component?.className)
    // Android creates the manifest's content providers at the process start, Robolectric does not: the Facebook SDK
    // that the login providers prepare starts from its provider
    Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    waitFor("the start choice") { login.findViewById<View>(R.id.startJourneyButton).takeIf { it.isShown } }
    // the automatic sign-in chain (io thread) shows the start choice again when it ends: a tap must come after it
    waitFor("the automatic sign-in to end") { LoginScope.viewModel?.takeIf { !it.loginInProgress } }
    // the provider entries take taps from 1.5 s after the device's boot on (SingleClickListener on elapsed realtime)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return login
}

internal fun type(activity: Activity, id: Int, text: String) {
    activity.findViewById<RtInputField>(id).editText!!.setText(text)
    settle()
}

internal fun click(view: View) {
    assertTrue("$view is not shown", view.isShown)
    view.performClick()
    settle()
}

internal fun settle(millis: Long = 300) {
    val end = System.currentTimeMillis() + millis
    do {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    } while (System.currentTimeMillis() < end)
}

internal fun <T> waitFor(what: String, timeoutMillis: Long = 30000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMillis
    while (System.currentTimeMillis() < end) {
        value()?.let { return it }
        settle(50)
    }
    return value() ?: throw AssertionError("timed out waiting for $what")
}

