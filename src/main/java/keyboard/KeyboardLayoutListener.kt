package keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.SendChannel

/**
 * Tells on every layout pass whether the soft keyboard is shown: the keyboard is taken as shown
 * when the visible part of the window is less than three quarters of the window height.
 */
class KeyboardLayoutListener(
    private val contentView: View?,
    private val channel: SendChannel<Boolean>,
    private val windowHeight: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val view = contentView ?: return
        val visibleFrame = Rect()
        view.getWindowVisibleDisplayFrame(visibleFrame)
        channel.trySend(visibleFrame.height() < windowHeight * 3 / 4)
    }
}
