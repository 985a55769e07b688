package com.dradatro.android.common.ui.layout

import android.app.Activity
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's paged dialog as the sharing screen's relogin dialog uses it (SharingFragment$8): an alert with a cancel
 * listener, which Back on its only page calls while the dialog stays open.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DradatroDialogTest {

    @Test
    fun backOnTheOnlyPageCallsTheCancelListenerEachTimeAndKeepsThePage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val alert = DradatroAlertDialog(activity)
        alert.showDialog("Login expired", "Log in again to share.", "OK") {}
        val dialog = alert.dialog
        var cancelled = 0
        dialog.setOnCancelListener { cancelled++ }
        dialog.show()

        repeat(2) {
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }

        assertEquals(2, cancelled)
        assertEquals(1, dialog.flipper.childCount)
        assertTrue(dialog.isShowing)
    }
}
