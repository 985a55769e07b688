package com.dradatro.android.appstart.missingdata

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.model.UserAuthenticationService
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.features.idle
import com.dradatro.android.results.features.idleUntil
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.components.inputfield.RtInputField
import com.dradatro.android.ui.picker.dialog.SimpleDatePickerDialog
import com.dradatro.android.user2.UserServiceLocator
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import localbackend.login
import localbackend.newEmail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Job 7 in job 2's background checks: a logged-in user whose birth date the backend marks as estimated is asked for it
 * when the app starts (`CciFlowKt.handleMissingData`, `MissingDataActivity` with the registration form); the date given
 * reaches the backend's user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class MissingDataJobTest {

    private val app = RuntimeEnvironment.getApplication()

    private val screens = mutableListOf<ActivityController<out Activity>>()

    @Before
    @After
    fun closeScreensAndLogOut() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        runBlocking { UserServiceLocator.getUserRepo3().clearUserData(forceClear = true) }
    }

    @Test
    fun startAsksForTheMissingBirthDateAndUploadsIt() {
        val email = newEmail()
        login(email, "Secret#123", register = true)
        val stored = StartApplication.backend.store.findByEmail(email)
        // the backend marks the account's birth date as estimated (as after a social sign-up that gave none)
        synchronized(stored) { stored.data.addProperty("birthdayEstimated", true) }
        val response = login(email, "Secret#123").result as LoginV2Response
        UserAuthenticationService(app, UserServiceLocator).handleResponse(response, 1, UserServiceLocator.getUserRepo3())

        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        var asked: Intent? = null
        waitUntil {
            asked = asked ?: generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className == MissingDataActivity::class.java.name }
            asked != null
        }
        assertNotNull("the start did not ask for the missing data", asked)
        val screen = start(asked!!)
        // the form shows the account's data once the screen's own birth date check has ended
        waitUntil { screen.findViewById<RtInputField>(R.id.firstNameInput).editText?.text.toString() == "Ada" }
        screen.findViewById<View>(R.id.birthdateValueChip).performClick()
        idle()
        val datePicker = ShadowDialog.getLatestDialog() as SimpleDatePickerDialog
        datePicker.datePicker.updateDate(1985, 2, 2)
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        screen.findViewById<View>(R.id.joinButton).performClick()

        val storedYear = {
            val birthday = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            birthday.timeInMillis = synchronized(stored) { stored.data.get("birthday").asLong }
            birthday.get(Calendar.YEAR)
        }
        waitUntil { storedYear() == 1985 }
        assertEquals(1985, storedYear())
        assertTrue(screen.isFinishing)
        assertFalse(UserServiceLocator.getUserRepo3().birthdayEstimated())
    }

    /** The start's checks and the upload run against the backend on background threads: up to 30 s. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!done() && System.currentTimeMillis() < end) idleUntil(done)
    }

    private fun start(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        screens += controller
        idle()
        return controller.get()
    }
}
