package runnables

import android.view.View

/**
 * Makes the view clickable again once the click delay has passed (every kind does the same).
 */
class ClickableResetRunnable(private val view: View, private val kind: Int) : Runnable {

    override fun run() {
        view.isClickable = true
    }
}
